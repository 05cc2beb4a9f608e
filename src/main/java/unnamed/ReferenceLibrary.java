/*
 * Holds a fixed set of Reference records, all built in one static initializer when the class is
 * first used. Each record gets a ReferenceType, its authors or editors in the order given, which
 * the lists keep, then titles, publication details and page data through setters.
 */
package unnamed;

import java.time.Month;

public final class ReferenceLibrary {
    public static final Reference styleGuide;
    public static final Reference leachBook;
    public static final Reference goldBook;
    public static final Reference chemDoodleArticle;
    public static final Reference magazineArticle;
    public static final Reference webComponentsArticle;

    static {
        // This record lists its people as editors, so its authors list stays empty.
        styleGuide = new Reference(ReferenceType.BOOK_WITH_EDITORS);
        styleGuide.addEditor(new Author("Johann", "Gasteiger"));
        styleGuide.addEditor(new Author("Thomas", "Engel"));
        styleGuide.setTitle("Chemoinformatics");
        styleGuide.setPublisher("WILEY-VCH GmbH & Co. KGaA");
        styleGuide.setPlace("Weinheim");
        styleGuide.setYear(2003);

        // Authors are added in the order they should appear; the list keeps insertion order.
        leachBook = new Reference(ReferenceType.BOOK);
        leachBook.addAuthor(new Author("Andrew", "R", "Leach"));
        leachBook.addAuthor(new Author("Valerie", "J", "Gillet"));
        leachBook.setTitle("An Introduction to Chemoinformatics");
        leachBook.setEdition("Revised Edition");
        leachBook.setPublisher("Springer");
        leachBook.setPlace("P.O. Box 17, 3300 AA Dordrecht, The Netherlands");
        leachBook.setYear(2007);

        // Four authors, two of them without middle initials; formatName leaves out the middle part
        // for those.
        goldBook = new Reference(ReferenceType.BOOK);
        goldBook.addAuthor(new Author("Victor", "Gold"));
        goldBook.addAuthor(new Author("Kurt", "L", "Loening"));
        goldBook.addAuthor(new Author("Alan", "D", "McNaught"));
        goldBook.addAuthor(new Author("Pamil", "Sehmi"));
        goldBook.setTitle("Compendium of Chemical Terminology");
        goldBook.setEdition("IUPAC Recommendations");
        goldBook.setPublisher("Blackwell Scientific Publications");
        goldBook.setPlace("Oxford");
        goldBook.setYear(1992);

        chemDoodleArticle = new Reference(ReferenceType.JOURNAL_ARTICLE);
        chemDoodleArticle.addAuthor(new Author("Daniel", "K", "Marlow"));
        chemDoodleArticle.setTitle("ChemDoodle 6.0");
        // For both journal articles the journal abbreviation goes into publisher, so the journal
        // field stays null.
        chemDoodleArticle.setPublisher("J. Chem. Inf. Model.");
        chemDoodleArticle.setYear(2014);
        // Each page setter is called once per record, so setPages prints no warning here.
        chemDoodleArticle.setPageStart(54);
        chemDoodleArticle.setPages(2391);
        chemDoodleArticle.setPageEnd(2393);

        magazineArticle = new Reference(ReferenceType.MAGAZINE);
        // Given only one name, this author has no surname, so formatName renders it in emphasis
        // tags.
        magazineArticle.addAuthor(new Author("inkwellwriter"));
        magazineArticle.setTitle("More than scribbles");
        magazineArticle.setPublisher("ChemistryWorld");
        magazineArticle.setYear(2015);
        // Only this record sets a month; the others keep it null.
        magazineArticle.setMonth(Month.JANUARY);
        magazineArticle.setPages(62);
        magazineArticle.setPageEnd(63);

        webComponentsArticle = new Reference(ReferenceType.JOURNAL_ARTICLE);
        webComponentsArticle.addAuthor(new Author("Clara", "J", "Ashdown"));
        webComponentsArticle.setTitle(
                "ChemDoodle Web Components: HTML5 toolkit for chemical graphics, interfaces, and informatics");
        webComponentsArticle.setPublisher("J. Cheminform.");
        webComponentsArticle.setYear(2015);
        webComponentsArticle.setPageStart(7);
        webComponentsArticle.setPages(1);
        webComponentsArticle.setPageEnd(7);
    }
}
