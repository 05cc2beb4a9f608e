package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import javax.vecmath.Point2f;

/**
 * Generate a two dimensional structure depiction of a molecule
 */
public final class StructureDepictor extends AbstractLayout {

	private RingSystemPartition rings;
	private RingPlacer ringPlacer;
	private AngleConstraintMap angleConstraints;
	private CoordinateGenerator solver;
	
	public final static Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	static {
		reference.addAuthor(new Author("Robin", "T", "Example"));
		reference.addAuthor(new Author("Casey", "Sample"));
		reference.addAuthor(new Author("Morgan", "Placeholder"));
		reference.setTitle("2D Structure Depiction");
		reference.setPublisher("J. Chem. Inf. Model.");
		reference.setYear(2006);
		reference.setPageStart(46);
		reference.setPages(1107);
		reference.setPageEnd(1123);
	}
	/**
	 * One unseeded generator shared by all instances, so repeated layouts of the same molecule can
	 * pick different candidates.
	 */
	private static final Random random = new Random();

	public StructureDepictor(Molecule2 molecule) {
		super(molecule);
		this.molecule = molecule;

		// With no atoms there is nothing to lay out, so the partition, placer, constraint map and
		// solver are left unset.
		if (molecule == null || molecule.getAtoms().isEmpty())
			return;
		
		this.rings = new RingSystemPartition(molecule);
		this.ringPlacer = new RingPlacer(molecule, this.rings);
		this.angleConstraints = new AngleConstraintMap(molecule, this.rings);
		this.solver = new CoordinateGenerator(molecule, this.rings, this.ringPlacer, this.angleConstraints);
		
	}

