/*
 * Holds one biological sequence as a linked list of Residue2 objects, along with display and
 * editing state. The text constructor parses a string into residues according to the SequenceType
 * and keeps only recognised symbols; the other constructor starts empty. copySequence, which copy
 * delegates to, builds a new sequence of the same type with copied residues and only some of the
 * fields. Most other members are plain accessors. The collection getters return the live lists, so
 * a caller that changes them changes this sequence.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import javax.vecmath.Point3f;

public final class BioSequence extends BaseSequence {
	
	private final LinkedList<Residue2> residues;
	private final ArrayList<SequenceTrack> features;
	private boolean doubleStranded;
	private final ArrayList tags;
	private String label;
	private String tooltip;
	private SequenceType type;
	/**
	 * A random value from 1 to 10000 set at construction; copies get a fresh random seed, not this
	 * one.
	 */
	private int seed;
	private String title;
	private String source;
	private int offset = 0;
	private boolean enabled = true;
	private boolean editable = true;
	private boolean locked = false;
	private boolean marked = false;
	private Point anchor = new Point();

	/**
	 * Parsing is case-sensitive and silently drops any character it does not list. For DNA or RNA,
	 * "ATgN-" yields A, T, N: the lowercase g and the '-' are skipped. A, T, G, C and U carry a
	 * Base, while N and '_' become residues with only a symbol. For the UNKNOWN type no residues
	 * are created at all.
	 */
	public BioSequence(SequenceType type, String text) {
		super();
		residues = new LinkedList<Residue2>();
		features = new ArrayList<SequenceTrack>();
		tags = new ArrayList();
		this.type = type;
		final boolean nucleicAcid = type == SequenceType.DNA || type == SequenceType.RNA;
		if (nucleicAcid) {
            for (int i = 0; i < text.length(); i++) {
                char symbol = text.charAt(i);
                if (symbol == 'A') {
                    residues.add(new Residue2("A", Base.ADENINE));
                } else if (symbol == 'T') {
                    residues.add(new Residue2("T", Base.THYMINE));
                } else if (symbol == 'G') {
                    residues.add(new Residue2("G", Base.GUANINE));
                } else if (symbol == 'C') {
                    residues.add(new Residue2("C", Base.CYTOSINE));
                } else if (symbol == 'U') {
                    residues.add(new Residue2("U", Base.URACIL));
                } else if (symbol == 'N') {
                    residues.add(new Residue2("N"));
                } else if (symbol == '_') {
                    residues.add(new Residue2("_"));
                }
            }
		} else if (type == SequenceType.PROTEIN) {
            // Protein symbols are looked up in AminoAcid.bySymbol. X and '_' are kept without an
            // amino acid, and every other character is dropped. The X and '_' branches apply only
            // when the map lacks those keys.
            for (int i = 0; i < text.length(); i++) {
                String symbol = String.valueOf(text.charAt(i));
                if (AminoAcid.bySymbol.containsKey(symbol)) {
                    residues
                            .add(new Residue2(String.valueOf(symbol), (AminoAcid) AminoAcid.bySymbol.get(symbol)));
                } else if (symbol.equals("X")) {
                    residues.add(new Residue2("X"));
                } else if (symbol.equals("_")) {
                    residues.add(new Residue2("_"));
                }
			}
		}
		// nextInt(10000) gives 0 to 9999, so the seed falls in 1 to 10000 and is never 0.
		this.seed = new Random().nextInt(10000)+1;
	}

	public BioSequence(SequenceType type) {
		super();
		residues = new LinkedList<Residue2>();
		features = new ArrayList<SequenceTrack>();
		tags = new ArrayList();
		this.type = type;
		this.seed = new Random().nextInt(10000)+1;
	}

	/**
	 * Copies the properties, title, source, enabled flag and every residue through
	 * Residue2.copy(). Features, tags, label, tooltip, offset, anchor and the editable, locked,
	 * marked and double-stranded flags keep their field defaults, and the seed is newly random.
	 */
	public final BioSequence copySequence() {
		final BioSequence sequence = new BioSequence(type);
		sequence.getProperties().putAll(properties);
		sequence.title = title;
		sequence.source = source;
		sequence.enabled = enabled;
		for (Iterator i = residues.iterator(); i.hasNext();) {
			Residue2 residue = (Residue2) i.next();
			sequence.residues.add(residue.copy());
		}
		return sequence;
	}

	@Override
	public final String describe() {
		// For example, a DNA sequence of 3 residues gives "Sequence(dna) size=3".
		return "Sequence" + '(' + type.getDisplayName().toLowerCase() + ')' + ' ' + "size=" + residues.size();
	}

	@Override
	public final Point3f getPoint3f() {
		// Returns a new point at the origin on every call, because this class keeps no 3D
		// position.
		return new Point3f();
	}

	/**
	 * Returns the live list, not a copy: adding or removing residues here edits the sequence.
	 */
	public final LinkedList<Residue2> getResidues() {
		return residues;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(final String source) {
		this.source = source;
	}

	public final SequenceType getType() {
		return type;
	}

	/**
	 * Changes only the type; existing residues are not parsed again.
	 */
	public final void setType(SequenceType type) {
		this.type = type;
	}

	public final ArrayList<SequenceTrack> getFeatures() {
		return features;
	}

	public final ArrayList getTags() {
		return tags;
	}

	public final void setEditable(final boolean editable) {
		this.editable = editable;
	}

	public final boolean isEditable() {
		return editable;
	}

	public final boolean isDoubleStranded() {
		return doubleStranded;
	}

	public final void setDoubleStranded(final boolean doubleStranded) {
		this.doubleStranded = doubleStranded;
	}

	public final void setLocked(final boolean locked) {
		this.locked = locked;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setMarked(final boolean marked) {
		this.marked = marked;
	}

	public final boolean isMarked() {
		return marked;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setOffset(final int offset) {
		this.offset = offset;
	}

	public final int getSeed() {
		return seed;
	}

	public final void setSeed(final int seed) {
		this.seed = seed;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(final String label) {
		this.label = label;
	}

	public final String getTooltip() {
		return tooltip;
	}

	public final void setTooltip(final String tooltip) {
		this.tooltip = tooltip;
	}

	/**
	 * Returns null, not an empty string, when there are no residues. Otherwise it joins the
	 * symbols in order, so residues A, T, G give "ATG".
	 */
	public final String getSequenceString() {
		String sequence = "";
		if (residues.size() == 0) { return null; }
		for (Iterator i = residues.iterator(); i.hasNext();) {
			Residue2 residue = (Residue2) i.next();
			sequence += residue.getSymbol();
		}
		return sequence;
	}

	public final Point getAnchor() {
		return anchor;
	}

	public final void setAnchor(final Point anchor) {
		this.anchor = anchor;
	}

	@Override
	public final BaseSequence copy() {
		return copySequence();
	}
}
