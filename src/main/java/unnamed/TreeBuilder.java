/*
 * Builds a guide tree and a merged alignment from a sequence list and a distance matrix indexed by
 * sequence position. build keeps three parallel lists, with one slot per cluster holding its
 * member indices, its tree node and its aligned profile. Each pass merges two slots until only one
 * is left. build must run before the getters return a result.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Guide tree and progressive alignment (average linkage, UPGMA): the two closest clusters are
 * joined, and their aligned sequences are aligned profile to profile, until one cluster is left.
 * The tree is nested lists: a leaf is a sequence, a node the list of its two children.
 */
public final class TreeBuilder {
	private final ArrayList sequences;
	private final double[][] distances;
	private Object tree;
	private ArrayList alignment;

	/**
	 * distances is read when build runs, so it may be filled after this.
	 */
	public TreeBuilder(ArrayList sequences, double[][] distances) {
		this.sequences = sequences;
		this.distances = distances;
	}

	public void build() {
		int n = sequences.size();
		ArrayList<ArrayList<Integer>> members = new ArrayList<ArrayList<Integer>>();
		ArrayList nodes = new ArrayList(), profiles = new ArrayList();
		for (int i = 0; i < n; i++) {
			ArrayList<Integer> m = new ArrayList<Integer>();
			m.add(i);
			members.add(m);
			nodes.add(sequences.get(i));
			ArrayList p = new ArrayList();
			p.add(sequences.get(i));
			profiles.add(p);
		}
		while (members.size() > 1) {
			// Starting at 0 and 1 means a pair is always chosen, even if no average beats
			// MAX_VALUE, for example when the averages are infinite or NaN.
			int bi = 0, bj = 1;
			double best = Double.MAX_VALUE;
			for (int i = 0; i < members.size(); i++)
				for (int j = i + 1; j < members.size(); j++) {
					double d = 0;
					for (int x : members.get(i))
						for (int y : members.get(j))
							d += distances[x][y];
					// This is average linkage, and ties keep the first pair found. For example,
					// clusters {0,1} and {2} with distances 4 and 6 give (4+6)/(2*1) = 5.
					d /= members.get(i).size() * members.get(j).size();
					if (d < best) {
						best = d;
						bi = i;
						bj = j;
					}
				}
			ArrayList node = new ArrayList();
			node.add(nodes.get(bi));
			node.add(nodes.get(bj));
			// AppUtils aligns the two profiles to each other, and its result becomes the merged
			// cluster's profile.
			ArrayList joined = new AppUtils((ArrayList) profiles.get(bi), (ArrayList) profiles.get(bj)).getAlignments();
			members.get(bi).addAll(members.get(bj));
			// bj is always greater than bi, so removing bj after updating bi leaves bi at the same
			// index.
			members.remove(bj);
			nodes.set(bi, node);
			nodes.remove(bj);
			profiles.set(bi, joined);
			profiles.remove(bj);
		}
		// With no sequences the loop never runs, so the tree is null and the alignment is empty.
		tree = nodes.isEmpty() ? null : nodes.get(0);
		alignment = profiles.isEmpty() ? new ArrayList() : (ArrayList) profiles.get(0);
	}

	public ArrayList getAlignment() {
		return alignment;
	}

	/**
	 * The root node; a single sequence gives a list holding just it.
	 */
	public ArrayList getTree() {
		if (tree instanceof ArrayList)
			return (ArrayList) tree;
		ArrayList root = new ArrayList();
		if (tree != null)
			root.add(tree);
		return root;
	}
}
