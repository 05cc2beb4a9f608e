/*
 * Converts the character styling of a JTextPane to and from compact strings, and reads and sets
 * paragraph alignment. encodeCharacterStyles and encodeColors walk the document one character at a
 * time and emit one digit or flag per character, plus a small lookup table. applyStyleCodes and
 * applyColorCodes parse those strings and write the attributes back character by character. The
 * text must therefore be in place, for example via setEncodedText, before the codes are applied,
 * and the code strings need at least as many positions as the document has characters. Encoding
 * and decoding share the same separator.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JTextPane;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public final class TextPaneStyleCodec {

	private final JTextPane textPane;

	/**
	 * Joins the eight fields of encodeCharacterStyles and splits them again in applyStyleCodes;
	 * StringTokenizer treats each of its characters as a delimiter and skips empty tokens.
	 */
	private String separator = TextDelimiters.FIELD_SEPARATOR;

	/**
	 * setEncodedText turns each occurrence of this marker into a newline before setting the pane's
	 * text.
	 */
	public static final String LINE_MARKER = Symbols.CONTROL_NEGATIVE_ACKNOWLEDGE.toString();

	public TextPaneStyleCodec(final JTextPane textPane) {
		this.textPane = textPane;
	}

	public TextPaneStyleCodec(final JTextPane textPane, final String separator) {
		this.textPane = textPane;
		this.separator = separator;
	}

	/**
	 * Reads the alignment from the pane's current paragraph attributes and falls back to
	 * ALIGN_LEFT when none is set.
	 */
	public int getAlignment() {
		Integer align = (Integer) textPane.getParagraphAttributes().getAttribute(StyleConstants.Alignment);
		if (align == null) {
			align = StyleConstants.ALIGN_LEFT;
		}
		return align;
	}

	/**
	 * Produces eight separator-joined fields. The first six are bold, italic, underline,
	 * strikethrough, superscript and subscript, each as one '1' or '0' per character. The last two
	 * are font family and font size, each as one index digit per character, then ':' and the table
	 * entries, each ended by ':'. For "ab" with only "a" bold, the bold field is "10"; a flag
	 * never set anywhere collapses to "n".
	 */
	public String encodeCharacterStyles() {
		final StringBuilder encodedBoldBuff = new StringBuilder();
		final StringBuilder encodedItalicBuff = new StringBuilder();
		final StringBuilder encodedUnderlineBuff = new StringBuilder();
		final StringBuilder encodedStrikeBuff = new StringBuilder();
		final StringBuilder encodedSuperscriptBuff = new StringBuilder();
		final StringBuilder encodedSubscriptBuff = new StringBuilder();
		final StringBuilder encodedFamilyIndexBuff = new StringBuilder();
		final StringBuilder encodedSizeIndexBuff = new StringBuilder();
		final ArrayList<String> familyMap = new ArrayList<String>(10);
		final ArrayList<Integer> sizeMap = new ArrayList<Integer>(10);
		for (int i = 0; i < ((StyledDocument) textPane.getDocument()).getLength(); i++) {
			final Element charElement = ((StyledDocument) textPane.getDocument()).getCharacterElement(i);

			// A missing attribute counts as off, so only an explicit true writes '1'.
			if (charElement.getAttributes().getAttribute(StyleConstants.Bold) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.Bold)).booleanValue()) {
				encodedBoldBuff.append("1");
			} else {
				encodedBoldBuff.append("0");
			}

			if (charElement.getAttributes().getAttribute(StyleConstants.Italic) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.Italic)).booleanValue()) {
				encodedItalicBuff.append("1");
			} else {
				encodedItalicBuff.append("0");
			}

			if (charElement.getAttributes().getAttribute(StyleConstants.Underline) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.Underline)).booleanValue()) {
				encodedUnderlineBuff.append("1");
			} else {
				encodedUnderlineBuff.append("0");
			}

			if (charElement.getAttributes().getAttribute(StyleConstants.StrikeThrough) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.StrikeThrough)).booleanValue()) {
				encodedStrikeBuff.append("1");
			} else {
				encodedStrikeBuff.append("0");
			}

			if (charElement.getAttributes().getAttribute(StyleConstants.Superscript) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.Superscript)).booleanValue()) {
				encodedSuperscriptBuff.append("1");
			} else {
				encodedSuperscriptBuff.append("0");
			}

			if (charElement.getAttributes().getAttribute(StyleConstants.Subscript) != null
					&& ((Boolean) charElement.getAttributes().getAttribute(StyleConstants.Subscript)).booleanValue()) {
				encodedSubscriptBuff.append("1");
			} else {
				encodedSubscriptBuff.append("0");
			}

			// Families are numbered in order of first appearance. The table holds at most ten, so
			// each index is one digit. An eleventh distinct family is written as 0, as is a
			// character with no family, and so decodes to the first table entry.
			if (charElement.getAttributes().getAttribute(StyleConstants.Family) != null) {
				if (familyMap.contains(
						charElement.getAttributes().getAttribute(StyleConstants.Family))) {
					encodedFamilyIndexBuff.append(familyMap.indexOf(
							charElement.getAttributes().getAttribute(StyleConstants.Family)));
				} else {
					if (familyMap.size() < 10) {
						familyMap.add((String) charElement.getAttributes().getAttribute(StyleConstants.Family));
						encodedFamilyIndexBuff.append(familyMap.indexOf(
								charElement.getAttributes().getAttribute(StyleConstants.Family)));
					} else {
						encodedFamilyIndexBuff.append(0);
					}
				}
			} else {
				encodedFamilyIndexBuff.append(0);
			}

			// Sizes use the same ten-entry, first-appearance numbering as families.
			if (charElement.getAttributes().getAttribute(StyleConstants.Size) != null) {
				if (sizeMap.contains(charElement.getAttributes().getAttribute(StyleConstants.Size))) {
					encodedSizeIndexBuff
							.append(sizeMap.indexOf(charElement.getAttributes().getAttribute(StyleConstants.Size)));
				} else {
					if (sizeMap.size() < 10) {
						sizeMap.add((Integer) charElement.getAttributes().getAttribute(StyleConstants.Size));
						encodedSizeIndexBuff
								.append(sizeMap.indexOf(charElement.getAttributes().getAttribute(StyleConstants.Size)));
					} else {
						encodedSizeIndexBuff.append(0);
					}
				}
			} else {
				encodedSizeIndexBuff.append(0);
			}
		}
		String encodedBold = encodedBoldBuff.toString();
		String encodedItalic = encodedItalicBuff.toString();
		String endodedUnderline = encodedUnderlineBuff.toString();
		String encodedStrike = encodedStrikeBuff.toString();
		String encodedSuperscript = encodedSuperscriptBuff.toString();
		String encodedSubscript = encodedSubscriptBuff.toString();
		String encodedFamilyIndex = encodedFamilyIndexBuff.toString();
		final StringBuilder buff3 = new StringBuilder(encodedFamilyIndex);
		String encodedSizeIndex = encodedSizeIndexBuff.toString();
		final StringBuilder buff4 = new StringBuilder(encodedSizeIndex);
		// A flag string with no '1' is replaced by "n", which applyStyleCodes reads as off for
		// every character, keeping unstyled text short.
		if (encodedBold.indexOf("1") < 0) {
			encodedBold = "n";
		}
		if (encodedItalic.indexOf("1") < 0) {
			encodedItalic = "n";
		}
		if (endodedUnderline.indexOf("1") < 0) {
			endodedUnderline = "n";
		}
		if (encodedStrike.indexOf("1") < 0) {
			encodedStrike = "n";
		}
		if (encodedSuperscript.indexOf("1") < 0) {
			encodedSuperscript = "n";
		}
		if (encodedSubscript.indexOf("1") < 0) {
			encodedSubscript = "n";
		}
		// With exactly one family in the table every index is 0, so the digits are dropped and "n"
		// tells the decoder to apply table entry 0 to the whole text; with an empty table the zero
		// digits stay and the decoder ignores them.
		if (familyMap.size() == 1) {
			buff3.delete(0, buff3.length());
			buff3.append('n');
		}
		if (sizeMap.size() == 1) {
			buff4.delete(0, buff4.length());
			buff4.append('n');
		}
		buff3.append(":");
		for (final String str : familyMap) {
			buff3.append(str).append(':');
		}
		buff4.append(":");
		for (final Integer i : sizeMap) {
			buff4.append(i.toString()).append(":");
		}
		return encodedBold + separator + encodedItalic + separator + endodedUnderline + separator + encodedStrike + separator
				+ encodedSuperscript + separator + encodedSubscript + separator + buff3.toString() + separator + buff4.toString();
	}

	/**
	 * Encodes foreground colors as one index digit per character, then ':' and each table color as
	 * "r,g,b:". Black is preloaded at index 0, so characters without a foreground and colors
	 * beyond the ten-entry limit both map to black. For "ab" with "b" red the result is
	 * "01:0,0,0:255,0,0:"; text using only black gives "n:0,0,0:".
	 */
	public String encodeColors() {
		final StringBuilder encodedColorIndexBuff = new StringBuilder();
		final ArrayList<Color> colorMap = new ArrayList<Color>(10);
		colorMap.add(Color.BLACK);
		for (int i = 0; i < ((StyledDocument) textPane.getDocument()).getLength(); i++) {
			final Element charElement = ((StyledDocument) textPane.getDocument()).getCharacterElement(i);

			if (charElement.getAttributes().getAttribute(StyleConstants.Foreground) != null) {
				if (colorMap.contains(
						charElement.getAttributes().getAttribute(StyleConstants.Foreground))) {
					encodedColorIndexBuff.append(colorMap.indexOf(
							charElement.getAttributes().getAttribute(StyleConstants.Foreground)));
				} else {
					if (colorMap.size() < 10) {
						colorMap.add((Color) charElement.getAttributes().getAttribute(StyleConstants.Foreground));
						encodedColorIndexBuff.append(colorMap.indexOf(
								charElement.getAttributes().getAttribute(StyleConstants.Foreground)));
					} else {
						encodedColorIndexBuff.append(0);
					}
				}
			} else {
				encodedColorIndexBuff.append(0);
			}
		}
		String encodedColorIndex = encodedColorIndexBuff.toString();
		final StringBuilder buff = new StringBuilder(encodedColorIndex);
		if (colorMap.size() == 1) {
			buff.delete(0, buff.length());
			buff.append('n');
		}
		buff.append(":");
		for (final Color c : colorMap) {
			buff.append(c.getRed()).append(',').append(c.getGreen()).append(',').append(c.getBlue()).append(':');
		}
		return buff.toString();
	}

	/**
	 * Clears the pane's input attribute set, which also holds the attributes for newly typed text,
	 * puts only the alignment in it, and merges it into every paragraph of the document.
	 */
	public void setAlignment(final int align) {
		final MutableAttributeSet attr1 = textPane.getInputAttributes();
		attr1.removeAttributes(attr1);
		StyleConstants.setAlignment(attr1, align);
		((StyledDocument) textPane.getDocument()).setParagraphAttributes(0,
				((StyledDocument) textPane.getDocument()).getLength(), attr1, false);
	}

	/**
	 * Expects the output of encodeColors: the first ':' token is the index string and each later
	 * token one r,g,b color. With "n" the first table color goes to the whole text; otherwise each
	 * character takes the color its digit selects. An empty document returns before any parsing.
	 */
	public void applyColorCodes(final String colorString) {
		final int numChars = ((StyledDocument) textPane.getDocument()).getLength();
		if (numChars == 0) {
			return;
		}
		final MutableAttributeSet attributes = textPane.getInputAttributes();
		String colorIndexString = null;
		ArrayList<Color> colorMap;
		StringTokenizer st = new StringTokenizer(colorString, ":");
		colorIndexString = st.nextToken();
		colorMap = new ArrayList<Color>(st.countTokens());
		while (st.hasMoreTokens()) {
			final StringTokenizer st2 = new StringTokenizer(st.nextToken(), ",");
			colorMap.add(new Color(Integer.parseInt(st2.nextToken()), Integer.parseInt(st2.nextToken()),
					Integer.parseInt(st2.nextToken())));
		}
		final boolean applyColors = !colorIndexString.equals("n");
		if (applyColors) {
			for (int i = 0; i < numChars; i++) {
				// Clearing the shared set before each character keeps the previous color from
				// carrying over, and merging with replace false leaves other attributes such as
				// bold untouched.
				attributes.removeAttributes(attributes);
				StyleConstants.setForeground(attributes,
						colorMap.get(Integer.parseInt(Character.toString(colorIndexString.charAt(i)))));
				((StyledDocument) textPane.getDocument()).setCharacterAttributes(i, 1, attributes, false);
			}
		} else {
			attributes.removeAttributes(attributes);
			StyleConstants.setForeground(attributes, colorMap.get(0));
			((StyledDocument) textPane.getDocument()).setCharacterAttributes(0,
					((StyledDocument) textPane.getDocument()).getLength(), attributes, false);
		}

	}

	/**
	 * Accepts either the eight fields separately or, when italicString is null, the whole
	 * encodeCharacterStyles string in boldString, which is then split on the separator and
	 * overrides the other arguments. Fields are applied per character in a single pass.
	 */
	public void applyStyleCodes(String boldString, String italicString,
			String underlineString, String strikeString, String superscriptString,
			String subscriptString, String familyString, String sizeString) {
		final int numChars = ((StyledDocument) textPane.getDocument()).getLength();
		if (numChars == 0) {
			return;
		}
		if (italicString == null) {
			StringTokenizer st = new StringTokenizer(boldString, separator);
			boldString = st.nextToken();
			italicString = st.nextToken();
			underlineString = st.nextToken();
			strikeString = st.nextToken();
			superscriptString = st.nextToken();
			subscriptString = st.nextToken();
			familyString = st.nextToken();
			sizeString = st.nextToken();
		}
		final MutableAttributeSet attributes = textPane.getInputAttributes();
		final boolean applyBold = !boldString.equals("n");
		final boolean applyItalic = !italicString.equals("n");
		final boolean applyUnderline = !underlineString.equals("n");
		final boolean applyStrike = !strikeString.equals("n");
		final boolean applySuperscript = !superscriptString.equals("n");
		final boolean applySubscript = !subscriptString.equals("n");
		String fontFamilyIndexString = null;
		ArrayList<String> fontFamilyMap;
		StringTokenizer st = new StringTokenizer(familyString, ":");
		// A field with no tokens, such as a bare ':', is treated as "n" with an empty table.
		fontFamilyIndexString = st.hasMoreTokens() ? st.nextToken() : "n";
		fontFamilyMap = new ArrayList<String>(st.countTokens());
		while (st.hasMoreTokens()) {
			fontFamilyMap.add(st.nextToken());
		}
		// Per-character families are applied only when digits are present and the table is
		// non-empty, so the zeros encoded for text without any family change nothing.
		final boolean applyFontFamily = !fontFamilyIndexString.equals("n") && !fontFamilyMap.isEmpty();
		String fontSizeIndexString = null;
		ArrayList<Integer> fontSizeMap;
		st = new StringTokenizer(sizeString, ":");
		fontSizeIndexString = st.hasMoreTokens() ? st.nextToken() : "n";
		fontSizeMap = new ArrayList<Integer>(st.countTokens());
		while (st.hasMoreTokens()) {
			fontSizeMap.add(Integer.valueOf(st.nextToken()));
		}
		final boolean applyFontSize = !fontSizeIndexString.equals("n") && !fontSizeMap.isEmpty();
		for (int i = 0; i < numChars; i++) {

			attributes.removeAttributes(attributes);
			// Each flag is written explicitly for each character, so an "n" field turns that style
			// off rather than leaving it as it was.
			StyleConstants.setBold(attributes, applyBold && boldString.charAt(i) == '1');
			StyleConstants.setItalic(attributes, applyItalic && italicString.charAt(i) == '1');
			StyleConstants.setUnderline(attributes, applyUnderline && underlineString.charAt(i) == '1');
			StyleConstants.setStrikeThrough(attributes, applyStrike && strikeString.charAt(i) == '1');
			StyleConstants.setSuperscript(attributes, applySuperscript && superscriptString.charAt(i) == '1');
			StyleConstants.setSubscript(attributes, applySubscript && subscriptString.charAt(i) == '1');
			if (applyFontFamily) {
				// Each index is one character parsed as a digit, so a table can address at most
				// ten entries.
				StyleConstants.setFontFamily(attributes, fontFamilyMap
						.get(Integer.parseInt(Character.toString(fontFamilyIndexString.charAt(i)))));
			}
			if (applyFontSize) {
				StyleConstants.setFontSize(attributes, fontSizeMap
						.get(Integer.parseInt(Character.toString(fontSizeIndexString.charAt(i)))));
			}
			((StyledDocument) textPane.getDocument()).setCharacterAttributes(i, 1, attributes, false);

		}
		// Fields marked "n" with a non-empty table are applied to the whole text after the loop, using table entry 0.
		if (!applyFontFamily && !fontFamilyMap.isEmpty()) {
			attributes.removeAttributes(attributes);
			StyleConstants.setFontFamily(attributes, fontFamilyMap.get(0));
			((StyledDocument) textPane.getDocument()).setCharacterAttributes(0,
					((StyledDocument) textPane.getDocument()).getLength(), attributes, false);
		}
		if (!applyFontSize && !fontSizeMap.isEmpty()) {
			attributes.removeAttributes(attributes);
			StyleConstants.setFontSize(attributes, fontSizeMap.get(0));
			((StyledDocument) textPane.getDocument()).setCharacterAttributes(0,
					((StyledDocument) textPane.getDocument()).getLength(), attributes, false);
		}
	}

	/**
	 * Replaces every LINE_MARKER with a newline and sets the result as the pane's text; replaceAll
	 * reads the marker as a regular expression.
	 */
	public void setEncodedText(final String encoding) {
		final String s = encoding.replaceAll(TextPaneStyleCodec.LINE_MARKER, "\n");
		textPane.setText(s);
	}

}
