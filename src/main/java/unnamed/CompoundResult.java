/*
 * Bundles one hit's compound with its structure and entry lists. The constructor keeps the given
 * lists themselves and the getters return those same raw lists, so a change to a list shows
 * through every holder.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The details of one search hit: its structures and its data items (key and value pairs).
 */
public final class CompoundResult {
	private final Compound compound;
	private final ArrayList structures;
	private final ArrayList entries;

	public CompoundResult(final Compound compound, final ArrayList structures, final ArrayList entries) {
		this.compound = compound;
		this.structures = structures;
		this.entries = entries;
	}

	public final Compound getCompound() {
		return compound;
	}

	public final ArrayList getStructures() {
		return structures;
	}

	public final ArrayList getEntries() {
		return entries;
	}
}
