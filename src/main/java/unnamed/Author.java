/*
 * Holds a person's name parts and turns them into a citation string: the surname recased letter by
 * letter, a comma, initials for the given and middle names, and an optional suffix. A person known
 * by one name, with no surname, is instead wrapped in emphasis tags.
 */
package unnamed;

public class Author {

    private final String givenName;
    private final String middleName;
    private final String surname;
    /**
     * Only the four-argument constructor sets this; the others leave it null, and formatName then
     * adds no suffix.
     */
    private NameSuffix suffix;

    public Author(String givenName, String middleName, String surname, NameSuffix suffix) {
        this.givenName = givenName;
        this.middleName = middleName;
        this.surname = surname;
        this.suffix = suffix;
    }

    public Author(String givenName, String middleName, String surname) {
        this.givenName = givenName;
        this.middleName = middleName;
        this.surname = surname;
    }

    public Author(String givenName, String surname) {
        this.givenName = givenName;
        this.middleName = null;
        this.surname = surname;
    }

    public Author(String givenName) {
        this.givenName = givenName;
        this.middleName = null;
        this.surname = null;
    }

    public final String formatName() {
        if (surname == null) {
            return new StringBuilder("<em>").append(givenName)
                    .append("</em>.")
                    .toString();
        }
        final StringBuilder builder = new StringBuilder();
        // A surname holding a space is kept as typed; otherwise each letter is recased, so
        // "o'BRIEN-SMITH" becomes "O'Brien-Smith".
        if (surname.contains(" ")) {
            builder.append(surname);
        } else {
            // Capitalize the first letter and any letter following an apostrophe or hyphen
            boolean foundMark = false;
            for (int i = 0; i < surname.length(); i++) {
                final char ch = surname.charAt(i);
                if (i == 0) {
                    builder.append(Character.toUpperCase(ch));
                } else if (foundMark) {
                    foundMark = false;
                    builder.append(Character.toUpperCase(ch));
                } else {
                    builder.append(Character.toLowerCase(ch));
                }
                // The mark is checked after the character is appended, so it is the next letter
                // that gets uppercased.
                if (ch == '\'' || ch == '-') {
                    foundMark = true;
                }
            }
        }
        builder.append(", ");
        // A given name with no space shrinks to its uppercased first letter and a period, so given
        // "jane", middle "q" and surname "doe" give "Doe, J. Q."; an empty name makes charAt(0)
        // throw.
        if (givenName.contains(" ")) {
            builder.append(givenName);
        } else {
            builder.append(Character.toUpperCase(givenName.charAt(0)));
            builder.append('.');
        }
        if (middleName != null) {
            builder.append(' ');
            if (middleName.contains(" ")) {
                builder.append(middleName);
            } else {
                builder.append(Character.toUpperCase(middleName.charAt(0)));
                builder.append('.');
            }
        }
        if (suffix != null) {
            builder.append(", ");
            builder.append(suffix.getAbbreviation());
            builder.append('.');
        }
        return builder.toString();
    }
}
