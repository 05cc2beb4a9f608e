package unnamed;

import java.util.ArrayList;

/**
 * Kind of a literature reference; each kind writes a reference in the ACS style.
 */
public enum ReferenceType {
	JOURNAL_ARTICLE, BOOK, BOOK_WITH_EDITORS, MAGAZINE, WEBSITE;

	/** Writes the reference without its closing period. */
	public void appendTo(StringBuilder b, Reference r) {
		if (this != BOOK_WITH_EDITORS) {
			appendNames(b, r.authors);
		}
		if (r.title != null) {
			b.append(this == JOURNAL_ARTICLE || this == MAGAZINE ? r.title + ". " : "<em>" + r.title + "</em>");
		}
		if (r.subtitle != null) {
			b.append(": ").append(r.subtitle);
		}
		switch (this) {
			case JOURNAL_ARTICLE:
			case MAGAZINE:
				if (r.journal != null) {
					b.append("<em>").append(r.journal).append("</em> ");
				}
				if (this == MAGAZINE && r.month != null) {
					b.append(r.month.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.US)).append(' ');
				}
				b.append("<b>").append(r.year).append("</b>");
				if (r.issue != -1) {
					b.append(", <em>").append(r.issue).append("</em>");
				}
				appendPages(b, r);
				break;
			case BOOK:
			case BOOK_WITH_EDITORS:
				if (r.edition != null) {
					b.append(", ").append(r.edition);
				}
				if (r.editionNumber != -1) {
					b.append(", ").append(r.editionNumber).append(suffix(r.editionNumber)).append(" ed.");
				}
				if (!r.editors.isEmpty()) {
					b.append("; ");
					appendNames(b, r.editors);
					b.setLength(b.length() - 2);
					b.append(r.editors.size() > 1 ? ", Eds." : ", Ed.");
				}
				if (r.series != null) {
					b.append("; ").append(r.series);
				}
				b.append("; ").append(r.publisher).append(": ").append(r.place).append(", ").append(r.year);
				appendPages(b, r);
				break;
			default:
				if (r.publisher != null) {
					b.append(". ").append(r.publisher);
				}
				if (r.year != 0) {
					b.append(", ").append(r.year);
				}
		}
	}

	private static void appendNames(StringBuilder b, ArrayList<Author> names) {
		for (int i = 0; i < names.size(); i++) {
			b.append(names.get(i).formatName()).append(i + 1 < names.size() ? "; " : " ");
		}
	}

	private static void appendPages(StringBuilder b, Reference r) {
		if (r.pageStart != -1) {
			b.append(", ").append(r.pageStart);
			if (r.pageEnd != -1) {
				b.append('-').append(r.pageEnd);
			}
		} else if (r.articleNumber != -1) {
			b.append(", ").append(r.articleNumber);
		} else if (r.pages != -1) {
			b.append(", ").append(r.pages).append(" pp");
		}
	}

	private static String suffix(int n) {
		return n % 10 == 1 && n != 11 ? "st" : n % 10 == 2 && n != 12 ? "nd" : n % 10 == 3 && n != 13 ? "rd" : "th";
	}
}
