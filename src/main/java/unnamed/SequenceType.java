/*
 * Kinds of sequence, each with a display name and a tree icon loaded from the classpath when the
 * enum is initialised. DNA and RNA share the nucleic icon, and UNKNOWN uses the protein one.
 * detect guesses a type from raw text.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum SequenceType {
	
	PROTEIN("protein", "protein"),
    DNA("DNA", "nucleic"),
    RNA("RNA", "nucleic"),
    UNKNOWN("unknown", "protein");
	
	private final String displayName;
	private final Icon icon;

	public static SequenceType[] copyValues() {
        return (SequenceType[]) values().clone();
    }
    
	SequenceType(String displayName, String baseIconName) {
		this.displayName = displayName;
		icon = new ImageIcon(
			SequenceType.class.getResource("/materials/images/biotuple/tree/" + baseIconName + ".png")
		);
	}

	/**
	 * Only text made entirely of uppercase letters from the class, '*' and '-' qualifies, so
	 * "acgt" or an empty string gives UNKNOWN. A protein-only letter or '*' with a character on
	 * each side, or both U and T, gives PROTEIN, as with "MKLV". Otherwise any U gives RNA, as
	 * with "AUGC", and anything left is DNA, as with "ATGC".
	 */
	public static SequenceType detect(final String text) {
		if (text.matches("[ABCDEFGHIKLMNPQRSTUVWXYZ*-]+")) {
			if (text.matches(".+[EFILPQXZ\\*]+.+") || text.contains("U") && text.contains("T")) {
				return PROTEIN;
			}
			if (text.contains("U")) { return RNA; }
			return DNA;
		}
		return UNKNOWN;
	}
	
	public final String getDisplayName() {
		return displayName;
	}
	
	@Override
	public final String toString() {
		// Capitalises only the first letter, so "unknown" shows as "Unknown" and "DNA" is
		// unchanged.
		return Character.toUpperCase(displayName.charAt(0)) + displayName.substring(1);
	}
}
