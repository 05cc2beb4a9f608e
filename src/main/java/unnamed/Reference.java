/*
 * Mutable bibliographic record: its fields are filled through setters or, inside this class,
 * directly, then toString hands the record to its ReferenceType, whose appendTo writes the text,
 * and adds a closing period. Author and editor lists keep insertion order. A shared instance
 * describing a style guide is built once in the static block.
 */
package unnamed;

import java.time.Month;

import java.util.ArrayList;

public final class Reference {
    public static final Reference styleGuideRef;

    private final ReferenceType type;
    String title;
    String subtitle;
    String publisher;
    String place;
    String journal;
    String edition;
    String series;
    Month month;
    int year;
    /**
     * -1 marks these as not set; setPages relies on this to detect a second call.
     */
    int editionNumber = -1;
    int pageStart = -1;
    int pages = -1;
    int pageEnd = -1;
    int articleNumber = -1;
    int issue = -1;

    final ArrayList<Author> authors = new ArrayList<>();
    final ArrayList<Author> editors = new ArrayList<>();

    static {
        // Filled here by writing fields directly; only editors are added, so the authors list
        // stays empty.
        styleGuideRef = new Reference(ReferenceType.BOOK_WITH_EDITORS);
        styleGuideRef.addEditor(new Author("Anne", "M", "Coghill"));
        styleGuideRef.addEditor(new Author("Lorrin", "R", "Garson"));
        styleGuideRef.title = "The ACS Style Guide";
        styleGuideRef.edition =
                "Effective Communication of Scientific Information";
        styleGuideRef.publisher = "Oxford University Press";
        styleGuideRef.place = "New York, NY";
        styleGuideRef.editionNumber = 3;
        styleGuideRef.year = 2006;
    }

    public final void setEditionNumber(int editionNumber) {
        this.editionNumber = editionNumber;
    }

    public final void setPages(int pages) {
        // A second call prints a warning to standard error but still overwrites the earlier value.
        if (this.pages != -1) {
            System.err.println("Reference pages not set correctly: " + title);
        }
        this.pages = pages;
    }

    public final void setPageEnd(int pageEnd) {
        this.pageEnd = pageEnd;
    }

    public final int getYear() {
        return year;
    }

    public final void setJournal(String journal) {
        this.journal = journal;
    }

    public final void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public final void setEdition(String edition) {
        this.edition = edition;
    }

    public final void setSeries(String series) {
        this.series = series;
    }

    protected static final String ordinalSuffix(int num) {
        // Only 10 through 13 are special-cased, so 112 takes "nd" from its last digit; 11, 12 and
        // 13 need the check, since their last digits would give st, nd, rd.
        if (num >= 10 && num <= 13) {
            return "th";
        } else {
            switch (num % 10) {
                case 0:
                    return "th";
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                case 4:
                    return "th";
                case 5:
                    return "th";
                case 6:
                    return "th";
                case 7:
                    return "th";
                case 8:
                    return "th";
                case 9:
                    return "th";
                // Reached only for negative numbers, whose remainder is negative: -1 % 10 is -1,
                // giving an empty suffix.
                default:
                    return "";
            }
        }
    }

    public Reference(ReferenceType type) {
        this.type = type;
    }

    public final void addAuthor(Author author) {
        authors.add(author);
    }

    public final void addEditor(Author editor) {
        editors.add(editor);
    }

    @Override
    public final String toString() {
        // A record without a type renders as an empty string, not even a period.
        if (this.type == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder();
        type.appendTo(builder, this);
        builder.append('.');
        return builder.toString();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final void setPlace(String place) {
        this.place = place;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setMonth(Month month) {
        this.month = month;
    }

    public final void setIssue(int number) {
        this.issue = number;
    }
}
