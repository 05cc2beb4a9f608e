/*
 * Groups a key, a value and a ValueParser, each set once by the constructor.
 */
package unnamed;

final class TagEntry {

    final ValueParser parser;
    final String key;
    final Object value;
    public TagEntry(final EntryKind kind, final String key, final Object value, final ValueParser parser) {
        this.key = key;
        this.value = value;
        this.parser = parser;
    }
}
