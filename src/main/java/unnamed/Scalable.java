package unnamed;

/**
 * A component that is drawn at any scale; printing adds the page decorations over it.
 */
public interface Scalable {
}
