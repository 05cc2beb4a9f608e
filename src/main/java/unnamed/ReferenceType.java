/*
 * Formats a Reference as HTML text with one layout per constant: journal articles and magazines
 * put the authors first and the source in italics, websites start with the title, and both book
 * kinds share the default branch, where only BOOK adds authors. appendNames and appendPages write
 * the shared pieces, and -1 marks an absent number.
 */
package unnamed;

import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Kind of a literature reference; each kind writes a reference in the ACS style. The fields are
 * read as the references fill them: for articles the publisher is the journal (or magazine),
 * pageStart the volume, pages the first page and pageEnd the last; for websites the series is
 * the address and issue, month and year the day it was read.
 */
public enum ReferenceType {
	JOURNAL_ARTICLE, BOOK, BOOK_WITH_EDITORS, MAGAZINE, WEBSITE;

	/** Writes the reference without its closing period. */
	public void appendTo(StringBuilder b, Reference r) {
		// A set journal field wins; otherwise the publisher serves as the journal name.
		String journal = r.journal != null ? r.journal : r.publisher;
		switch (this) {
			case JOURNAL_ARTICLE:
				appendNames(b, r.authors);
				// Gives e.g. "Title. <em>Journal</em> <b>year</b>", followed by the volume in
				// italics when it is known.
				b.append(r.title).append(". <em>").append(journal).append("</em> <b>").append(r.year).append("</b>");
				if (r.pageStart != -1) {
					b.append(", <em>").append(r.pageStart).append("</em>");
				}
				appendPages(b, r, "");
				break;
			case MAGAZINE:
				appendNames(b, r.authors);
				b.append(r.title).append(". <em>").append(journal).append("</em>, ");
				if (r.month != null) {
					b.append(r.month.getDisplayName(TextStyle.FULL, Locale.US)).append(' ');
				}
				b.append(r.year);
				appendPages(b, r, "pp ");
				break;
			case WEBSITE:
				b.append(r.title).append(". ").append(r.series);
				if (r.month != null) {
					b.append(" (accessed ").append(r.month.getDisplayName(TextStyle.FULL, Locale.US));
					// A known day goes between the month name and the year with a comma after it;
					// without one a single space separates them.
					b.append(r.issue != -1 ? " " + r.issue + ", " : " ").append(r.year).append(')');
				}
				break;
			default:
				// BOOK_WITH_EDITORS writes no author names and lists its editors further on.
				if (this == BOOK) {
					appendNames(b, r.authors);
				}
				b.append("<em>").append(r.title).append("</em>");
				if (r.subtitle != null) {
					b.append(": ").append(r.subtitle);
				}
				if (r.edition != null) {
					b.append(", ").append(r.edition);
				}
				if (r.editionNumber != -1) {
					b.append(", ").append(r.editionNumber).append(Reference.ordinalSuffix(r.editionNumber)).append(" ed.");
				}
				if (!r.editors.isEmpty()) {
					b.append("; ");
					appendNames(b, r.editors);
					// Drops the space appendNames leaves after the last name, so "A; B " becomes
					// "A; B, Eds.".
					b.setLength(b.length() - 1);
					b.append(r.editors.size() > 1 ? ", Eds." : ", Ed.");
				}
				if (r.series != null) {
					b.append("; ").append(r.series);
				}
				b.append("; ").append(r.publisher).append(": ").append(r.place).append(", ").append(r.year);
		}
	}

	/** The names, separated by semicolons, then a space. */
	private static void appendNames(StringBuilder b, ArrayList<Author> names) {
		for (int i = 0; i < names.size(); i++) {
			// Each name is followed by "; " except the last, which gets a single space; an empty
			// list writes nothing.
			b.append(names.get(i).formatName()).append(i + 1 < names.size() ? "; " : " ");
		}
	}

	/** ", first-last" (or the first page alone) after the given prefix. */
	private static void appendPages(StringBuilder b, Reference r, String prefix) {
		// Without a first page nothing is written, even when a last page is set.
		if (r.pages != -1) {
			b.append(", ").append(prefix).append(r.pages);
			if (r.pageEnd != -1) {
				b.append('-').append(r.pageEnd);
			}
		}
	}
}
