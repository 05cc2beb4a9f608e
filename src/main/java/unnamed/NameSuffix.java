/*
 * Name suffixes whose abbreviation Author.formatName writes after a comma and before a period.
 */
package unnamed;

public enum NameSuffix {
    SENIOR("Sr"),
    JUNIOR("Jr");

    private final String abbreviation;

    NameSuffix(String abbr) {
        this.abbreviation = abbr;
    }

    public final String getAbbreviation() {
        return abbreviation;
    }
}
