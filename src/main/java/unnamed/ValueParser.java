package unnamed;

/**
 * Reads the value of a tag entry from text.
 */
public interface ValueParser {
}
