package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import javax.vecmath.Point2f;

/**
 * The {@link CoordinateGenerator} places the atoms
 * of a molecule system by system in breadth-first
 * order, starting at the largest ring system and
 * using the positions given by a {@link RingPlacer}.
 *
 */
public final class CoordinateGenerator
{
    private final Molecule2 molecule;
    private final RingSystemPartition ringPartition;
    private final RingPlacer positioner;
    private final AngleConstraintMap torsions;
    private final float[] angles;
    
    protected CoordinateGenerator(Molecule2 molecule, RingSystemPartition ringPartition, 
            RingPlacer positioner, AngleConstraintMap torsions)
    {
        super();
        
        this.molecule = molecule;
        this.ringPartition = ringPartition;
        this.positioner = positioner;
        this.torsions = torsions;
        
        // One weight per atom, indexed like the molecule's atom list, and reset to 1 on every
        // call.
        this.angles = new float[molecule.getAtoms().size()];
    }
    
    /**
     * Computes coordinates for all atoms in the associated molecule.
     * Uses predefined torsion angles when possible.
     *
     * @param rand random number generator
     * @return An array of 2D-coordinates (Point2f)
     */
    public final Point2f[] generateCoordinates(Random rand)
    {
        // An empty molecule returns at once, without drawing from the random generator.
        if(this.molecule.getAtoms().isEmpty()) {
            return new Point2f[0];
        }
        
        // prepare all atoms as they are set to visited=true by the graph algorithm
        for(Iterator it = molecule.getAtoms().iterator(); it.hasNext();) {
            ((Atom4)it.next()).setVisited(false);
        }
        
        // Every slot starts at the origin and stays there until its group is placed. The collision
        // test below also compares against these unplaced slots.
        final Point2f[] coords = new Point2f[molecule.getAtoms().size()];
        
        // prepare array entries
        for(int i = 0; i < coords.length; ++i) {
            coords[i] = new Point2f();
            this.angles[i] = 1F;
        }
        
        // init breadth-first search
        final KeyQueue q = new KeyQueue();
        // Maps each newly reached atom to the bond it was reached through, so a later torsion can
        // be measured against that bond.
        final HashMap predecessors = new HashMap();
        
        // The start branch runs only on the first pass, since an empty queue afterwards ends the
        // loop. Atoms not reachable from the start group keep the origin.
        do {
            ArrayList ring = null;
            
            if(q.isEmpty()) {
                // With no ring systems, the group of a random atom is the start, so the generator
                // decides where the layout begins.
                if(ringPartition.getRingSystems().isEmpty()) {
                    // start at the system of a random atom
                    ring = (ArrayList)ringPartition.getRingMap().get(
                            molecule.getAtoms().get(rand.nextInt(molecule.getAtoms().size())));
                }
                else {
                    // begin BFS at largest ring system
                    for(Iterator it = ringPartition.getRingSystems().iterator(); it.hasNext();) {
                        final ArrayList ringSystem = (ArrayList)it.next();
                        
                        // The strict comparison keeps the first of equally large ring systems.
                        if( (ring == null) || (ring.size() < ringSystem.size()) ) {
                            ring = ringSystem;
                        }
                    }
                }
                
                // place the start system at its predefined positions
                for(Iterator it = ring.iterator(); it.hasNext();) {
                    final Atom4 atom = (Atom4)it.next();
                    
                    // The start group keeps its template positions unchanged; all later groups are
                    // turned to fit onto it. indexOf is a linear search, so each lookup costs the
                    // atom count.
                    coords[molecule.getAtoms().indexOf(atom)].set(positioner.getPosition(atom));
                }
            }
            else
            {
                // pop new current bond from queue
                final DrawableBond hb = (DrawableBond)q.remove();
                final Atom4 currentInside, currentOutside;
                
                // The end reporting placed becomes the anchor. If the first atom is not placed,
                // the second is taken as the anchor.
                if(hb.getFirstAtom().isPlaced()) {
                    currentInside = hb.getFirstAtom();
                    currentOutside = hb.getSecondAtom();
                }
                else {
                    currentInside = hb.getSecondAtom();
                    currentOutside = hb.getFirstAtom();
                }
                
                // associate predecessor and successor
                predecessors.put(currentOutside, hb);
                
                // the system of the atom to be placed
                ring = (ArrayList)ringPartition.getRingMap().get(currentOutside);
                
                // ring atom positions relative to the current outside atom
                Point2f[] rotatedRingAtoms = new Point2f[ring.size()];
                // Template positions are shifted so the outside atom sits at the origin, which
                // lets rotation and mirroring pivot around it. Every atom reached must be a key of
                // the ring map.
                Point2f currentOutsidePosition = new Point2f(positioner.getPosition(currentOutside));
                
                for(int i = 0; i < ring.size(); ++i) {
                    rotatedRingAtoms[i] = new Point2f(positioner.getPosition((Atom3)ring.get(i)));
                    rotatedRingAtoms[i].sub(currentOutsidePosition);
                }

                // compute neighbor angles
                final double[] bondAngles = computeBondAngles(currentInside, coords);
                // The direction of the new bond is the first bisector angle derived from the
                // anchor's placed neighbours.
                double predecessorAngle = GeometryUtil.getBisectAngles(bondAngles)[0];

                final double[] neighborAngles = computeNeighborAngles(currentOutside, ring, rotatedRingAtoms);
                // The same calculation for the outside atom's bonds within its own group, using
                // template coordinates.
                double bondBisect = GeometryUtil.getBisectAngles(neighborAngles)[0];
                
                // check for angle constraints on the inside atom
                ArrayList constraints = torsions.getConstraints(currentInside);
                
                if((constraints != null) && !constraints.isEmpty()) {
                    ArrayList undone = new ArrayList(constraints.size());
                    
                    for(Iterator it = constraints.iterator(); it.hasNext();) {
                        final AngleTarget angle = (AngleTarget)it.next();
                        
                        if(!angle.isDone()) {
                            undone.add(angle);
                        }
                    }
                    
                    if(!undone.isEmpty()) {
                        boolean collidingAtoms = false;
                        
                        double baseAngle = predecessorAngle;
                        
                        // When some of the anchor's constraints are already used, the torsion is
                        // measured from the bond to the anchor's predecessor. If the anchor has no
                        // predecessor, the chosen angle is still marked done and its weight
                        // recorded, but the default direction is kept.
                        if(undone.size() != constraints.size()) {
                            // can we compute it (is there already a predecessor)?
                            final Bond2 bond = (Bond2)predecessors.get(currentInside);
                            
                            if(bond != null) {
                                // place torsion angle on predecessor
                                baseAngle = GeometryUtil.getAngle(coords[molecule.getAtoms().indexOf(bond.getOtherAtom(currentInside))], 
                                        coords[molecule.getAtoms().indexOf(currentInside)], 0.0, false);
                            } 
                            else {
                                collidingAtoms = true;
                            }
                        }
                        
                        // select a new random angle out of all undone angles
                        final AngleTarget targetAngle = (AngleTarget)undone.get(rand.nextInt(undone.size()));
                        targetAngle.setDone(true);
                        
                        angles[molecule.getAtoms().indexOf(currentOutside)] = targetAngle.getWeight();
                        
                        // compute angle and position to set
                        final double delta = baseAngle + (Math.PI - targetAngle.getAngle());
                        final Point2f finalPos = new Point2f(coords[molecule.getAtoms().indexOf(currentInside)]);
                        finalPos.x += Math.cos(delta) * Constants.bondLength.value;
                        // Subtracting the sine means y grows downward, so positive angles turn
                        // counterclockwise on screen; every placement here uses this convention.
                        finalPos.y -= Math.sin(delta) * Constants.bondLength.value;
                        
                        for(int k = 0; k < coords.length; ++k) {
                            // Any slot within 0.01 of the proposed position rejects the torsion,
                            // including unplaced slots still at the origin.
                            if(coords[k].distance(finalPos) < 0.01) {
                                collidingAtoms = true;
                                break;
                            }
                        }
                        
                        if(!collidingAtoms) {
                            // no colliding atoms found, apply delta angle
                            predecessorAngle = delta;
                        }
                    }
                }
                
                // check for possible torsions on current outside atom
                if( (ring.size() != 1) && (constraints = torsions.getConstraints(currentOutside)) != null && !constraints.isEmpty()) {
                    // A single atom is skipped because it has no group bonds to turn, and the
                    // rotation below runs only for larger groups.
                    ArrayList undone = new ArrayList(constraints.size());
                    
                    for(Iterator it = constraints.iterator(); it.hasNext();) {
                        final AngleTarget angle = (AngleTarget)it.next();
                        
                        if(!angle.isDone()) {
                            undone.add(angle);
                        }
                    }
                    
                    if(!undone.isEmpty()) {
                        // select a new random angle off all undone angles
                        final AngleTarget targetAngle = (AngleTarget)undone.get(rand.nextInt(undone.size()));
                        targetAngle.setDone(true);
                        
                        angles[molecule.getAtoms().indexOf(currentOutside)] = targetAngle.getWeight();

                        // The same offset as for the anchor, applied to the group's bisector.
                        bondBisect += (Math.PI - targetAngle.getAngle());
                    }
                }
                
                // set base length
                final Point2f finalPos = new Point2f(coords[molecule.getAtoms().indexOf(currentInside)]);
                finalPos.x += Constants.bondLength.value * Math.cos(predecessorAngle);
                finalPos.y -= Constants.bondLength.value * Math.sin(predecessorAngle);

                // translate ring atoms to new position
                for(Iterator it = Arrays.asList(rotatedRingAtoms).iterator(); it.hasNext();) {
                    ((Point2f)it.next()).add(finalPos);
                }

                // rotate and possibly mirror if the system has more than one atom
                if(ring.size() > 1) {
                    // Turns the template so that direction bondBisect maps to predecessorAngle +
                    // π, the direction from the outside atom back to the anchor. Example:
                    // predecessorAngle 0 and bondBisect π/2 give a shift of π/2, and π/2 + π/2 =
                    // π.
                    final double shift = (predecessorAngle - bondBisect) + Math.PI;

                    // The pivot is the outside atom, not the group's centroid, so the bond length
                    // to the anchor is kept.
                    final Point2f ringCenter = new Point2f(rotatedRingAtoms[ring.indexOf(currentOutside)]);

                    // rotate all ring atoms around shift angle
                    for(final Object element : Arrays.asList(rotatedRingAtoms)) {
                        final Point2f atom = (Point2f)element;
                        final float r = atom.distance(ringCenter);
                        final double delta = shift + GeometryUtil.getAngle(ringCenter, atom, 0.0, false);

                        atom.set(ringCenter.x + (r * (float)Math.cos(delta)), ringCenter.y - (r * (float)Math.sin(delta)));
                    }

                    // in half of all cases, mirror the ring atoms at the axis through
                    // the predecessor and the attachment atom
                    if(rand.nextInt(2) == 1) {
                        // Reflects across the line from the anchor through the outside atom: an
                        // angle φ seen from the anchor becomes 2θ − φ at the same distance, so the
                        // outside atom stays put.
                        final Point2f predPos = coords[molecule.getAtoms().indexOf(currentInside)];
                        final double theta = GeometryUtil.getAngle(predPos, ringCenter, 0.0, false);

                        for(final Object element : Arrays.asList(rotatedRingAtoms)) {
                            final Point2f atom = (Point2f)element;
                            final double delta = (theta * 2) - GeometryUtil.getAngle(predPos, atom, 0.0, false);
                            final float r = predPos.distance(atom);
                            
                            atom.set(predPos.x + (r * (float)Math.cos(delta)), predPos.y - (r * (float)Math.sin(delta)));
                        }
                    }
                }

                // finalize all positions by translating atoms to real coordinates array
                for(final Object element : ring) {
                    Atom4 s = (Atom4)element;
                    
                    // Slots take the Point2f objects themselves, not copies of their values. Atoms
                    // of this group that were already placed are overwritten too.
                    coords[molecule.getAtoms().indexOf(s)] = rotatedRingAtoms[ring.indexOf(s)];
                }
            }
            
            // A marked atom extends the group list in place. Because that list comes from the ring
            // map, every later lookup of the group sees the extension.
            for(Iterator it = ring.iterator(); it.hasNext();) {
                if(((Atom4)it.next()).getProperties().containsKey("clean_spiro")) {
                    propagateCleanSpiro(ring);
                    break;
                }
            }
            
            // mark the atoms as visited (we don't want to place them again!)
            for(Iterator it = ring.iterator(); it.hasNext();) {
                ((Atom4)it.next()).setVisited(true);
            }
            
            // enqueue all bonds leading to atoms not yet placed
            for(Iterator it = ring.iterator(); it.hasNext();) {
                final Atom4 s = (Atom4)it.next();
                
                for(Iterator it2 = s.getBonds().iterator(); it2.hasNext();) {
                    final Bond2 next = (Bond2)it2.next();
                    
                    if(!next.getOtherAtom(s).isPlaced()) {
                        q.offer((DrawableBond)next);
                    }
                }
            }
        }
        while(!q.isEmpty());
        
        // reset all torsions and ring constraints to
        // allow another subgraph to be drawn
        torsions.resetDone();
        
        return coords;
    }
    
