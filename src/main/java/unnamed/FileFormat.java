/*
 * Lists the sequence formats, each with a format type and a filter spec. A format can be found by
 * extension, by constant name or by file content. canSave lets BTP and SLQ through and asks the
 * user before writing any other format.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The sequence editor's formats. Each hands out a new handler for one read or write.
 */
public enum FileFormat {
	BTP(FormatType.XML, new FilterSpec("BioTuple Document", "chemical/x-btp", "btp")),
	SLQ(FormatType.XML, new FilterSpec("Sequence List", "chemical/x-slq", "slq")),
	FASTA(FormatType.TEXT, new FilterSpec("FASTA", "chemical/x-fasta", "fasta", "fa", "fas")),
	PLAIN(FormatType.TEXT, new FilterSpec("Plain Sequence Text", "text/plain", "seq", "txt"));

	private final FormatType type;
	private final FilterSpec spec;

	FileFormat(final FormatType type, final FilterSpec spec) {
		this.type = type;
		this.spec = spec;
	}

	public static FileFormat[] getFormats() {
		return values();
	}

	/**
	 * Returns the first match in declaration order, ignoring case, so "TXT" gives PLAIN. A null
	 * extension matches nothing and gives null.
	 */
	public static FileFormat fromExtension(final String extension) {
		for (final FileFormat format : values()) {
			for (final String ext : format.spec.getExtensions()) {
				if (ext.equalsIgnoreCase(extension)) {
					return format;
				}
			}
		}
		return null;
	}

	/**
	 * The format named by extension or by name, or null.
	 */
	public static FileFormat lookup(final String name) {
		// Tries extensions before constant names, so "plain" is found by name only because no spec
		// lists it as an extension.
		final FileFormat format = fromExtension(name);
		if (format != null) {
			return format;
		}
		for (final FileFormat f : values()) {
			if (f.name().equalsIgnoreCase(name)) {
				return f;
			}
		}
		return null;
	}

	public static FileFormat fromFile(final File file) {
		try {
			// Reads the whole file into memory as UTF-8. A read failure gives null, the same as
			// content that is not recognized.
			return detect(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The format that a text shows: XML documents, FASTA records, or letters alone.
	 */
	public static FileFormat detect(final String text) {
		// Null is treated as empty text, and empty text gives null.
		final String s = text == null ? "" : text.trim();
		if (s.startsWith("<")) {
			// Returns BTP only when the text contains the biotuple tag; other XML gives null.
			// Content never yields SLQ.
			return s.contains("<" + DocumentPart.BIOTUPLE.getTag()) ? BTP : null;
		}
		if (s.startsWith(">")) {
			return FASTA;
		}
		// Accepts letters, '*', '-' and whitespace only, so "ACGT\nTTGA" gives PLAIN while any
		// digit gives null.
		return !s.isEmpty() && s.matches("[A-Za-z*\\-\\s]+") ? PLAIN : null;
	}

	public final FormatType getType() {
		return type;
	}

	public final FilterSpec getMimeInfo() {
		return spec;
	}

	public final FilterSpec getDescriptor() {
		return spec;
	}

	public final FormatHandler getHandler() {
		return new FormatHandler(this);
	}

	/**
	 * Whether the document can be written in this format: only the own format keeps the
	 * annotations and settings, so the others ask first.
	 */
	public final boolean canSave(final BioDocument document) {
		if (this == BTP || this == SLQ) {
			return true;
		}
		// The dialog has no parent window. Only a YES answer allows the save.
		final MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO, new Message("Format Compatibility",
				spec.getName() + " keeps only the sequences; annotations and settings will be lost. Continue?"), null, null);
		dialog.show();
		return dialog.getResult() == DialogResult.YES;
	}
}
