package unnamed;

/**
 * An object whose named properties are listed as property entries.
 */
public interface PropertyOwner {
}
