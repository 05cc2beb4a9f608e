/*
 * Undoable command that mirrors the part of a molecule on one side of a bond across the line
 * through that bond. The constructor finds the affected atoms once by a walk from the end atom
 * and, when ring fixing is on, records ring and chain atoms. Execute and undo both call torsion,
 * since mirroring twice returns each atom to where it was.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class TorsionCommand extends Command {
    private final DrawableBond bond;
    private final ArrayList torsionAtoms;
    /**
     * Atoms refreshed by a RingUpdater after each torsion; an atom that is both a ring atom and a
     * chain atom is added twice.
     */
    private final ArrayList movedAtoms = new ArrayList();

    @SuppressWarnings("unchecked")
    public TorsionCommand(AppContext context, DrawableBond bond) {
        super(context);
        this.bond = bond;
        // With no bond, endpoint or container, the atom list is empty and torsion does nothing.
        if (this.bond == null || this.bond.getStartAtom() == null
                || this.bond.getEndAtom() == null
                || this.bond.getStartAtom().getContainer() == null) {
            this.torsionAtoms = new ArrayList(0);
            return;
        }
        this.torsionAtoms = new ArrayList(bond.getStartAtom().getContainer()
                .getAtoms().size());
        // Clearing every flag and then marking both bond atoms keeps the walk from entering the
        // start atom; the end atom itself is collected first.
        for (Atom4 atom : (ArrayList<Atom4>) bond.getStartAtom().getContainer().getAtoms()) {
            atom.setVisited(false);
        }
        bond.getStartAtom().setVisited(true);
        bond.getEndAtom().setVisited(true);
        // breadth-first walk collecting the atoms on the end atom's side of the bond
        KeyQueue queueA = new KeyQueue();
        queueA.offer(bond.getEndAtom());
        while (!queueA.isEmpty()) {
            Atom3 atom = (Atom3)queueA.remove();
            this.torsionAtoms.add((Atom4)atom);
            for (Bond2 subBond : (HashSet<Bond2>) atom.getBonds()) {
                Atom3 subAtom = subBond.getOtherAtom(atom);
                if (!subAtom.isVisited()) {
                    subAtom.setVisited(true);
                    queueA.offer(subAtom);
                }
            }
        }
        if (Constants.fixRings.value) {
            for (Atom4 atom3 : (ArrayList<Atom4>) this.torsionAtoms) {
                RingChecker ringChecker = new RingChecker(atom3);
                if (ringChecker.isInRing()) {
                    ringChecker.fixRing();
                    this.movedAtoms.add(atom3);
                }
            }
            for (Atom4 atom3 : (ArrayList<Atom4>) this.torsionAtoms) {
                ChainChecker chainChecker = new ChainChecker(atom3);
                if (chainChecker.isChainAtom()) {
                    this.movedAtoms.add(atom3);
                }
            }
        }
    }

    @Override
    public final void execute() {
        this.torsion();
    }

    @Override
    public final String getDescription() {
        return "Executed a torsion on a bond";
    }

    @Override
    public final void undo() {
        this.torsion();
    }

    private void torsion() {
        if (this.bond == null || this.bond.getStartAtom() == null
                || this.bond.getEndAtom() == null) {
            return;
        }
        // theta is the bond's angle from the start atom to the end atom.
        double theta = GeometryUtil.angle(this.bond.getStartAtom()
                .getPosition2D(), this.bond.getEndAtom().getPosition2D(), 0.0,
                false);
        for (Atom4 torsionAtom : (ArrayList<Atom4>) this.torsionAtoms) {
            // 2 * theta - phi mirrors an atom's angle phi about the bond: theta 0.5 and phi 0.8
            // give 0.2, and a second pass gives 0.8 again. The distance to the end atom is kept,
            // so the end atom, at distance 0, stays put.
            double angle = theta * 2.0 - GeometryUtil.angle(this.bond
                    .getEndAtom().getPosition2D(), torsionAtom
                    .getPosition2D(), 0.0, false);
            double bondLength = this.bond.getEndAtom().getPosition2D()
                    .distance(torsionAtom.getPosition2D());
            // dX and dY are the moves to the mirrored spot, added to the current coordinates
            // below.
            float dX = (float)(this.bond.getEndAtom().getCoordinates().x
                    + bondLength * Math.cos(angle) - torsionAtom
                    .getCoordinates().x);
            float dY = (float)(this.bond.getEndAtom().getCoordinates().y
                    - bondLength * Math.sin(angle) - torsionAtom
                    .getCoordinates().y);
            torsionAtom.setPosition2D(torsionAtom.getCoordinates().x + dX,
                    torsionAtom.getCoordinates().y + dY);
        }
        if (!this.movedAtoms.isEmpty()) {
            RingUpdater updater = new RingUpdater();
            for (Atom4 atom : (ArrayList<Atom4>) this.movedAtoms) {
                updater.update(atom);
            }
        }
    }
}
