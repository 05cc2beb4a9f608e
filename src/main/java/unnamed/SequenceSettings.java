package unnamed;

/**
 * The display settings kept with a sequence document.
 */
public final class SequenceSettings {
}