    /**
     * For every atom of the ring marked with the key "clean_spiro",
     * adds the other atoms of the fused systems holding it to the ring and
     * removes the mark, until no marked atom is left.
     */
    private void propagateCleanSpiro(ArrayList ring)
    {
        // Runs until a pass finds no marked atom. Marks are only removed here, never set, so the
        // loop terminates. Atoms added in one pass are checked in the next. New atoms are gathered
        // separately because adding to ring during iteration would throw
        // ConcurrentModificationException. Added atoms keep their current coordinates and may
        // appear more than once.
        boolean found = true;
        
        while(found) {
            found = false;
            
            final ArrayList newAtoms = new ArrayList();
            
            for(Iterator it = ring.iterator(); it.hasNext();) {
                final Atom3 atom = ((Atom3)it.next());
                
                if(atom.getProperties().containsKey("clean_spiro")) {
                    for(Iterator it2 = ringPartition.getFusedSystems().iterator(); it2.hasNext();) {
                        final ArrayList fusedSystem = (ArrayList)it2.next();
                        
                        // search the marked atom in the fused system
                        boolean contains = false;
                        fusedSystem_loop:
                        for(Iterator it3 = fusedSystem.iterator(); it3.hasNext();) {
                            for(Iterator it4 = ((Ring)it3.next()).getAtoms().iterator(); it4.hasNext();) {
                                if(((Atom3)it4.next()) == atom) {
                                    contains = true;
                                    break fusedSystem_loop;
                                }
                            }
                        }
                        
                        if(!contains) {
                            continue;
                        }
                        
                        // add all other atoms of this system to the ring
                        for(Iterator it3 = fusedSystem.iterator(); it3.hasNext();) {
                            for(Iterator it4 = ((Ring)it3.next()).getAtoms().iterator(); it4.hasNext();) {
                                final Atom3 atom2 = (Atom3)it4.next();
                                
                                if(atom2 != atom) {
                                    newAtoms.add((Atom4)atom2);
                                }
                            }
                        }
                    }
                    
                    atom.getProperties().remove("clean_spiro");
                    found = true;
                }
            }
            
            ring.addAll(newAtoms);
        }
    }
    
