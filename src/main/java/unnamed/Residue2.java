/*
 * One sequence position: a symbol, live lists of the bases or amino acids it can stand for, and an
 * index that stays -1 until setIndex places it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * One position of a sequence: its symbol and the bases or amino acids it stands for (none for a
 * gap '_' or an unknown 'N' / 'X').
 */
public final class Residue2 {
	private final String symbol;
	private final ArrayList<Base> bases = new ArrayList<Base>();
	private final ArrayList<AminoAcid> aminoAcids = new ArrayList<AminoAcid>();
	private int index = -1;

	public Residue2(String symbol) {
		this.symbol = symbol;
	}

	public Residue2(String symbol, Base base) {
		this(symbol);
		bases.add(base);
	}

	public Residue2(String symbol, AminoAcid aminoAcid) {
		this(symbol);
		aminoAcids.add(aminoAcid);
	}

	public String getSymbol() {
		return symbol;
	}

	public ArrayList<Base> getBases() {
		// Returns the list itself, so a caller adding to it changes this residue.
		return bases;
	}

	public ArrayList<AminoAcid> getAminoAcids() {
		return aminoAcids;
	}

	/**
	 * True for the wildcard symbols N (any base) and X (any amino acid).
	 */
	public boolean isAny() {
		// A null symbol gives false.
		return "N".equals(symbol) || "X".equals(symbol);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Residue2 copy() {
		// The copy gets new lists with the same elements, and its index is back at -1.
		Residue2 r = new Residue2(symbol);
		r.bases.addAll(bases);
		r.aminoAcids.addAll(aminoAcids);
		return r;
	}

	@Override
	public String toString() {
		return symbol;
	}
}
