package unnamed;

/**
 * The kind of a tag entry.
 */
public enum EntryKind {
}