    /**
     * coords holds template positions indexed by position in ring, not by molecule index. The
     * result is empty when the atom has no bond into its group.
     */
    private static double[] computeNeighborAngles(Atom4 atom, ArrayList ring, Point2f[] coords)
    {
        final ArrayList angles = new ArrayList();
        
        // collect the angles to all neighbors within the ring
        for(Iterator it = atom.getBonds().iterator(); it.hasNext();) {
            final Bond2 bond = (Bond2)it.next();
            
            if(ring.contains(bond.getOtherAtom(atom))) {
                angles.add(new Double(GeometryUtil.getAngle(coords[ring.indexOf(atom)],
                        coords[ring.indexOf(bond.getOtherAtom(atom))], 0.0, false)));
            }
        }
        
        // return the angles sorted
        final double[] result = new double[angles.size()];
        
        for(int i = 0; i < angles.size(); ++i) {
            result[i] = ((Double)angles.get(i)).doubleValue();
        }
        
        Arrays.sort(result);
        
        return result;
    }
    
    /**
     * Uses molecule indices into the layout array and considers only neighbours that are already
     * placed.
     */
    private double[] computeBondAngles(Atom4 currentAtom, Point2f[] coords)
    {
        final ArrayList angles = new ArrayList();
        
        // collect the angles to all placed neighbors
        for(Iterator it = currentAtom.getBonds().iterator(); it.hasNext();) {
            final Bond2 bond = (Bond2)it.next();
            
            if(bond.getOtherAtom(currentAtom).isPlaced()) {
                angles.add(new Double(GeometryUtil.getAngle(
                        coords[molecule.getAtoms().indexOf(currentAtom)],
                        coords[molecule.getAtoms().indexOf(bond.getOtherAtom(currentAtom))], 0.0, false)));
            }
        }
        
        // return the angles sorted
        final double[] result = new double[angles.size()];
        
        for(int i = 0; i < angles.size(); ++i) {
            result[i] = ((Double)angles.get(i)).doubleValue();
        }
        
        Arrays.sort(result);
        
        return result;
    }
    
    /**
     * Returns, per atom, the weight of the angle constraint applied
     * while placing it, or 1 if none was applied.
     * 
     * @return The per-atom weight array
     */
    public final float[] getAngles()
    {
        return this.angles;
    }
}