	/**
	 * Generate a two dimensional depiction
	 */
	@Override
	protected final void layoutStep() {
		boolean bentChain = false;
		// A three-atom, two-bond molecule with no bond of order 3 or more is placed directly as a
		// bent chain, skipping ring and solver work.
		if ( Constants.bondAngle.value != 180 && molecule.getAtoms().size() 	== 3
	                                      && molecule.getBonds().size() == 2
	                                      && ((DrawableBond)molecule.getBonds().get(0)).getBondOrder().getValue() < 3
	                                      && ((DrawableBond)molecule.getBonds().get(1)).getBondOrder().getValue() < 3) {
			ArrayList attached = new ArrayList(2);
			Atom3 connector = null;
			// The centre atom is the one with two bonds; the other two are the ends.
			for (Object o: molecule.getAtoms()) {
				Atom3 a = (Atom3)o;
				if (a.getBonds().size()==2) {
					connector = a;
				} else {
					attached.add(a);
				}
			}
			connector.getCoordinates().set(0,0,0);
			// The angle is 7π/6 (210°): with bond length L, x ≈ -0.866L and y = -0.5L, so the ends
			// go to (-0.866L, 0.5L) and (0.866L, 0.5L) around the centre at the origin.
			float x = (float)Math.cos(3.665191429188092)*Constants.bondLength.value;
			float y = (float)Math.sin(3.665191429188092)*Constants.bondLength.value;
			((Atom3)attached.get(0)).getCoordinates().set(x,-y,0);
			((Atom3)attached.get(1)).getCoordinates().set(-x,-y,0);
			bentChain = true;
		}
		
		// If no atom is marked, all atoms are marked for this run so every atom gets hydrogen and
		// label placement; the marks are removed again at the end.
		boolean oldAtomsHaveBeenUsed = false;
		for (Object o: molecule.getAtoms()) {
			Atom4 a = (Atom4)o;
			if (a.isMarked()) {
				oldAtomsHaveBeenUsed = true;
			}
		}
		if (!oldAtomsHaveBeenUsed) {
			for (Object o: molecule.getAtoms()) {
				Atom4 a = (Atom4)o;
				a.setMarked(true);
			}
		}

		if (!bentChain) {
		// Partitioning runs first because the constraint step reads the partition's ring atoms,
		// bridges and bridge systems.
		this.rings.partition();
		this.ringPlacer.placeRings();
		this.angleConstraints.addDefaultConstraints();
		Point2f[] structure = null;

		// Generate alternative depictions, select the structure with the lowest nonbonded repulsion
		double best_score = Double.POSITIVE_INFINITY;
		// A partition of size 1 yields a single candidate; otherwise 100 solver runs compete.
		int structureNum = (this.rings.getSize() == 1) ? 1 : 100;
		for (int iStructure = 0; iStructure < structureNum; iStructure++) {
			
			Point2f[] new_structure = this.solver.generateCoordinates(random);
			double score = 0;
			for (int iAtom = 0; iAtom < new_structure.length - 1; iAtom++) {
				Point2f oPoint1 = new_structure[iAtom];
				for (int jAtom = iAtom + 1; jAtom < new_structure.length; jAtom++) {
					double dx = oPoint1.distance(new_structure[jAtom]);
					// Repulsion is 1/d², with d² floored at 0.0001 so coincident atoms add 10000
					// instead of dividing by zero; d = 2 adds 0.25.
					dx = 1 / Math.max(0.0001, Math.pow(dx, 2));
					// Each pair term is divided by the solver's getAngles values for both atoms,
					// so the array must have one entry per atom.
					dx = dx / this.solver.getAngles()[iAtom] / this.solver.getAngles()[jAtom];
					score += dx;
				}
			}

			// The null check keeps the first candidate even when its score is infinite or NaN, so
			// a structure always exists after the loop.
			if (structure == null || score < best_score) {
				best_score = score;
				structure = new_structure;
			}
		}
		Point2f[] best_structure = structure;
			
	// The orientation search runs only when there are no ring systems; otherwise the
	// lowest-repulsion candidate is used as is.
	if(rings.getRingSystems().isEmpty()){	
		// Rotate the structure so that each bond in turn lies on a preferred angle
		// and keep the rotations aligning the most bonds
		float longestWidthRange = -1.0f;
			
		double p = 0;
			
		ArrayList<Point2f[]> reverseStructures = new ArrayList<Point2f[]>();

		// Starts below any reachable count so the first bond's rotation is always recorded.
		int bestCriterion = -1; // Used to keep track of the quality of the depiction

		for (Bond2 bond : molecule.getBonds()) {
			Point2f[] altStructure = new Point2f[structure.length];
			Point2f orig = null;
			int criterion = 0;
			// Each rotation pivots about the bond's first atom; the pivot has distance 0 and so
			// stays in place.
			Point2f stereoCarbon = structure[molecule.getAtoms().indexOf(bond.getFirstAtom())];

			// rotate the structure so that this bond is horizontal
			if (Constants.bondAngle.value == 180) {
				orig = structure[molecule.getAtoms().indexOf(bond.getSecondAtom())];
				// Negating the bond's angle makes the bond horizontal once p is added to every
				// atom's polar angle about the pivot.
				p = -GeometryUtil.angle(stereoCarbon, orig, 0, false);

				// counter the angle by the amount we have just rotated the
				// structure by
				for (int atomIndex = 0; atomIndex < altStructure.length; atomIndex++) {
					Point2f to = structure[atomIndex];
					float d = stereoCarbon.distance(to);
					double angle = GeometryUtil.angle(stereoCarbon,to, 0, false);
					angle = angle + p;
					altStructure[atomIndex] = new Point2f(stereoCarbon.x + (d * (float) Math.cos(angle)),stereoCarbon.y + (d * (float) Math.sin(angle)));
				}

				// check how many at 90 degrees
				for (Bond2 b : molecule.getBonds()) {
					double angle = GeometryUtil.angle(altStructure[molecule.getAtoms().indexOf(b.getFirstAtom())],altStructure[molecule.getAtoms().indexOf(b.getSecondAtom())], 0, false);
					// Java's % keeps the sign of the dividend, so the absolute value lets negative
					// angles count as aligned.
					double mod = Math.abs(angle % (Math.PI / 2));
					if (mod < 0.0001) { // right close to 0 or 90
						criterion++;
					}
				}

			} else {
				// rotate the structure so that this bond lies at 30 degrees
				orig = structure[molecule.getAtoms().indexOf(bond.getSecondAtom())];
				p = 0.5235987755982988 - GeometryUtil.angle(stereoCarbon, orig, 0, false);

				// counter the angle by the amount we have just rotated the structure by
				for (int atomIndex = 0; atomIndex < altStructure.length; atomIndex++) {
					Point2f next = structure[atomIndex];
					float d = stereoCarbon.distance(next);
					double angle = GeometryUtil.angle(stereoCarbon,next, 0, false);
					angle = angle + p;
					altStructure[atomIndex] = new Point2f(stereoCarbon.x + (d * (float) Math.cos(angle)),stereoCarbon.y + (d * (float) Math.sin(angle)));
				}

				// check how many at multiples of 30 degrees
				for (Bond2 b : molecule.getBonds()) {
					double angle = GeometryUtil.angle(altStructure[molecule.getAtoms().indexOf(b.getFirstAtom())],altStructure[molecule.getAtoms().indexOf(b.getSecondAtom())], 0, false);
					double mod = Math.abs(angle % 0.5235987755982988);
					if (mod < 0.0001 || Math.abs(angle % Math.PI) < 0.0001) { // right close to multiple of 30 or 180
						criterion++;
					} else {
						mod = Math.abs(angle % 1.0471975511965976);
						if (mod < 0.0001) { // right close to multiple of 60
							criterion=criterion+2;
						}
					}
				}
			}

			// we have the best criterion so far so we choose this structure to be returned
			if (criterion > bestCriterion){
				reverseStructures.clear();
				reverseStructures.add(altStructure);
				bestCriterion = (int) criterion;

			} else if (criterion == bestCriterion){
				reverseStructures.add(altStructure); // we have an equivalent criterion so we put both structures in the list
			}
	
		}

		// now try and choose the best structure from the list by choosing the
		// one with the highest x range

		for (Point2f[] structure1 : reverseStructures) {

			// Despite its name, xrange holds the minimum x; the width is xmax minus it.
			float xrange = Float.POSITIVE_INFINITY;
			float xmax = Float.NEGATIVE_INFINITY;

			for (Point2f point : structure1) {
				Point2f to = point;
				xrange = Math.min(xrange, to.x);
				xmax = Math.max(xmax, to.x);
			}
			float overallRange = xmax - xrange;
			// Widths are never negative, so the first tied rotation always beats -1; a later one
			// must be strictly wider. With no bonds the list is empty and the lowest-repulsion
			// structure is kept.
			if (overallRange > longestWidthRange) {
				longestWidthRange = overallRange;
				best_structure = structure1;
			}
		}
		}

		// move all atoms
		structure = best_structure;
		// Structure index i is the atom at index i of molecule.getAtoms(); every indexOf lookup
		// above relies on that order.
		for (int atomIndex = 0; atomIndex < structure.length; atomIndex++) {
			Point2f p = structure[atomIndex];
			((Atom4)molecule.getAtoms().get(atomIndex)).getCoordinates().set(p.x, p.y, 0);
		}
		
		}
		// Slightly nudge all pairs of atoms which are still on nearly the same point
		for (int i = 0; i < molecule.getAtoms().size(); i++) {
			for (int j = i + 1; j < molecule.getAtoms().size(); j++) {
				Atom4 ac = (Atom4)molecule.getAtoms().get(i);
				Atom4 ac2 = (Atom4)molecule.getAtoms().get(j);

				// Atoms closer than 0.01 are each pushed a third of a bond length along the angle
				// of the value at largestGap index 0, plus π. The y shift is subtracted, matching
				// the other placements here.
				if (ac.getCoordinates().distance(ac2.getCoordinates()) < 0.01) {

					ArrayList pair = new ArrayList(2);
					pair.add(ac);
					pair.add(ac2);

					for (Iterator it3 = pair.iterator(); it3.hasNext();) {
						Atom4 ac3 = (Atom4)it3.next();
						double angle = GeometryUtil.largestGap(GeometryUtil.bondAngles(ac3, false))[0]+Math.PI;
						float len = Constants.bondLength.value / 3;
						float xshift = len * (float) Math.cos(angle);
						float yshift = len * (float) Math.sin(angle);
						ac3.moveTo(ac3.getCoordinates().x + xshift, ac3.getCoordinates().y - yshift);
					}
				}
			}
		}

		// finally loop over our atoms and re-arrange any hydrogens
		for (Object o: molecule.getAtoms()) {
			Atom4 ac = (Atom4)o;
			// Only marked atoms get hydrogens and labels repositioned.
			if (ac.isMarked()) {
				ArrayList r = ac.getHydrogens();
				if (!r.isEmpty()) {
					double[] bondAngles = GeometryUtil.bondAngles(ac, false);
					double[] occAngles = GeometryUtil.largestGap(bondAngles);
					// A largest gap of exactly 2π/n means all n bonds are evenly spaced, so
					// hydrogens are spread over every gap instead of only the largest one.
					if (bondAngles.length > 1
							&& Math.abs(occAngles[1] - (2 * Math.PI / bondAngles.length)) < 1e-06) {
						// Hydrogens are shared out per gap, and the first gaps take one extra
						// each: 4 hydrogens over 3 bonds gives c = 1 and one extra, so 2, 1 and 1.
						int c = r.size() / bondAngles.length;

						int ringHydrogens = r.size() - (c * bondAngles.length);

						// Place the hydrogens evenly in between the
						// existing bonds
						int cnt = 0;
						for (int p2 = 0; p2 < bondAngles.length; p2++) {
							int linearHydrogens = c;
							if (p2 < ringHydrogens) {
								linearHydrogens++;
							}
							// k hydrogens split a gap into k + 1 equal steps, starting one step
							// past the bond angle.
							double dA = occAngles[1] / (linearHydrogens + 1);
							double cA = bondAngles[p2] + dA;
							for (int h = 0; h < linearHydrogens; h++) {
								AtomGlyph hydrogen = (AtomGlyph) r.get(cnt);
								cnt++;
								double x = Constants.hydrogenDistance.value * (float) Math.cos(cA);
								double y = Constants.hydrogenDistance.value * (float) Math.sin(cA);
								hydrogen.setPosition(ac.getCoordinates().x + (float) x,
										ac.getCoordinates().y - (float) y);
								cA += dA;
							}
						}

					} else {
						// Otherwise all hydrogens go into the largest gap: two hydrogens in a 180°
						// gap sit at its centre ±30°.
						double dA = occAngles[1] / (r.size() + 1);
						double cA = (occAngles[0] - (occAngles[1] / 2)) + dA;
						for (Iterator it2 = r.iterator(); it2.hasNext();) {
							AtomGlyph h = (AtomGlyph) it2.next();
							double x = Constants.hydrogenDistance.value * (float) Math.cos(cA);
							double y = Constants.hydrogenDistance.value * (float) Math.sin(cA);
							h.setPosition(ac.getCoordinates().x + (float) x, ac.getCoordinates().y - (float) y);
							cA += dA;
						}

					}
				}
				// keep the label next to the atom
				if (ac.getLabel() != null) {
					// The label centre sits at a fixed offset of +10 in x and -10 in y from the
					// atom.
					ac.getLabelCenter().set(ac.getCoordinates().x+10.0f, ac.getCoordinates().y-10.0f,0);
				}
				
			}
		}

		// Only marks set by this call are cleared, so marks set by the caller survive.
		if (!oldAtomsHaveBeenUsed) {
			for (Object o: molecule.getAtoms()) {
				Atom4 a = (Atom4)o;
				a.setMarked(false);
			}
		}

		return;
	}
	
	
}
