/*
 * Collects static helpers for planar geometry (convex hull, exact bounds of curved paths, arrow
 * and star paths), drawing effects and rendering-hint setup, chemistry lookups, XML load and save
 * of superatoms and preferences, and file, text, HTML, URL and image tasks. One instance-level
 * piece sits among them: constructing an AppUtils with two groups of sequences runs a global
 * alignment at once. That run fills the score and direction matrices and then the alignments list
 * that getAlignments returns. The geometry helpers build on each other: convexHull relies on
 * lowestPoint, orientation and isCollinear, and drawBlurredShadow relies on computeBounds;
 * document painting goes through paintDocument and applyRenderingPreferences.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.vecmath.Point2f;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class AppUtils {
	/**
	 * Treats the list as collinear when every point from index 2 on gives a zero determinant
	 * against the first two points; fewer than two points count as collinear.
	 */
	private static boolean isCollinear(List nodes) {
		if (nodes.size() < 2)
			return true;

		Point2f p0 = (Point2f) nodes.get(0);
		Point2f p1 = (Point2f) nodes.get(1);

		for (int i = 2; i < nodes.size(); i++) {
			Orientation c = orientation(p0, p1, (Point2f) nodes.get(i));

			if (c != Orientation.COLLINEAR)
				return false;
		}

		return true;
	}

	/**
	 * Sorts the Point2f values around the lowest point, then walks the sorted list with a stack
	 * and keeps only points where the path turns clockwise. Because a TreeSet is used, points the
	 * AngleComparator ranks as equal collapse into one before the walk. The returned list repeats
	 * the first sorted point at its end.
	 */
	public static ArrayList convexHull(List nodes) {
		Point2f p0 = lowestPoint(nodes);
		AngleComparator cmp = new AngleComparator(p0);
		TreeSet set = new TreeSet(cmp);

		// sort around p0
		set.addAll(nodes);

		// turn back into array for random access
		ArrayList itemsToSort = new ArrayList(set);
		// Counted after the TreeSet merge, so three inputs where two compare as equal still fail
		// here.
		if (itemsToSort.size() < 3)
			throw new IllegalArgumentException(
					"can only create a convex hull of 3 or more unique points");
		if (isCollinear(itemsToSort))
			throw new IllegalArgumentException(
					"cannot create a convex hull from collinear points");

		// The stack holds the hull built so far; the first two sorted points are seeded without a
		// turn test.
		Stack stack = new Stack();

		stack.push(itemsToSort.get(0));
		stack.push(itemsToSort.get(1));

		for (int i = 2; i < itemsToSort.size(); i++) {
			Point2f pi = (Point2f) itemsToSort.get(i);
			// The top is popped before the test, so a non-clockwise turn simply leaves it off;
			// only the CLOCKWISE case pushes it back.
			Point2f top = (Point2f) stack.pop();
			Point2f nextToTop = (Point2f) stack.peek();

			// The turn is judged on nextToTop, top, pi: nextToTop (0,0), top (1,0), pi (1,-1)
			// gives a determinant of -1, CLOCKWISE, so top stays and pi is pushed. In the other
			// two cases i is stepped back, so the same pi is retried against the shortened stack,
			// and several points can be dropped in a row.
			Orientation orientationOfTurn = orientation(nextToTop, top, pi);

			switch (orientationOfTurn) {
			case CLOCKWISE:
				// turned 'right'
				stack.push(top);
				stack.push(pi);
				break;

			case COLLINEAR:
				// drop the middle point and retry this one
				i--;
				break;

			case COUNTER_CLOCKWISE:
				// turned left: drop the middle point and retry this one
				i--;

				break;
			}
		}

		// Pushing the first sorted point again closes the polygon, so a hull of k corners comes
		// back as k+1 entries.
		stack.push(itemsToSort.get(0));

		return new ArrayList(stack);
	}

	/**
	 * Picks the point with the smallest y, breaking ties by the smallest x; (2,1), (0,1), (5,3)
	 * gives (0,1). The list must not be empty, since index 0 is read first.
	 */
	private static Point2f lowestPoint(List nodes) {
		Point2f lowest = (Point2f) nodes.get(0);

		for (int i = 1; i < nodes.size(); i++) {
			Point2f candidate = (Point2f) nodes.get(i);

			if (candidate.y < lowest.y)
				lowest = candidate;
			else if (candidate.y == lowest.y) {
				if (candidate.x < lowest.x)
					lowest = candidate;
			}
		}

		return lowest;
	}

	/**
	 * Uses the sign of the cross product of q-p and r-p: p (0,0), q (1,0), r (0,1) gives 1, so
	 * COUNTER_CLOCKWISE in y-up terms. An exact zero, including any repeated point, yields
	 * COLLINEAR.
	 */
	private static Orientation orientation(Point2f p, Point2f q, Point2f r) {
		float det = (q.x - p.x) * (r.y - p.y) - (q.y - p.y) * (r.x - p.x);

		if (det > 0)
			return Orientation.COUNTER_CLOCKWISE;
		if (det < 0)
			return Orientation.CLOCKWISE;
		return Orientation.COLLINEAR;
	}

	/**
	 * Caller-supplied lists of BioSequence; the constructor replaces these initial empty lists.
	 */
	private ArrayList firstSequences = new ArrayList();
	private ArrayList secondSequences = new ArrayList();
	/**
	 * Symbol strings built from each sequence's residues, index-aligned with firstSequences and
	 * secondSequences.
	 */
	private final ArrayList firstStrings = new ArrayList();
	private final ArrayList secondStrings = new ArrayList();
	/**
	 * Both matrices are sized by the lengths of the first string in each group. scores holds
	 * cumulative alignment scores; directions holds the move chosen per cell: 1 diagonal, 2 gap in
	 * the first group, 3 gap in the second group, 0 stop.
	 */
	private final int scores[][], directions[][];
	/**
	 * Largest cell score seen while filling; it starts at 0, so it stays 0 when every score is
	 * negative.
	 */
	private int maxScore;
	/**
	 * Filled once by align with one BioSequence per input sequence, the first group before the
	 * second.
	 */
	private final ArrayList alignments = new ArrayList();

	/**
	 * Joins each sequence's residue symbols into a string, allocates the matrices and runs align,
	 * so the result is ready once construction returns. Both lists must be non-empty. Every string
	 * in a group must be at least as long as the group's first string, because all scoring indexes
	 * each string by positions taken from that first string.
	 */
	public AppUtils(ArrayList firstSequences, ArrayList secondSequences) {
		this.firstSequences = firstSequences;
		this.secondSequences = secondSequences;
		for (int i = 0; i < firstSequences.size(); i++) {
			String sequ = "";
			for (Iterator<Residue2> res = ((BioSequence) firstSequences.get(i)).getResidues().iterator(); res.hasNext();) {
				Residue2 na = res.next();
				sequ += na.getSymbol();
			}
			firstStrings.add(sequ);
		}
		for (int i = 0; i < secondSequences.size(); i++) {
			String sequ = "";
			for (Iterator<Residue2> res = ((BioSequence) secondSequences.get(i)).getResidues().iterator(); res.hasNext();) {
				Residue2 na = res.next();
				sequ += na.getSymbol();
			}
			secondStrings.add(sequ);
		}
		this.scores = new int[((String) firstStrings.get(0)).length()][((String) secondStrings.get(0)).length()];
		this.directions = new int[((String) firstStrings.get(0)).length()][((String) secondStrings.get(0)).length()];
		for (int i = 0; i < ((String) firstStrings.get(0)).length(); i++) {
			for (int j = 0; j < ((String) secondStrings.get(0)).length(); j++) {
				scores[i][j] = 0;
				directions[i][j] = 0;
			}
		}
		align();
	}

	/**
	 * Fills the matrices row by row, each cell taking the best of a diagonal match, a gap in the
	 * first group or a gap in the second. It then walks back from the bottom-right cell along
	 * directions, building result strings backwards. Example: first "AC", second "C" gives a 2×1
	 * matrix, and cell (1,0) is in column 0, so its direction is 3. The walk appends C/_ and then,
	 * at (0,0), A/C; after reversal the results are "AC" and "C_".
	 */
	private void align() {
		for (int i = 0; i < ((String) firstStrings.get(0)).length(); i++) {
			for (int j = 0; j < ((String) secondStrings.get(0)).length(); j++) {
				// Only cell (0, 0) keeps direction 0, so the trace below stops there.
				if (i == 0 && j == 0) {
					scores[i][j] = matchScore(i, j);
				} else if (i == 0) {
					// Row 0 can only be reached through gaps in the first group, so each cell adds
					// gapScoreSecond(0) to its left neighbour.
					scores[i][j] = scores[i][j - 1] + gapScoreSecond(i);
					directions[i][j] = 2;
				} else if (j == 0) {
					// Column 0 likewise accumulates gapScoreFirst(0) downward.
					scores[i][j] = scores[i - 1][j] + gapScoreFirst(j);
					directions[i][j] = 3;
				} else {
					int scoreGapSecondSequ = scores[i][j - 1] + gapScoreSecond(i);
					int scoreGapFirstSequ = scores[i - 1][j] + gapScoreFirst(j);
					int scoreMatch = scores[i - 1][j - 1] + matchScore(i, j);
					scores[i][j] = Math.max(scoreGapSecondSequ,
							Math.max(scoreGapFirstSequ, scoreMatch));
					// Ties favour the diagonal, then direction 2, then direction 3, because the
					// checks run in that order.
					if (Math.max(scoreGapSecondSequ,
							Math.max(scoreGapFirstSequ, scoreMatch)) == scoreMatch)
						directions[i][j] = 1;
					else if (Math.max(scoreGapSecondSequ,
							Math.max(scoreGapFirstSequ, scoreMatch)) == scoreGapSecondSequ)
						directions[i][j] = 2;
					else if (Math.max(scoreGapSecondSequ,
							Math.max(scoreGapFirstSequ, scoreMatch)) == scoreGapFirstSequ)
						directions[i][j] = 3;
					else
						directions[i][j] = 0;
				}
				if (scores[i][j] > maxScore)
					maxScore = scores[i][j];
			}
		}

		// Tracing starts at the last row and column, so the alignment spans both full strings.
		int indexFirst = ((String) firstStrings.get(0)).length() - 1;
		int indexSecond = ((String) secondStrings.get(0)).length() - 1;

		// Each result string starts with a ">" marker, so set(z, ...) has an element to append to;
		// the marker is dropped before reversal.
		ArrayList firstResult = new ArrayList(firstSequences.size());
		addGapMarkers(firstResult, firstSequences.size());
		ArrayList secondResult = new ArrayList(secondSequences.size());
		addGapMarkers(secondResult, secondSequences.size());

		do {
			// Diagonal: both groups take their current symbol and both indices step back.
			if (this.directions[indexFirst][indexSecond] == 1) {
				for (int z = 0; z < firstSequences.size(); z++) {
					firstResult.set(z,
							(String) firstResult.get(z)
									+ ((String) firstStrings.get(z))
											.charAt(indexFirst));
				}
				for (int z = 0; z < secondSequences.size(); z++) {
					secondResult.set(
							z,
							(String) secondResult.get(z)
									+ (((String) secondStrings.get(z))
											.charAt(indexSecond)));
				}
				indexFirst--;
				indexSecond--;
			} else if (this.directions[indexFirst][indexSecond] == 3) {
				for (int z = 0; z < firstSequences.size(); z++) {
					firstResult.set(z,
							(String) firstResult.get(z)
									+ ((String) firstStrings.get(z))
											.charAt(indexFirst));
				}
				for (int z = 0; z < secondSequences.size(); z++) {
					secondResult.set(z, (String) secondResult.get(z) + '_');
				}
				indexFirst--;
			} else if (this.directions[indexFirst][indexSecond] == 2) {
				for (int z = 0; z < firstSequences.size(); z++) {
					firstResult.set(z, (String) firstResult.get(z) + '_');
				}
				for (int z = 0; z < secondSequences.size(); z++) {
					secondResult.set(
							z,
							(String) secondResult.get(z)
									+ (((String) secondStrings.get(z))
											.charAt(indexSecond)));
				}
				indexSecond--;
			} else if (this.directions[indexFirst][indexSecond] == 0) {
				for (int z = 0; z < firstSequences.size(); z++) {
					firstResult.set(z,
							(String) firstResult.get(z)
									+ ((String) firstStrings.get(z))
											.charAt(indexFirst));
				}
				for (int z = 0; z < secondSequences.size(); z++) {
					secondResult.set(
							z,
							(String) secondResult.get(z)
									+ (((String) secondStrings.get(z))
											.charAt(indexSecond)));
				}
				break;
			}
			// Stops the walk if an index reaches -1 before cell (0,0) has been handled.
			if (indexFirst < 0 || indexSecond < 0)
				break;
		} while (true);

		// reverse order because of backtracking
		for (int z = 0; z < firstResult.size(); z++) {
			// substring(1) removes the ">" marker, and reversal restores left-to-right order,
			// since symbols were appended from the end backwards.
			if (((String) firstResult.get(z)).length() > 1)
				firstResult
						.set(z, new StringBuilder(((String) firstResult.get(z))
								.substring(1)).reverse().toString());
		}
		// reverse order because of backtracking
		for (int z = 0; z < secondResult.size(); z++) {
			if (((String) secondResult.get(z)).length() > 1)
				secondResult
						.set(z, new StringBuilder(((String) secondResult.get(z))
								.substring(1)).reverse().toString());
		}

		// Every aligned string takes the type of its group's first sequence.
		for (int z = 0; z < firstResult.size(); z++) {

			alignments.add(new BioSequence(((BioSequence) firstSequences.get(0))
					.getType(), (String) firstResult.get(z)));
		}
		for (int z = 0; z < secondResult.size(); z++) {
			alignments
					.add(new BioSequence(((BioSequence) secondSequences.get(0))
							.getType(), (String) secondResult.get(z)));
		}
	}

	/**
	 * Scores a step that consumes a row of the first group while the second group gets a gap. Each
	 * pair of a first string and a second string whose symbol at j is not '_' adds -2. With 2
	 * first strings and 3 second strings, one of which has '_' at j, the score is 2 × 2 × -2 = -8.
	 * The first-group strings are only counted, not read.
	 */
	public int gapScoreFirst(int j) {
		int score = 0;
		for (int i = 0; i < firstStrings.size(); i++) {
			for (Iterator<String> it = secondStrings.iterator(); it.hasNext();) {
				String string = it.next();
				score += '_' == string.charAt(j) ? 0 : -2;
			}
		}
		return score;
	}

	/**
	 * Mirror of gapScoreFirst: it counts the second strings and reads position i of each first
	 * string. With 1 second string and 2 first strings, neither having '_' at i, the score is -4.
	 */
	public int gapScoreSecond(int i) {
		int score = 0;
		for (int j = 0; j < secondStrings.size(); j++) {
			for (Iterator<String> it = firstStrings.iterator(); it.hasNext();) {
				String string = it.next();
				score += '_' == string.charAt(i) ? 0 : -2;
			}
		}
		return score;
	}

	/**
	 * Sums a substitution score over every pair of a first-group string and a second-group string
	 * at positions i and j, using BlosumMatrix.score(62, ...). A lookup that throws
	 * NullPointerException scores -2 for that pair.
	 */
	public int matchScore(int i, int j) {
		int score = 0;
		for (Iterator<String> it = firstStrings.iterator(); it.hasNext();) {
			String string = it.next();
			for (Iterator<String> it2 = secondStrings.iterator(); it2.hasNext();) {
				int s = 0;
				String string2 = it2.next();
				int matrixType = 1;
				if (matrixType != 0) {
					try {
						s = BlosumMatrix.score(62,
								string.charAt(i), string2.charAt(j));
					} catch (NullPointerException ex) {
						s = -2;
					}
				} else if ("BLOSUM62".equals("DNAFull")) {
					try {
						s = DnaMatrix.score(string.charAt(i),
								string2.charAt(j));
					} catch (NullPointerException ex) {
						s = -2;
					}
				} else if ("BLOSUM62".equals("PAM"))
					try {
						s = PamMatrix.score(62,
								string.charAt(i), string2.charAt(j));
					} catch (NullPointerException ex) {
						s = -2;
					}
				else {
					string.charAt(i);
					string2.charAt(j);
					s = 0;
				}
				score += s;
			}
		}
		return score;
	}

	/**
	 * Appends k copies of the ">" marker; align needs one element per sequence in each result list
	 * before it calls set.
	 */
	public static void addGapMarkers(ArrayList v, int k) {
		for (int i = 0; i < k; i++) {
			v.add(">");
		}
	}

	/**
	 * Returns the field itself, so changes the caller makes show up in later calls.
	 */
	public ArrayList getAlignments() {
		return alignments;
	}

	/**
	 * Screen rendering uses 1:1; any other target scales by Constants.scaleNum.value /
	 * Constants.scaleDenom.value.
	 */
	public static float scaleFactor(boolean screen) {
		if (screen) {
			return 1.0f;
		} else {
			return Constants.scaleNum.value / Constants.scaleDenom.value;
		}

	}

	/**
	 * Returns -1 for an unknown symbol, otherwise the absolute value of the smallest charge
	 * listed; charges -3 and +5 give 3. With an empty charge list, lowCharge stays
	 * Integer.MAX_VALUE, and that value is returned.
	 */
	public static int getLowestCharge(String abrev) {
		if (!ElementMap.elements.containsKey(abrev))
			return -1;
		int lowCharge = Integer.MAX_VALUE;
		ArrayList<ChargeEntry> charges = ((Element2) ElementMap.elements.get(abrev)).getCharges();
		for (ChargeEntry charge : charges) {
			lowCharge = Math.min(lowCharge, charge.getCharge().getValue().intValue());
		}
		return Math.abs(lowCharge);
	}

	/**
	 * Picks the peak with the highest intensity value, skipping peaks whose intensity has no data.
	 * Returns null for an unknown symbol or when no peak qualifies. On equal intensities the
	 * earlier peak stays, since the test is strictly greater.
	 */
	public static PeakEntry findPeakEntry(String abrev) {
		if (!ElementMap.elements.containsKey(abrev))
			return null;
		Element2 e = (Element2) ElementMap.elements.get(abrev);
		PeakEntry p = null;
		double high = Double.NEGATIVE_INFINITY;
		for (PeakEntry pi : (ArrayList<PeakEntry>) e.getPeaks()) {
			if (pi.getIntensity().getData() != null
					&& (Double) pi.getIntensity().getData().getValue() > high) {
				p = pi;
				high = (Double) pi.getIntensity().getData().getValue();
			}
		}
		return p;
	}

	/**
	 * Each atom's molecule once, in first-seen order, compared with equals.
	 */
	public static ArrayList distinctValues(ArrayList atoms) {
		// contains compares against every molecule kept so far, so the cost grows with the square
		// of the distinct count.
		ArrayList a = new ArrayList();
		Iterator i = atoms.iterator();
		while (i.hasNext()) {
			Atom4 b = (Atom4) i.next();
			if (!a.contains(b.getMolecule()))
				a.add(b.getMolecule());
		}
		return a;
	}

	/**
	 * Computes a tight axis-aligned box of the transformed path, including curve bulges, instead
	 * of a box around the control points. Each curve's extremes come from solving where its x or y
	 * derivative is zero inside (0,1). If r is non-null it is filled and returned; otherwise a new
	 * Rectangle2D.Float is returned. A path with no drawing segment throws EmptyShapeException.
	 */
	public static Rectangle2D computeBounds(Shape shape,
                                            AffineTransform transform,
                                            Rectangle2D r) {
		PathIterator pi = shape.getPathIterator(transform);
		Rectangle2D result = r;
		try {
			float coords[] = new float[6];
			// bounds stays null until the first drawing segment; its layout is minX, minY, maxX,
			// maxY.
			float bounds[] = null;
			float cx = 0, cy = 0;

			float t, v; // for solving
			float a[] = new float[4];
			float b[] = new float[4];

			while (!pi.isDone()) {
				int type = pi.currentSegment(coords);

				// every drawing segment starts at the current point
				if (type != PathIterator.SEG_MOVETO && type != PathIterator.SEG_CLOSE) {
					// The start point of each drawing segment is folded in, so the first point
					// after a moveTo is included.
					if (bounds == null) {
						bounds = new float[] { cx, cy, cx, cy };
					} else {
						if (cx < bounds[0])
							bounds[0] = cx;
						if (cy < bounds[1])
							bounds[1] = cy;
						if (cx > bounds[2])
							bounds[2] = cx;
						if (cy > bounds[3])
							bounds[3] = cy;
					}
				}

				// Handle the type of segment
				switch (type) {
				// A line needs only its end point, since its start was added above.
				case PathIterator.SEG_LINETO:
					if (coords[0] < bounds[0])
						bounds[0] = coords[0];
					if (coords[1] < bounds[1])
						bounds[1] = coords[1];
					if (coords[0] > bounds[2])
						bounds[2] = coords[0];
					if (coords[1] > bounds[3])
						bounds[3] = coords[1];

					cx = coords[0];
					cy = coords[1];
					break;
				// A moveTo adds nothing by itself; a moveTo with no drawing after it is left
				// outside the box.
				case PathIterator.SEG_MOVETO:
					cx = coords[0];
					cy = coords[1];
					break;

				case PathIterator.SEG_QUADTO:
					// calculate min, max
					if (coords[2] < bounds[0])
						bounds[0] = coords[2];
					if (coords[3] < bounds[1])
						bounds[1] = coords[3];
					if (coords[2] > bounds[2])
						bounds[2] = coords[2];
					if (coords[3] > bounds[3])
						bounds[3] = coords[3];

					// now the interesting part
					a[0] = cx - (2 * coords[0]) + coords[2];
					a[1] = (-2 * cx) + (2 * coords[0]);
					a[2] = cx;

					b[0] = cy - (2 * coords[1]) + coords[3];
					b[1] = (-2 * cy) + (2 * coords[1]);
					b[2] = cy;

					// Quadratic: a and b hold power-basis coefficients, and t = -a1/(2·a0) is
					// where the derivative vanishes. For start (0,0), control (1,2), end (2,0): b
					// = (-4, 4, 0), t = 0.5 and v = 1, so maxY becomes 1 though the control point
					// is at 2. When a0 is 0, the float division gives an infinity or NaN, which
					// fails the (0,1) test and is skipped.
					t = -a[1] / (2 * a[0]);
					if ((t > 0) && (t < 1)) {
						v = a[0] * t * t + a[1] * t + a[2];

						if (v < bounds[0])
							bounds[0] = v;

						if (v > bounds[2])
							bounds[2] = v;
					}

					t = -b[1] / (2 * b[0]);
					if ((t > 0) && (t < 1)) {
						v = b[0] * t * t + b[1] * t + b[2];

						if (v < bounds[1])
							bounds[1] = v;

						if (v > bounds[3])
							bounds[3] = v;
					}

					cx = coords[2];
					cy = coords[3];
					break;

				case PathIterator.SEG_CUBICTO:
					// calculate min, max
					if (coords[4] < bounds[0])
						bounds[0] = coords[4];
					if (coords[5] < bounds[1])
						bounds[1] = coords[5];
					if (coords[4] > bounds[2])
						bounds[2] = coords[4];
					if (coords[5] > bounds[3])
						bounds[3] = coords[5];

					// now the interesting part
					a[0] = -cx + (3 * coords[0]) - (3 * coords[2]) + coords[4];
					// Cubic: coefficients of x(t) = a0t³ + a1t² + a2t + a3. Its derivative 3a0t² +
					// 2a1t + a2 has discriminant 4a1² - 12a0a2 and roots (-2a1 ± √disc)/(6a0),
					// each evaluated only when strictly inside (0,1).
					a[1] = (3 * cx) - (6 * coords[0]) + (3 * coords[2]);
					a[2] = (-3 * cx) + (3 * coords[0]);
					a[3] = cx;

					b[0] = -cy + (3 * coords[1]) - (3 * coords[3]) + coords[5];
					b[1] = (3 * cy) - (6 * coords[1]) + (3 * coords[3]);
					b[2] = (-3 * cy) + (3 * coords[1]);
					b[3] = cy;

					float root = 4 * a[1] * a[1] - 12 * a[0] * a[2]; // b*b - 4*a*c

					// A negative discriminant means x has no turning point, so only the end points
					// count.
					if (root >= 0) {
						if (root == 0) {
							t = -2 * a[1] / (6 * a[0]);

							if ((t > 0) && (t < 1)) {
								v = a[0] * t * t * t + a[1] * t * t + a[2] * t
										+ a[3];

								if (v < bounds[0])
									bounds[0] = v;

								if (v > bounds[2])
									bounds[2] = v;
							}
						} else {
							root = (float) Math.sqrt(root);

							t = (-2 * a[1] + root) / (6 * a[0]);

							if ((t > 0) && (t < 1)) {
								v = a[0] * t * t * t + a[1] * t * t + a[2] * t
										+ a[3];

								if (v < bounds[0])
									bounds[0] = v;

								if (v > bounds[2])
									bounds[2] = v;
							}

							t = (-2 * a[1] - root) / (6 * a[0]);

							if ((t > 0) && (t < 1)) {
								v = a[0] * t * t * t + a[1] * t * t + a[2] * t
										+ a[3];

								if (v < bounds[0])
									bounds[0] = v;

								if (v > bounds[2])
									bounds[2] = v;
							}
						}
					}

					// The same solution for y, with the b coefficients feeding minY and maxY.
					root = 4 * b[1] * b[1] - 12 * b[0] * b[2]; // b*b - 4*a*c

					if (root >= 0) {
						if (root == 0) {
							t = -2 * b[1] / (6 * b[0]);

							if ((t > 0) && (t < 1)) {
								v = b[0] * t * t * t + b[1] * t * t + b[2] * t
										+ b[3];

								if (v < bounds[1])
									bounds[1] = v;

								if (v > bounds[3])
									bounds[3] = v;
							}
						} else {
							root = (float) Math.sqrt(root);

							t = (-2 * b[1] + root) / (6 * b[0]);

							if ((t > 0) && (t < 1)) {
								v = b[0] * t * t * t + b[1] * t * t + b[2] * t
										+ b[3];

								if (v < bounds[1])
									bounds[1] = v;

								if (v > bounds[3])
									bounds[3] = v;
							}

							t = (-2 * b[1] - root) / (6 * b[0]);

							if ((t > 0) && (t < 1)) {
								v = b[0] * t * t * t + b[1] * t * t + b[2] * t
										+ b[3];

								if (v < bounds[1])
									bounds[1] = v;

								if (v > bounds[3])
									bounds[3] = v;
							}
						}
					}

					cx = coords[4];
					cy = coords[5];
					break;
				case PathIterator.SEG_CLOSE:
					// ignore it
					break;
				}

				pi.next();
			}

			if (bounds == null)
				throw new EmptyShapeException();

			// result already points at r, so the filled r is what gets returned and no new
			// rectangle is allocated.
			if (r != null)
				r.setFrame(bounds[0], bounds[1], bounds[2] - bounds[0],
						bounds[3] - bounds[1]);
			else
				result = new Rectangle2D.Float(bounds[0], bounds[1], bounds[2]
						- bounds[0], bounds[3] - bounds[1]);
		} catch (RuntimeException re) {
			throw re;
		}
		return result;
	}

	/**
	 * Order matters: paintBefore runs with the caller's hints, paint runs with the user's
	 * rendering preferences, and paintAfter runs after the fixed default hints are set.
	 */
	public static void paintObject(Graphics2D g2, Drawable d) {
		d.paintBefore(g2);
		applyRenderingPreferences(g2);
		d.paint(g2);
		setDefaultHints(g2);
		d.paintAfter(g2);
	}

	/**
	 * Measures a drawable by letting it report into a fresh TextLayout2 and returns that layout's
	 * bounds.
	 */
	public static Rectangle2D getBounds(Drawable peakBox) {
		TextLayout2 t = new TextLayout2();
		peakBox.measure(t);
		return t.getBounds();
	}

	/**
	 * For each style property of b, every property of a with the same runtime class and name
	 * copies from it; properties with no match in a are ignored.
	 */
	public static void copyProperties(Drawable a,
                                      Drawable b) {
		ArrayList<CommandEvent> props = b.getStyleProperties();
		for (CommandEvent cn : props) {
			ArrayList<CommandEvent> arleady = a.getStyleProperties();
			for (CommandEvent child : arleady) {
				if (child.getClass() == cn.getClass()
						&& child.getName().equals(cn.getName())) {
					child.copyFrom(cn);
				}
			}
		}
	}

	/**
	 * Matches the drawable's style properties against Constants.configurables by class and name,
	 * and calls applyFrom on each matching configurable with the drawable's property.
	 */
	public static void applyDefaults(Drawable dr) {
		ArrayList<CommandEvent> props = dr.getStyleProperties();
		for (CommandEvent cn : props) {
			ArrayList<CommandEvent> arleady = Constants.configurables;
			for (CommandEvent child : arleady) {
				if (child.getClass() == cn.getClass()
						&& child.getName().equals(cn.getName())) {
					child.applyFrom(cn);
				}
			}
		}
	}

	/**
	 * Returns the first glyph whose name equals the string, or null; a glyph with a null name
	 * makes equals throw NullPointerException.
	 */
	public static AtomGlyph findChildByName(String string,
                                        Drawable drawable) {
		ArrayList<AtomGlyph> g = drawable.getGlyphs();
		for (AtomGlyph glyph : g) {
			if (glyph.getName().equals(string))
				return glyph;
		}
		return null;
	}

	public static void removeByName(String string, Drawable d) {
		for (int i = 0; i < d.getGlyphs().size(); i++) {
			AtomGlyph glyph = (AtomGlyph) d.getGlyphs().get(i);
			if (glyph.getName().equals(string)) {
				d.getGlyphs().remove(i);
				// Stepping i back after a removal keeps the element that shifted into slot i from
				// being skipped, so every matching glyph is removed.
				i--;
			}
		}
	}

	/**
	 * Acts only under the GTK look and feel. It reads that class's private styleFactory by
	 * reflection, then raises the popup menu's x and y thickness and the separator's y thickness
	 * to at least 1. Any reflective exception is swallowed, which can stop the work part way.
	 */
	public static void tweakGtkInsets() {
		LookAndFeel laf = UIManager.getLookAndFeel();
		Class clazz = laf.getClass();

		if (!clazz.getName().equals("com.sun.java.swing.plaf.gtk.GTKLookAndFeel")) {
			return;
		}

		try {
			Field field = clazz.getDeclaredField("styleFactory");
			boolean accessFlag = field.isAccessible();
			field.setAccessible(true);

			Object factory = field.get(laf);

			// Accessibility is reset right after the read, so the field's flag is left as found.
			field.setAccessible(accessFlag);

			Object style;

			style = getSynthStyle(factory, new JPopupMenu(), "POPUP_MENU");
			ensureMinThickness(style, "yThickness");
			ensureMinThickness(style, "xThickness");

			style = getSynthStyle(factory, new JSeparator(),
					"POPUP_MENU_SEPARATOR");
			ensureMinThickness(style, "yThickness");
		} catch (Exception e) {
		}
	}

	/**
	 * Raises the int field named fieldName on the style to at least 1 and keeps larger values: 0
	 * becomes 1, 3 stays 3.
	 */
	private static void ensureMinThickness(Object style, String fieldName)
			throws IllegalAccessException, NoSuchFieldException {
		Field yThicknessField = style.getClass().getDeclaredField(fieldName);
		boolean accessFlag = yThicknessField.isAccessible();
		yThicknessField.setAccessible(true);
		int yThickness = yThicknessField.getInt(style);
		yThickness = Math.max(1, yThickness);
		yThicknessField.setInt(style, yThickness);
		yThicknessField.setAccessible(accessFlag);
	}

	/**
	 * Looks up the Region constant named regionName by reflection and calls the factory's public
	 * getStyle(JComponent, Region), returning the style object it gives for the component.
	 */
	private static Object getSynthStyle(Object factory,
                                        JComponent component,
                                        String regionName)
			throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException,
			InvocationTargetException {
		Class regionClass = Class.forName("javax.swing.plaf.synth.Region");
		Field field = regionClass.getField(regionName);
		// The field is static, so the object passed to get is ignored.
		Object region = field.get(regionClass);

		Class factoryClass = factory.getClass();
		Method method = factoryClass.getMethod("getStyle", JComponent.class,
				regionClass);
		boolean accessFlag = method.isAccessible();
		method.setAccessible(true);
		Object style = method.invoke(factory, component, region);
		method.setAccessible(accessFlag);

		return style;
	}

	/**
	 * Multiplies j down to 2, so 0 and 1 both give 1 and 5 gives 120; BigInteger keeps large
	 * results exact.
	 */
	public static BigInteger factorial(int i) {
		if (i < 0)
			throw new IllegalArgumentException("Underflow error in factorial");
		BigInteger product = BigInteger.ONE;
		for (int j = i; j > 1; j--)
			product = product.multiply(new BigInteger(Integer.toString(j)));
		return product;
	}

	/**
	 * Folds Euclid's algorithm over all values: gcd(12, 18) runs 12 % 18 = 12, 18 % 12 = 6, 12 % 6
	 * = 0 and yields 6. Returns 1 for null or empty input, and as soon as any value or partial
	 * result is 1. A zero after the first value makes n1 % n2 throw ArithmeticException.
	 */
	public static int gcd(int... numbers) {
		if (numbers == null || numbers.length == 0)
			return 1;
		for (int i : numbers) {
			if (i == 1)
				return 1;
		}
		int result = numbers[0];
		for (int i = 1; i < numbers.length; i++) {
			if (result == 1)
				return 1;
			int n1 = result;
			int n2 = numbers[i];
			int gcd = 1;
			while (true) {
				// A zero remainder means n2, now copied into n1, divides the previous n1, so n1 is
				// the gcd of the pair.
				gcd = n1 % n2;
				n1 = n2;

				if (gcd > 0)
					n2 = gcd;
				else
					break;
			}
			result = n1;
		}
		return result;
	}

	/**
	 * True when both inputs agree.
	 */
	public static boolean xnor(boolean b1, boolean b2) {
		if ((b1 && b2) || (!b1 && !b2))
			return true;
		return false;
	}

	/**
	 * True when exactly one input is true.
	 */
	public static boolean xor(boolean b1, boolean b2) {
		if ((b1 && !b2) || (!b1 && b2))
			return true;
		return false;
	}

	/**
	 * Stops at the first true; an empty argument list gives false.
	 */
	public static boolean anyTrue(boolean... booleans) {
		for (boolean b : booleans) {
			if (b)
				return true;
		}

		return false;
	}

	/**
	 * Stops at the first false; an empty argument list gives true.
	 */
	public static boolean allTrue(boolean... booleans) {
		for (boolean b : booleans) {
			if (!b)
				return false;
		}

		return true;
	}

	/**
	 * Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative number.
	 */
	public static int sum(int... values) {
		int result = 0;
		for (int i : values) {
			result += i;
		}
		return result;
	}

	/**
	 * Lifts a 2D point onto a trackball of radius 0.8. Inside d = 0.8/√2 the point lies on the
	 * sphere, with z = √(0.64 - d²); outside, it lies on the hyperbola z = 0.32/d. The two meet
	 * near 0.566, and d = 0 gives z = 0.8.
	 */
	public static float computeZCoordinate(float r, float ms, float sr) {
		// values are precomputed for a radius of 0.8
		float z;
		float d = (float) Math.sqrt(ms * ms + sr * sr);
		if (d < 0.5656854333786078) {
			z = (float) Math.sqrt(0.64000005F - d * d);
		} else {
			z = 0.32000002F / d;
		}
		return z;
	}

	/**
	 * Writes into result a rotation quaternion x, y, z, w that takes the trackball point (m1, m2)
	 * to (m3, m4); result needs four slots. Identical points give the identity (0, 0, 0, 1).
	 */
	public static void rotationBetween(float[] result, float m1, float m2,
                                       float m3, float m4) {
		float mas[] = new float[3];
		float mas1[] = new float[3];
		float mas2[] = new float[3];
		float dif[] = new float[3];
		float rad;
		float axis[] = mas;
		if (m1 == m3 && m2 == m4) {
			result[0] = 0;
			result[1] = 0;
			result[2] = 0;
			result[3] = 1;
		} else {
			// Both points are lifted with computeZCoordinate; the axis is cross(p2, p1), normal to
			// both.
			setVector(mas1, m1, m2, computeZCoordinate(.8f, m1, m2));
			setVector(mas2, m3, m4, computeZCoordinate(.8f, m3, m4));
			crossProduct(mas2, mas1, axis);
			float d[] = dif;
			d[0] = mas1[0] - mas2[0];
			d[1] = mas1[1] - mas2[1];
			d[2] = mas1[2] - mas2[2];
			// The chord length over the diameter 1.6 is sin(θ/2), hence θ = 2·asin(gamma);
			// clamping keeps asin defined when float error nudges gamma past ±1.
			float gamma = vectorLength(dif) / (2.0f * .8f);

			if (gamma > 1.0)
				gamma = 1.0f;
			if (gamma < -1.0)
				gamma = -1.0f;

			float theta = 2.0f * (float) Math.asin(gamma);
			float f[] = result;
			float g[] = axis;

			rad = theta;

			// Normalising the axis and scaling it by sin(θ/2), with w = cos(θ/2), gives a unit
			// quaternion.
			scaleVector(axis, 1.0f / vectorLength(g));
			copyVector(g, f);
			scaleVector(f, (float) Math.sin(rad / 2.0));
			f[3] = (float) Math.cos(rad / 2.0);
		}
	}

	public static void addVectors(float[] vec1, float[] vec2, float[] result) {

		result[0] = vec1[0] + vec2[0];
		result[1] = vec1[1] + vec2[1];
		result[2] = vec1[2] + vec2[2];
	}

	/**
	 * Copies only the first three elements, so a four-slot target keeps its w.
	 */
	public static void copyVector(float[] vec1, float[] vec2) {
		for (int i = 0; i < 3; i++) {
			vec2[i] = vec1[i];
		}
	}

	/**
	 * The temporary w lets result be the same array as vec1 or vec2.
	 */
	public static void crossProduct(float[] vec1, float[] vec2, float[] result) {
		float w[] = new float[3];

		w[0] = vec1[1] * vec2[2] - vec1[2] * vec2[1];
		w[1] = vec1[2] * vec2[0] - vec1[0] * vec2[2];
		w[2] = vec1[0] * vec2[1] - vec1[1] * vec2[0];
		copyVector(w, result);
	}

	public static float vectorLength(float[] vec) {
		return (float) Math
				.sqrt(vec[0] * vec[0] + vec[1] * vec[1] + vec[2] * vec[2]);
	}

	public static void scaleVector(float[] vec, float scale) {

		vec[0] = vec[0] * scale;
		vec[1] = vec[1] * scale;
		vec[2] = vec[2] * scale;
	}

	public static void setVector(float[] vec, float x, float y, float z) {
		vec[0] = x;
		vec[1] = y;
		vec[2] = z;
	}

	/**
	 * Reloads Superatom.entries from the superatoms XML file if the file exists, one entry per
	 * "entry" element keyed by its abbreviation attribute. A later duplicate abbreviation replaces
	 * an earlier one. Parse and read errors are printed, not thrown.
	 */
	public static void loadSuperatoms() {
		if (AppFiles.superatomsFile.exists()) {
			try {
				FileReader fr = new FileReader(AppFiles.superatomsFile);
				BufferedReader br = new BufferedReader(fr);
				SAXBuilder builder = new SAXBuilder(false);
				// External general and parameter entities are switched off, so the parser does not
				// fetch outside content named in the document.
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				org.jdom.Document d = builder.build(br);
				Element root = d.getRootElement();

				@SuppressWarnings("all")
                List<Element> children = root.getChildren("entry");
				// The map is cleared only after the document has parsed, so a malformed file keeps
				// the old entries. A non-numeric connections attribute throws
				// NumberFormatException out of this method after the map has been emptied.
				Superatom.entries.clear();
				for (Element e : children) {
					Superatom s = new Superatom(e
							.getAttributeValue("name"), e
							.getAttributeValue("abbreviation"), e
							.getAttributeValue("SMILES"),
							Integer.parseInt(e
									.getAttributeValue("connections")));
					Superatom.entries.put(e
							.getAttributeValue("abbreviation"), s);
				}
				br.close();
				fr.close();
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
			} catch (JDOMException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes every Superatom entry with the same four attributes that loadSuperatoms reads,
	 * overwriting the file; an IOException is printed.
	 */
	public static void saveSuperatoms() {
		try {

			FileWriter fw = new FileWriter(AppFiles.superatomsFile);
			BufferedWriter bw = new BufferedWriter(fw);
			XmlBuilder builder = new XmlBuilder(bw);
			org.w3c.dom.Element root = builder.createRoot("superatoms");
			for (Superatom s : (Collection<Superatom>) Superatom.entries.values()) {
				org.w3c.dom.Element ax = builder.createElement("entry");
				ax.setAttribute("name", s.getName());
				ax.setAttribute("abbreviation", s.getAbbreviation());
				ax.setAttribute("SMILES", s.getSmiles());
				ax.setAttribute("connections", Integer.toString(s
						.getConnections()));
				root.appendChild(ax);
			}

			builder.close();
			bw.close();
			fw.close();

		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Serialises preferenceset to an XML string. A preference whose name also appears in ce is
	 * skipped, and the ce entries are appended at the end instead, so ce overrides without
	 * duplicates. When fonts is non-null, the font preference is written through
	 * serializeWithFonts. Returns null if writing fails.
	 */
	public static String serializePreferences(ArrayList preferenceset,
                                              CommandEvent[] ce,
                                              Font[] fonts) {
		try {
			StringWriter fw = new StringWriter();
			BufferedWriter bw = new BufferedWriter(fw);
			XmlBuilder builder = new XmlBuilder(bw);
			org.w3c.dom.Element pref = builder.createRoot("preferences");

			for (Iterator<CommandEvent> i2 = preferenceset.iterator(); i2
					.hasNext();) {
				CommandEvent preference = (CommandEvent) i2.next();
				// broke becomes true when an override with the same name exists in ce.
				boolean broke = false;
				if (ce != null) {
					for (CommandEvent cx : ce) {
						if (cx.getName().equals(preference.getName())) {
							broke = true;
						}
					}
				}
				if (!broke) {
					if (fonts != null
							&& preference.getName().equals(
									Constants.fontPreference.getName()))
						pref.appendChild(Constants.fontPreference
								.serializeWithFonts(builder, fonts));
					else
						pref.appendChild(preference.serialize(builder));
				}
			}
			if (ce != null) {
				for (CommandEvent cx : ce) {
					pref.appendChild(cx.serialize(builder));
				}
			}
			builder.close();
			bw.close();
			fw.close();
			return fw.toString();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Null data leaves every preference unchanged. Parse errors are printed and also change
	 * nothing, since applyPreferences runs only after a full parse; external entities are switched
	 * off as in loadSuperatoms.
	 */
	public static void loadPreferences(ArrayList preferenceset, String data) {
		if (data == null)
			return;
		try {
			StringReader fr = new StringReader(data);
			BufferedReader br = new BufferedReader(fr);
			SAXBuilder builder = new SAXBuilder(false);
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			org.jdom.Document d = builder.build(br);
			applyPreferences(preferenceset, d.getRootElement());
			br.close();
			fr.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (JDOMException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each child element is offered to every preference whose name or alias equals the element's
	 * name attribute, so one element can feed several preferences; children matching none are
	 * ignored.
	 */
	public static void applyPreferences(ArrayList preferenceset, Element root) {
		List children = root.getChildren();
		for (Iterator i = children.iterator(); i.hasNext();) {
			Element e = (Element) i.next();
			String name = e.getAttributeValue("name");
			for (Iterator i2 = preferenceset.iterator(); i2.hasNext();) {
				CommandEvent preference = (CommandEvent) i2.next();
				if (preference.getName().equals(name)
						|| preference.getAlias().equals(name))
					preference.deserialize(e);
			}
		}
	}

	/**
	 * Uses the same class-and-name matching as copyProperties, over the renderables' children,
	 * with values flowing from rd2 into rd.
	 */
	public static void copyStyleProperties(Renderable rd,
                                           Renderable rd2) {
		ArrayList<CommandEvent> props = rd2.getChildren();
		for (CommandEvent v : props) {
			ArrayList<CommandEvent> props2 = rd.getChildren();
			for (CommandEvent prop : props2) {
				if (prop.getClass() == v.getClass()
						&& prop.getName().equals(v.getName())) {
					prop.copyFrom(v);
				}
			}
		}
	}

	/**
	 * Draws each edge between consecutive points and then the closing edge from last to first. A
	 * single point gives one zero-length line, and an empty array throws.
	 */
	public static void drawPolygon(Graphics2D g2d, float[][] pts) {
		for (int i = 1; i < pts.length; i++) {
			g2d.draw(new Line2D.Float(pts[i - 1][0], pts[i - 1][1], pts[i][0],
					pts[i][1]));
		}
		g2d.draw(new Line2D.Float(pts[pts.length - 1][0],
				pts[pts.length - 1][1], pts[0][0], pts[0][1]));
	}

	/**
	 * Adds i to each channel and caps it at 255; the result is opaque. Nothing clamps at 0, so a
	 * channel pushed below 0 makes the Color constructor throw IllegalArgumentException.
	 */
	public static Color lighten(Color color, int i) {
		return new Color(Math.min(color.getRed() + i, 255), Math.min(
				color.getGreen() + i, 255), Math.min(color.getBlue() + i, 255));
	}

	/**
	 * Runs from a tint 150 lighter at (x, y) to a shade 150 darker at (x + w, y + h), each channel
	 * clamped to 0..255; red (200, 0, 0) goes from (255, 150, 150) to (50, 0, 0).
	 */
	public static GradientPaint createGradient(Color color, int x, int y,
                                               int w, int h) {
		return new GradientPaint(x, y, new Color(Math.min(
				color.getRed() + 150, 255), Math.min(
				color.getGreen() + 150, 255), Math.min(
				color.getBlue() + 150, 255)), x + w, y + h, new Color(
				Math.max(color.getRed() - 150, 0), Math.max(color
						.getGreen() - 150, 0), Math.max(color.getBlue() - 150, 0)));
	}

	/**
	 * Builds an arrowhead whose tip is b, with two barbs of the given length fanning out by
	 * spread/2 on each side of the angle from GeometryUtil.angleBetween(b, a, ...). Unfilled, it
	 * is a closed triangle. Filled, a notch point at 0.8 × length along the axis is inserted
	 * between the barbs.
	 */
	public static GeneralPath createArrowPath(Point2f a, Point2f b,
                                              double angle, float length,
                                              float spread, int headStyle, boolean filled) {
		GeneralPath union = new GeneralPath();
		double actual = GeometryUtil.angleBetween(b, a, 0.0, false);
		Point2f p0 = new Point2f(b);
		// Sine terms are subtracted, so a positive angle moves points up on a y-down screen.
		float x1 = p0.x + (float) Math.cos(actual + spread / 2.0f) * length;
		float y1 = p0.y - (float) Math.sin(actual + spread / 2.0f) * length;

		float x2 = p0.x + (float) Math.cos(actual - spread / 2.0f) * length;
		float y2 = p0.y - (float) Math.sin(actual - spread / 2.0f) * length;

		union.moveTo(p0.x, p0.y);
		union.lineTo(x1, y1);
		if (filled) {
			union.lineTo(p0.x + (float) Math.cos(actual) * length * 0.8f, p0.y
					- (float) Math.sin(actual) * length * 0.8f);

		}
		union.lineTo(x2, y2);
		union.closePath();
		return union;
	}

	/**
	 * Offsets a copy of the shape by factor along angle and subtracts the original, so only the
	 * part sticking out is filled with col at the given alpha. Colour and composite are restored
	 * afterwards.
	 */
	public static void drawShadow(Graphics2D g2d, Shape shape,
                                  float factor, float angle, float transparency,
                                  Color col) {
		Area mask = new Area(shape);
		AffineTransform at = AffineTransform.getTranslateInstance(factor
				* Math.cos(angle), -factor * Math.sin(angle));
		Area shadow = mask.createTransformedArea(at);
		shadow.subtract(mask);
		Composite orig = g2d.getComposite();
		Color origColor = g2d.getColor();
		g2d.setColor(col);
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				transparency));
		g2d.fill(shadow);
		g2d.setColor(origColor);
		g2d.setComposite(orig);
	}

	/**
	 * Fills gap scaled copies of the shape, from full size down to 1/gap, with alpha rising from
	 * 0. Gap 4 gives scales 1, 0.75, 0.5 and 0.25 at alphas 0, 63, 127 and 191. Scaling is about
	 * the origin, not the shape's centre, and a gap of 0 or less draws nothing.
	 */
	public static void drawGlow(Graphics2D g2d, Shape shape, Color col,
                                int gap) {
		Color c = g2d.getColor();
		g2d.setColor(col);
		Area mask = new Area(shape);
		for (int i = 0; i < gap; i++) {
			AffineTransform at = new AffineTransform();
			at.scale((float) (gap - i) / (float) gap, (float) (gap - i)
					/ (float) gap);
			Area shadow = mask.createTransformedArea(at);
			g2d.setColor(new Color(col.getRed(), col.getGreen(), col.getBlue(),
					(int) (i / (float) gap * 255.0)));
			g2d.fill(shadow);
		}
		g2d.setColor(c);
	}

	/**
	 * Paints 40 layers, each scaled about the bounding box's minimum corner by (40 - i/1.2)/40 and
	 * moved right and down by a growing share of the box size. From the second layer on, each
	 * layer is clipped to the shape. Each layer's colour is col lightened by 255·log10(9i/40 + 1),
	 * which is 0 for i = 0 and close to 255 for the last layer. An empty shape makes computeBounds
	 * throw EmptyShapeException.
	 */
	public static void drawBlurredShadow(Graphics2D g2d, Shape shape, Color col) {
		Color transparent = col;
		Color c = g2d.getColor();
		g2d.setColor(col);
		Area a = new Area(shape);
		int steps = 40;
		Rectangle2D bbox = computeBounds(shape, null, null);
		for (int i = 0; i < steps; i++) {
			AffineTransform at = new AffineTransform();
			at.translate(bbox.getMinX(), bbox.getMinY());
			float x = (steps - i / 1.2f) / steps;
			at.scale(x, x);
			at.translate(-bbox.getMinX(), -bbox.getMinY());
			at.translate(bbox.getWidth() / x / 4.5 * i / steps, bbox.getHeight()
					/ x / 4.5 * i / steps);
			Area shadow = a.createTransformedArea(at);
			if (i > 0) {
				shadow.intersect(a);
			}
			g2d
					.setColor(lighten(transparent, (int) Math.round(255 * Math
							.log10(i / (float) steps * 9 + 1))));
			g2d.fill(shadow);
		}
		g2d.setColor(c);
	}

	/**
	 * Fixed quality hints that ignore user preferences; paintObject sets these after each paint.
	 */
	public static void setDefaultHints(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING,
				RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_NORMALIZE);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
	}

	/**
	 * Sets only two hints and leaves every other hint as the graphics already had it.
	 */
	public static void setSimpleHints(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
				RenderingHints.VALUE_STROKE_PURE);
	}

	/**
	 * Maps the user preference flags in Constants onto hints, each boolean picking the quality or
	 * the speed value.
	 */
	public static void applyRenderingPreferences(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				Constants.antialias.value ? RenderingHints.VALUE_ANTIALIAS_ON
						: RenderingHints.VALUE_ANTIALIAS_OFF);
		g2.setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING, Constants.antialias.value ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
						: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				Constants.fractionalMetrics.value ? RenderingHints.VALUE_FRACTIONALMETRICS_ON
						: RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
				Constants.renderQuality.value ? RenderingHints.VALUE_RENDER_QUALITY
						: RenderingHints.VALUE_RENDER_SPEED);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
				Constants.alphaInterpolation.value ? RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY
						: RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
				Constants.colorRendering.value ? RenderingHints.VALUE_COLOR_RENDER_QUALITY
						: RenderingHints.VALUE_COLOR_RENDER_SPEED);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING,
				Constants.dithering.value ? RenderingHints.VALUE_DITHER_ENABLE
						: RenderingHints.VALUE_DITHER_DISABLE);
		// Only value 2 normalises strokes; every other value, including 1, which paintDocument
		// handles specially, gets pure strokes.
		if (Constants.strokeControl.value == 2) {
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
					RenderingHints.VALUE_STROKE_NORMALIZE);
		} else {
			g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
					RenderingHints.VALUE_STROKE_PURE);
		}

		// Values outside 0..2 leave the interpolation hint as it was.
		switch (Constants.interpolationMode.value) {
		case 0:
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			break;
		case 1:
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			break;
		case 2:
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
					RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		}
	}

	/**
	 * Paints in three layers: annotations not marked top, then each distinct molecule of the atoms
	 * once, then the top annotations. When strokeControl is 1, drawing goes through a
	 * RecordingGraphics wrapper around g2d instead of g2d itself.
	 */
	public static void paintDocument(Graphics2D g2d, ArrayList atoms,
                                     ArrayList anotherDoc) {
		boolean convert = Constants.strokeControl.value == 1;
		Graphics2D d = convert ? new RecordingGraphics(g2d) : g2d;
		applyRenderingPreferences(d);
		ArrayList<Annotation2> temp = anotherDoc;
		for (Annotation2 d4 : temp) {
			if (!d4.isTop()) {
				d4.drawBackground(d);
				d4.drawContent(d);
				d4.drawForeground(d);
			}
		}
		ArrayList<Molecule2> s = distinctValues(atoms);
		for (Molecule2 b : s) {
			b.paint(d);
		}

		// Preferences are applied again, so hints changed while painting molecules do not carry
		// over into the top annotations.
		applyRenderingPreferences(d);
		temp = anotherDoc;
		for (Annotation2 d4 : temp) {
			if (d4.isTop()) {
				d4.drawBackground(d);
				d4.drawContent(d);
				d4.drawForeground(d);
			}
		}

	}

	/**
	 * Renders st as black HTML through a throw-away JLabel, using g2d's font and translated to (x,
	 * y). The transform is restored afterwards and the colour is left black.
	 */
	public static void drawHtmlLabel(Graphics2D g2d, String st,
                                     float x, float y) {
		JLabel l = new JLabel("<html><font style=\"color:black;\">" + st
				+ "</font></html>");
		l.setFont(g2d.getFont());
		AffineTransform at = g2d.getTransform();
		g2d.translate(x, y);
		ComponentFactory.applyDefaultStyle(l);
		l.paint(g2d);
		g2d.setTransform(at);
		g2d.setColor(Color.BLACK);
	}

	/**
	 * Traces numTimes + 1 outer points at radius 7, each followed by an inner point at radius 5,
	 * stepping π/numTimes per point. With numTimes 5, the outer points sit 72° apart, and the last
	 * pass revisits the start and the first inner point before closePath.
	 */
	public static Shape createStarShape(float with, float innerradiuse,
                                        int numTimes) {
		GeneralPath gp = new GeneralPath();
		double r = 0;
		int i = 0;
		double turn = (Math.PI / (numTimes));
		while (i < numTimes + 1) {

			float xor = 7 * (float) Math.cos(r);
			float yor = -7 * (float) Math.sin(r);
			if (r == 0)
				gp.moveTo(xor, yor);
			else
				gp.lineTo(xor, yor);
			r += turn;
			float xinner = 5 * (float) Math.cos(r);
			float yinner = -5 * (float) Math.sin(r);
			gp.lineTo(xinner, yinner);
			r += turn;
			i++;
		}
		gp.closePath();

		return gp;
	}

	/**
	 * Swaps or adds the extension: "dir/a.txt" with "png" gives "dir/a.png", "notes" gives
	 * "notes.png", and a name already ending in ".png" is returned unchanged. A rebuilt name joins
	 * parent and file with "/" whatever the platform separator.
	 */
	public static String replaceExtension(String name, String newExt) {

		File file = new File(name);
		String parent = file.getParent();
		String filename = file.getName();

		int dotIndex = filename.lastIndexOf('.');

		// If no extension, return but append
		if (dotIndex == -1)
			return name + "." + newExt;

		if (!filename.endsWith("." + newExt)) {
			String base = filename.substring(0, dotIndex);

			name = (parent != null ? parent + "/" : "") + base + "."
					+ newExt;
		}

		return name;
	}

	/**
	 * Creates only the last directory level with mkdir and ignores its result, so a missing parent
	 * leaves f absent, though f is still returned.
	 */
	public static File ensureDirectory(String s) {
		File f = new File(s);
		if (!f.exists()) {
			f.mkdir();
		}
		return f;
	}

	/**
	 * Reads with the platform default charset; every line, the last included, is followed by "\n",
	 * whatever line breaks the file used.
	 */
	public static String readFileText(File file) throws IOException {
		StringBuilder result = new StringBuilder();

		FileReader fr = new FileReader(file);
		BufferedReader in = new BufferedReader(fr);

		String line;
		while ((line = in.readLine()) != null) {
			result.append(line + "\n");
		}

		in.close();
		fr.close();

		return result.toString();
	}

	/**
	 * Joins lines with "\n" and adds none at the end, unlike readFileText. Decodes with the
	 * platform default charset and closes the caller's stream.
	 */
	public static String readStreamText(InputStream is) throws IOException {
		StringBuilder result = new StringBuilder();

		BufferedInputStream bis = new BufferedInputStream(is);
		InputStreamReader fr = new InputStreamReader(bis);
		BufferedReader in = new BufferedReader(fr);

		String line;
		while ((line = in.readLine()) != null) {
			if (result.length() > 0)
				result.append("\n");
			result.append(line);
		}

		is.close();
		bis.close();
		fr.close();
		in.close();

		return result.toString();
	}

	/**
	 * Copies the whole file by channel transfer; on failure, both streams and channels are closed
	 * before the exception is rethrown.
	 */
	public static void copyFile(File sourceFile, File destFile)
			throws IOException {
		FileInputStream sis = new FileInputStream(sourceFile);
		FileChannel source = sis.getChannel();
		FileOutputStream sos = new FileOutputStream(destFile);
		FileChannel destination = sos.getChannel();

		try {
			source.transferTo(0, source.size(), destination);
		} catch (IOException e) {
			sis.close();
			sos.close();
			source.close();
			destination.close();
			throw e;
		}
		sis.close();
		sos.close();
		source.close();
		destination.close();
	}

	/**
	 * Returns the text after the last dot, or "" when there is no dot or the string ends with one;
	 * "a.tar.gz" gives "gz".
	 */
	public static String getExtension(String s) {
		String ext = "";

		if (s.contains(".") && !s.endsWith(".")) {
			ext = s.substring(s.lastIndexOf('.') + 1);
		}

		return ext;
	}

	/**
	 * Drops everything from the last dot only when that dot comes after the last '/', so "a/b.txt"
	 * gives "a/b" and "v1.2/readme" stays whole.
	 */
	public static String stripExtension(String s) {
		int slashIndex = s.lastIndexOf('/');
		int dotIndex = s.lastIndexOf('.');

		if (dotIndex != -1 && dotIndex >= slashIndex)
			return s.substring(0, dotIndex);
		else
			return s;
	}

	/**
	 * Deletes the contents recursively but not path itself, and skips entries whose names start
	 * with "Icon". The result reflects only deletes of direct children, not failures inside nested
	 * directories.
	 */
	public static boolean deleteDirectory(File path) {
		if (!path.isDirectory())
			return false;

		boolean success = true;
		for (File child : path.listFiles()) {
			if (child.isDirectory()) {
				deleteDirectory(child);
			}
			if (!child.getName().startsWith("Icon")) {
				if (!child.delete()) {
					success = false;
				}
			}
		}
		return success;
	}

	/**
	 * ClassLoader resource names carry no leading slash, so one is stripped; the result is null
	 * when the resource is missing.
	 */
	public static InputStream getResourceStream(String string) {
		if (string.startsWith("/"))
			string = string.substring(1);
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		InputStream is = cl.getResourceAsStream(string);
		return is;
	}

	/**
	 * Reads a StringReader or an InputStream to the end and closes it. Each byte of a stream
	 * becomes one char, so multi-byte text is not decoded; any other object yields "".
	 */
	public static String readAsString(Object resource) {
		StringBuilder page = new StringBuilder();
		try {
			if (resource instanceof StringReader) {
				StringReader sr = (StringReader) resource;
				int c = sr.read();
				while (c != -1) {
					page.append((char) c);
					c = sr.read();
				}
				sr.close();
			} else if (resource instanceof InputStream) {
				InputStream in = (InputStream) resource;
				BufferedInputStream bis = new BufferedInputStream(in);
				int c = bis.read();
				while (c != -1) {
					page.append((char) c);
					c = bis.read();
				}
				bis.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return page.toString();
	}

	/**
	 * Streams the file through an MD5 digest and returns it as lowercase hex. BigInteger drops
	 * leading zeros, so the string can be shorter than 32 characters. Returns null on any read or
	 * algorithm error.
	 */
	public static String computeMd5(File file) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");

			InputStream is = new FileInputStream(file);

			byte[] buffer = new byte[8192];

			int read = 0;
			while ((read = is.read(buffer)) >= 0) {
				digest.update(buffer, 0, read);
			}

			is.close();

			byte[] digestBytes = digest.digest();

			BigInteger bi = new BigInteger(1, digestBytes);
			String md5 = bi.toString(16);

			return md5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds a read-only, link-aware HTML pane whose text is the path argument, and wraps it in an
	 * HtmlScrollPane sized to size. It adds the scroll pane to panel and only then starts a
	 * PaneLoader on the pane.
	 */
	public static HtmlScrollPane addHtmlPanel(JPanel panel,
                                           String path, Dimension size, Border border,
                                           boolean sfocus) {
		JEditorPane pane = new JEditorPane();
		pane.setFocusable(sfocus);
		pane.setEditorKit(new CssEditorKit());

		pane.setText(path);

		pane.setEditable(false);
		pane.addHyperlinkListener(new LinkListener());

		HtmlScrollPane scroll = new HtmlScrollPane(
				pane);
		if (border != null)
			scroll.setBorder(border);
		scroll.setFocusable(sfocus);
		scroll.setPreferredSize(size);
		// Caret position 0 keeps the view scrolled to the top.
		pane.setCaretPosition(0);
		PaneLoader pl = new PaneLoader(pane);

		panel.add(scroll);
		pl.start();
		return scroll;
	}

	/**
	 * Wraps val in a full HTML page with the stylesheet from the css.txt resource and a body tag
	 * built for size 10. If reading the stylesheet fails, a page without the style block is
	 * returned instead.
	 */
	public static String wrapHtml(String val) {
		StringBuilder sb = new StringBuilder();

		try {
			sb.append("<html><head><style type=\"text/css\">");
			sb
					.append(readStreamText(AppUtils.class
							.getResourceAsStream("/materials/html/css.txt")));
			sb.append("</style></head>");
			sb.append(getBodyTag(10));
			sb.append(val);
			sb.append("</body></html>");

			return sb.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		StringBuilder fallback = new StringBuilder();
		fallback.append("<html>");
		fallback.append(getBodyTag(10));
		fallback.append(val);
		fallback.append("<body></html>");

		return fallback.toString();
	}

	public static String wrapHtmlDefault(String val) {
		return wrapHtmlWithSize(val, Constants.baseFontSize.value);
	}

	/**
	 * Wraps like wrapHtml's fallback: no stylesheet, and a body tag built for the given size.
	 */
	public static String wrapHtmlWithSize(String val, int size) {
		StringBuilder sb = new StringBuilder();

		sb.append("<html>");
		sb.append(getBodyTag(size));
		sb.append(val);
		sb.append("<body></html>");

		return sb.toString();
	}

	/**
	 * Opens a font tag coloured with ColorEncoder's hex form; the caller supplies the closing tag.
	 */
	public static String colorOpenTag(Color c) {
		StringBuilder sb = new StringBuilder();
		sb.append("<font");
		sb.append(" color=\"");
		sb.append((new ColorEncoder(c)).toHex());
		sb.append("\" >");
		return sb.toString();
	}

	/**
	 * Uses the same text for the href and the visible label, inserted as given.
	 */
	public static String createLink(String sb) {
		StringBuilder sbx = new StringBuilder();
		sbx.append("<a href=\"");
		sbx.append(sb);
		sbx.append("\">");
		sbx.append(sb);
		sbx.append("</a>");
		return sbx.toString();
	}

	public static String getDefaultBodyTag() {
		return getBodyTag(Constants.baseFontSize.value);
	}

	/**
	 * Adds one to the requested size on Linux, or on the flagged Mac platform when the font family
	 * is "Helvetica Neue", then converts it with Constants.fontSizeFor; size 10 on Linux becomes
	 * fontSizeFor(11). The family name goes inside single quotes in the style attribute.
	 */
	public static String getBodyTag(int fontSize) {

		if (Platform.isLinux
				|| (Platform.isMacOsX10_1 && Constants.fontFamily.value
						.equals("Helvetica Neue"))) {
			fontSize += 1;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("<body");
		sb.append(" style=\"");
		sb.append("font-size:");
		sb.append(Constants.fontSizeFor(fontSize));
		sb.append("px;");
		sb.append("font-family:'");
		sb.append(Constants.fontFamily.value);
		sb.append("'\"");
		sb.append(">");

		return sb.toString();
	}

	/**
	 * Paints the component at its current size into a new translucent image.
	 */
	public static BufferedImage captureComponent(Component c,
                                                 double factor) {
		Dimension dim = c.getSize();
		BufferedImage image = createArgbImage(dim.width, dim.height);
		Graphics2D g2d = (Graphics2D) image.createGraphics();
		c.paint(g2d);
		g2d.dispose();

		return image;
	}

	/**
	 * Returns a BufferedImage unchanged; any other image is copied into a new one whose alpha
	 * support follows hasAlpha2. Going through ImageIcon loads the pixels, so width and height are
	 * known before the copy.
	 */
	public static BufferedImage toBufferedImage(Image image) {
		if (image == null)
			return null;
		if (image instanceof BufferedImage) {
			return (BufferedImage) image;
		}
		ImageIcon icon = new ImageIcon(image);
		Image image2 = icon.getImage();

		boolean hasAlpha = hasAlpha2(image2);
		BufferedImage bufferedImage = hasAlpha ? createArgbImage(
				image2.getWidth(null), image2.getHeight(null))
				: createRgbImage(image2.getWidth(null), image2
						.getHeight(null));

		// Fallback for when the helper returned no image, using plain int RGB or ARGB.
		if (bufferedImage == null) {
			int bufferedImageType = BufferedImage.TYPE_INT_RGB;
			if (hasAlpha) {
				bufferedImageType = BufferedImage.TYPE_INT_ARGB;
			}
			bufferedImage = new BufferedImage(image2.getWidth(null), image2
					.getHeight(null), bufferedImageType);
		}

		// Copy image to buffered image
		Graphics g = bufferedImage.createGraphics();

		// Paint the image onto the buffered image
		g.drawImage(image2, 0, 0, null);
		g.dispose();

		return bufferedImage;
	}

	/**
	 * Renders a document to an ARGB image sized to its bounds plus a margin on every side. It
	 * initialises each distinct element of the atoms once, runs the layout engine, then paints
	 * through paintDocument with toBeAligned as the annotation list.
	 */
	public static BufferedImage renderToImage(ArrayList arrayList,
                                              ArrayList anotherDocument,
                                              ArrayList toBeAligned,
                                              boolean transparent) {
		boolean reCenter = true;
		Rectangle2D bounds = GeometryUtil.computeDocumentBounds(arrayList,
				anotherDocument, toBeAligned, reCenter);
		// Shifting left by one doubles the margin, one for each side; a bound 100 wide with margin
		// 10 gives 120.
		int width = (int) Math.round(bounds.getWidth()
				+ (Constants.margin.value << 1));
		int height = (int) Math.round(bounds.getHeight()
				+ (Constants.margin.value << 1));

		// Non-positive sizes fall back to 612 by 792 so the image can still be created.
		if (width <= 0) {
			width = 612;
		}
		if (height <= 0) {
			height = 792;
		}

		BufferedImage image = new BufferedImage(width, height,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		// After this translation, the point at the bounds' minimum minus the margin sits at pixel
		// (0, 0).
		g2.translate(-(bounds.getMinX() - Constants.margin.value),
				-(bounds.getMinY() - Constants.margin.value));

		if (!transparent && Constants.backgroundColor.value != null) {
			g2.setColor(Constants.backgroundColor.value);
			// The fill starts 5 units before the image edge and is 10 larger than the image, so it
			// covers every pixel.
			g2.fillRect((int) Math.round(bounds.getMinX() - Constants.margin.value - 5),
					(int) Math.round(bounds.getMinY() - Constants.margin.value - 5),
					width + 10, height + 10);
		}

		// done makes each element's init run once, even when many atoms share that element.
		ArrayList done = new ArrayList();
		Iterator i2 = arrayList.iterator();
		while (i2.hasNext()) {
			Atom4 a = (Atom4) i2.next();

			if(!done.contains(a.getElement()))
			{
				done.add(a.getElement());
				a.getElement().init();
			}
		}

		LayoutEngine syn = new LayoutEngine(arrayList,
				anotherDocument);
		syn.prepare().run();

		paintDocument(g2, arrayList,
				toBeAligned);

		g2.dispose();

		return image;
	}

	/**
	 * A non-buffered image is probed by grabbing one pixel to learn its colour model; an interrupt
	 * during the grab is ignored and the model is read anyway.
	 */
	public static boolean hasAlpha2(Image image) {
		if (image instanceof BufferedImage) {
			BufferedImage bimage = (BufferedImage) image;
			return bimage.getColorModel().hasAlpha();
		}

		// 1-pixel grab from a non-BufferedImage
		PixelGrabber pixelGrabber = new PixelGrabber(image, 0, 0, 1, 1, false);
		try {
			pixelGrabber.grabPixels();
		} catch (InterruptedException e) { // ignore
		}

		ColorModel colorModel = pixelGrabber.getColorModel();
		return colorModel.hasAlpha();
	}

	/**
	 * Starts the command, waits for it to exit and destroys the process; failures to start or wait
	 * are printed, not thrown.
	 */
	public static void runProcess(String[] cmd, boolean wait) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			p.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (p != null)
			p.destroy();
	}

	/**
	 * Gives the scheme, with "s" added when useHttps is set, and, when simple is true, a "dev" or
	 * "www" host prefix chosen by devServer. With simple false only the scheme is returned, so the
	 * caller supplies the full host.
	 */
	private static StringBuilder buildBaseUrl(boolean simple) {
		StringBuilder sb = new StringBuilder();

		sb.append("http");
		if (Constants.useHttps.value)
			sb.append('s');
		sb.append("://");

		if (simple) {
			if (Constants.devServer.value)
				sb.append("dev");
			else
				sb.append("www");
		}

		return sb;
	}

	/**
	 * Appends the product domain to the base unless the relay.url property is set, in which case
	 * that value replaces the whole base. Then it adds the updates path with the product and
	 * version query values, inserted without encoding.
	 */
	public static String buildUpdateUrl(String version) {
		StringBuilder sb = buildBaseUrl(true);
		sb.append('.');
		sb.append(AppInfo.instance.getDomain());
		// the relay.url setting points the update notes at the relay server as well
		if (System.getProperty("relay.url") != null)
			sb = new StringBuilder(System.getProperty("relay.url"));
		sb.append("/updates.php");
		sb.append("?product=");
		sb.append(AppInfo.instance.getSafeProductName());
		sb.append("&version=");
		sb.append(version);

		return sb.toString();
	}

	/**
	 * The relay.url system property points the program at another relay server.
	 */
	public static String getHqUrl() {
		// When set, the property's value is returned as is, without the HQ path.
		if (System.getProperty("relay.url") != null)
			return System.getProperty("relay.url");
		StringBuilder sb = buildBaseUrl(true);
		sb.append(".vendor.example/hq_v030000/HQ");
		return sb.toString();
	}

	/**
	 * Host prefix plus the vendor feed path; relay.url does not affect it.
	 */
	public static String getFeedUrl() {
		StringBuilder sb = buildBaseUrl(true);
		sb.append(".vendor.example/feed/rss2/");
		return sb.toString();
	}

	public static String getContactUrl() {
		StringBuilder sb = buildBaseUrl(false);
		sb.append("www.vendor.example/contact-us");
		return sb.toString();
	}

	public static String getSupportUrl() {
		StringBuilder sb = buildBaseUrl(false);
		sb.append("support.vendor.example/");
		return sb.toString();
	}

	public static String getWebAppUrl() {
		StringBuilder sb = buildBaseUrl(false);
		sb.append("web.product.example/");
		return sb.toString();
	}

	/**
	 * A headless runtime has no screen configuration, so a plain image of the source's type is
	 * made; otherwise the image is compatible with the default screen and keeps the source's
	 * transparency.
	 */
	public static BufferedImage createCompatibleImage2(
			BufferedImage image, int width, int height) {
		if (GraphicsEnvironment.isHeadless()) {
			return new BufferedImage(width, height, image.getType());
		}

		return getDefaultGraphicsConfig().createCompatibleImage(width, height,
				image.getTransparency());
	}

	/**
	 * Headless runtimes get a plain int RGB image; otherwise an opaque image compatible with the
	 * default screen.
	 */
	public static BufferedImage createRgbImage(int i, int j) {
		if (GraphicsEnvironment.isHeadless()) {
			return new BufferedImage(i, j, BufferedImage.TYPE_INT_RGB);
		}

		return getDefaultGraphicsConfig().createCompatibleImage(i, j);
	}

	/**
	 * Headless runtimes get a plain int ARGB image; otherwise a translucent image compatible with
	 * the default screen.
	 */
	public static BufferedImage createArgbImage(int i, int j) {
		if (GraphicsEnvironment.isHeadless()) {
			return new BufferedImage(i, j, BufferedImage.TYPE_INT_ARGB);
		}

		return getDefaultGraphicsConfig().createCompatibleImage(i, j,
				BufferedImage.TRANSLUCENT);
	}

	/**
	 * Reaches the default screen device, which throws HeadlessException in a headless runtime,
	 * hence the headless checks in its callers.
	 */
	private static GraphicsConfiguration getDefaultGraphicsConfig() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getDefaultConfiguration();
	}

	/**
	 * Returns the image as is when headless or when it already uses the screen's colour model;
	 * otherwise redraws it into a screen-compatible copy.
	 */
	public static BufferedImage toCompatibleImage(BufferedImage image,
                                                  ImageObserver observer) {
		if (GraphicsEnvironment.isHeadless()) {
			return image;
		}

		if (image.getColorModel().equals(
				getDefaultGraphicsConfig().getColorModel())) {
			return image;
		}

		BufferedImage compatibleImage = getDefaultGraphicsConfig()
				.createCompatibleImage(image.getWidth(), image.getHeight(),
						image.getTransparency());
		Graphics2D g = compatibleImage.createGraphics();
		g.drawImage(image, 0, 0, observer);
		g.dispose();

		return compatibleImage;
	}
}
