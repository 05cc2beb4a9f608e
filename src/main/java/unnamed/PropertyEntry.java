package unnamed;

/**
 * Holds one name and value pair, each set once in the constructor and only read through the
 * getters.
 */
public final class PropertyEntry
{
    private final String name;
    private final Object value;

    public PropertyEntry(final PropertyOwner propertyOwner, final String name, final Object value) {
        super();
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final Object getValue() {
        return this.value;
    }
}
