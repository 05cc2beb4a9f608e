/*
 * Adds implicit hydrogens to a set of atoms and takes them away again. Hydrogens are either drawn
 * as new bonded atoms spread into the widest free angle, or written into a text atom's label.
 * addHydrogens and removeHydrogens clear and refill addedAtoms and edits, and set the added flag.
 * applyToEditor turns that record into one compound undo action and updates the document lists, so
 * it has to run after one of them. refresh picks one direction, based on whether removal finds
 * anything to do.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import javax.vecmath.Point3f;

public final class HydrogenPlacer {

    /**
     * Holds the hydrogens created by the last addHydrogens run, or those detached by the last
     * removeHydrogens run. applyToEditor reads the first bond of each one.
     */
    private final ArrayList addedAtoms = new ArrayList();
    /**
     * Copied once at construction. removeHydrogens drops the hydrogens it detaches from this list,
     * but addHydrogens never adds its new hydrogens to it.
     */
    private final ArrayList atoms = new ArrayList();
    private final ArrayList edits = new ArrayList();

    /**
     * Selects the "Added"/"Removed" wording and the kind of edit used in applyToEditor.
     */
    private boolean added;
    private boolean explicitHydrogens;
    private boolean checkNitrogen;
    private boolean checkNeighbors;

    /**
     * Null means Constants.BOND_LENGTH.value is used for each new hydrogen.
     */
    private Float bondLength = null;
    private int mode = HydrogenMode.DEFAULT;

    public HydrogenPlacer(Context context) {
        // A null or empty context leaves atoms empty, so later runs find nothing to change.
        if (context != null && !context.isEmpty()) {
            this.atoms.addAll(context.getAtoms());
        }
    }

    public HydrogenPlacer(Collection collection) {
        if (collection != null && !collection.isEmpty()) {
            this.atoms.addAll(collection);
        }
    }

    public final void addHydrogens() {
        // addedAtoms and edits hold only the last run's atoms and text edits.
        this.addedAtoms.clear();
        this.edits.clear();

        for (Atom3 atom : (ArrayList<Atom3>) this.atoms) {
            // Carbons are skipped in ALL mode, and in SINGLE_BOND_ONLY mode when they have only single bonds
            boolean maybeProcess = !atom.getName().equals(Element2.CARBON.getSymbol())
                    || (this.mode != HydrogenMode.ALL && (!atom.hasOnlySingleBonds() || this.mode != HydrogenMode.SINGLE_BOND_ONLY));
            
            if (maybeProcess) {
                // With zero implicit hydrogens, the label branch skips the rename and the drawing
                // loop below runs zero times.
                int hydrogenCount = atom.getImplicitHydrogenCount();
                // Text atoms get a new label instead of new atoms: "N" becomes "NH2" with two
                // implicit hydrogens and "NH" with one. Other atoms are drawn even when
                // explicitHydrogens is set.
                if (this.explicitHydrogens && atom instanceof Atom4) {
                    Atom4 readAtom = (Atom4)atom;
                    if (hydrogenCount > 0) {
                        StringBuilder newName = new StringBuilder(atom.getName());
                        newName.append(Element2.HYDROGEN.getSymbol());
                        if (hydrogenCount > 1) {
                            newName.append(hydrogenCount);
                        }
                        this.edits.add(new TextEditCommand(null, readAtom, newName.toString()));
                        atom.setName(newName.toString());
                    }
                } else {
                    // Element 1 of the gap result is used as an angular width, and element 2 as an
                    // index into angles. The gap is split into hydrogenCount + 1 equal steps. For
                    // example, a 240-degree gap with two hydrogens places them 80 and 160 degrees
                    // past the starting bond. A bare atom spreads its hydrogens evenly from pi/2,
                    // so three are placed 120 degrees apart.
                    double[] angles = GeometryUtil.getBondAngles(atom, false);
                    double[] largest = GeometryUtil.findLargestGap(angles);
                    double angle = angles.length == 0 ? 2 * Math.PI / (double) hydrogenCount : largest[1] / (double) (hydrogenCount + 1);
                    double offset = angles.length == 0 ? Math.PI / (double) 2 : angles[(int) largest[2]] + angle;
                    
                    for (int i = 0; i < hydrogenCount; i++) {
                        float length = this.bondLength == null ? Constants.BOND_LENGTH.value : (float) this.bondLength;
                        // The sine term is subtracted from y, so the pi/2 start on a bare atom
                        // gives the first hydrogen a smaller y than its atom.
                        Point3f position = new Point3f(atom.getCoordinates().x + (float) Math.cos(offset + angle * (double) i) * length,
                                atom.getCoordinates().y - (float) Math.sin(offset + angle * (double) i) * length, 0);
                        Atom3 hydrogen = atom.getContainer().addAtom(Element2.HYDROGEN.getSymbol(), position);
                        
                        float xDistance = hydrogen.getCoordinates().x - atom.getCoordinates().x;
                        float yDistance = hydrogen.getCoordinates().y - atom.getCoordinates().y;
                        
                        // If a hydrogen lands within 0.1 of its atom on both axes, the whole call
                        // returns at once. Later atoms are then not processed, and added keeps its
                        // old value.
                        if (Math.abs(xDistance) <= 0.1F && Math.abs(yDistance) <= 0.1F) {
                            return;
                        }

                        boolean retry = true;
                        // Each overlap pulls the hydrogen to 0.6, then 0.5, then 0.4 of its first
                        // offset; an offset of 20 becomes 12, then 10. The scan repeats until no
                        // other atom lies within 5.0.
                        float factor = 0.6F;

                        // Pull the hydrogen closer to its atom while it overlaps another atom
                        while (retry) {
                            retry = false;
                            for (Atom3 neighbor : (ArrayList<Atom3>) atom.getContainer().getAtoms()) {
                                if (neighbor != atom && neighbor != hydrogen) {
                                    if (neighbor.getPosition2D().distance(hydrogen.getPosition2D()) < 5.0F) {
                                        retry = true;
                                        hydrogen.getCoordinates().x = atom.getCoordinates().x + xDistance * factor;
                                        hydrogen.getCoordinates().y = atom.getCoordinates().y + yDistance * factor;
                                        factor = (float) (factor - 0.1);
                                    }
                                }
                            }
                        }

                        this.addedAtoms.add(hydrogen);
                        // The bond is created only after the position is settled. Valence is
                        // updated only when the container is not sanitized.
                        Bond2 bond = atom.getContainer().createBond(atom, hydrogen);
                        atom.getContainer().addBond(bond);
                        
                        if (!atom.getContainer().isSanitized()) {
                            atom.getContainer().updateValence(bond.getValence());
                        }
                    }
                }
            }
        }
        
        this.added = true;
    }

    public final void removeHydrogens() {
        this.addedAtoms.clear();
        this.edits.clear();

        // Walks backwards because atoms.remove(i) shifts the later entries; going down keeps the
        // indices still to visit valid.
        for (int i = this.atoms.size() - 1; i >= 0; --i) {
            Atom3 atom = (Atom3) this.atoms.get(i);
            // Only hydrogens with charge -1 can be removed. Any other Atom4 goes to the label
            // branch below.
            if (atom.getName().equals(Element2.HYDROGEN.getSymbol()) && atom.getCharge() == -1) {
                
                boolean skip = false;
                
                // These checks run only for a hydrogen with exactly one bond. checkNitrogen keeps
                // hydrogens bonded to a nitrogen in an aromatic ring. checkNeighbors keeps
                // hydrogens whose partner NitrogenChecker flags.
                if (atom.getBonds().size() == 1) {
                    Bond2 bond = (Bond2) atom.getBonds().iterator().next();
                    Atom3 otherAtom = bond.getOtherAtom(atom);
                    
                    if (this.checkNitrogen) {
                        skip = otherAtom.hasAromaticRing() && otherAtom.getName().equals(Element2.NITROGEN.getSymbol());
                    }
                    
                    if (!skip && this.checkNeighbors) {
                        NitrogenChecker checker = new NitrogenChecker(otherAtom);
                        skip = checker.isNitrogenNeighbor();
                    }
                }

                if (!skip && atom.getBonds().size() == 1) {
                    Bond2 bondToRemove = (Bond2) atom.getBonds().iterator().next();
                    Atom3 connectedAtom = bondToRemove.getOtherAtom(atom);
                    
                    // A hydrogen bonded to another hydrogen is kept. Otherwise the hydrogen and
                    // its bond leave the container lists, but the atom's own bond set still holds
                    // that bond, which applyToEditor reads later.
                    if (!connectedAtom.getName().equals(Element2.HYDROGEN.getSymbol())) {
                        Context container = atom.getContainer();
                        container.getAtoms().remove(atom);
                        container.getBonds().remove(atom.getBonds().iterator().next());
                        this.addedAtoms.add(atom);
                        this.atoms.remove(i);
                    }
                }
            } else if (atom instanceof Atom4) {
                Atom4 element = (Atom4)atom;
                Valence valence = element.getSubstituents();
                
                // Only labels with two or three parts that are not cyclic are handled. Part 1 must
                // be hydrogen and an optional part 2 must be digits. A third part that is not
                // numeric is left alone by the continue.
                if (valence.getItems().size() > 1 && !valence.isCyclic() && valence.getItems().size() < 4) {
                    Substituent substituent = (Substituent) valence.getItems().get(1);
                    Substituent nextSubstituent = null;
                    
                    if (((Atom4) element).getSubstituents().getItems().size() == 3) {
                        nextSubstituent = (Substituent) valence.getItems().get(2);
                    }

                    TextEditCommand textEdit = new TextEditCommand(null, (Atom4) element);
                    
                    // Collapse a label such as "NH2" back to its first symbol
                    if (substituent.getSymbol().equals(Element2.HYDROGEN.getSymbol())) {
                        if (nextSubstituent != null && !nextSubstituent.getSymbol().matches("[0-9]+")) {
                            continue;
                        }

                        atom.setName(((Substituent) valence.getItems().get(0)).getSymbol());
                        // The applied command is kept in edits so it joins the undo action.
                        textEdit.apply();
                        this.edits.add(textEdit);
                    }
                }
            }
        }

        this.added = false;
    }

    /**
     * Works as a toggle: it adds only when removal detached no atom and rewrote no label. The
     * lists afterwards belong to whichever run made changes.
     */
    public final void refresh() {
        this.removeHydrogens();
        if (this.addedAtoms.isEmpty() && this.edits.isEmpty()) {
            this.addHydrogens();
        }
    }

    public final ArrayList getAddedAtoms() {
        return this.addedAtoms;
    }

    public final boolean isAdded() {
        return this.added;
    }

    public final void setBondLength(Float bondLength) {
        this.bondLength = bondLength;
    }

    public final void applyToEditor(AppContext appContext) {
        // Nothing happens when the last run recorded no change. The label counts atoms and label
        // edits together, so three new hydrogens plus one rewritten label read "Added 4
        // hydrogens".
        if (!this.addedAtoms.isEmpty() || !this.edits.isEmpty()) {
            CompoundAction action = new CompoundAction(appContext,
             (this.added ? "Added " : "Removed ") + (this.addedAtoms.size() + this.edits.size()) + " hydrogens");
            
            for (Atom3 addedAtom : (ArrayList<Atom3>) this.addedAtoms) {
                // Each recorded atom must be an Atom4 whose first bond is a DrawableBond,
                // otherwise these casts throw ClassCastException.
                Atom4 atom = (Atom4) addedAtom;
                DrawableBond bond = (DrawableBond) atom.getBonds().iterator().next();
                if (this.added) {
                    action.getActions().add(new AddBondEdit(appContext, bond));
                    appContext.getDocument().getAtomList().add(atom);
                    appContext.getDocument().getBondList().add(bond);
                } else {
                    action.getActions().add(new RemoveAtomEdit(appContext, atom));
                    appContext.getDocument().getAtomList().remove(addedAtom);
                    appContext.getDocument().getBondList().remove(bond);
                }
            }
            
            // Label edits go into the same compound action as the atom edits. The selection is
            // cleared whenever any label changed.
            if (!this.edits.isEmpty()) {
                action.getActions().addAll(this.edits);
                appContext.getSelection().clear();
            }
            
            appContext.getUndoManager().push(action, true);
            appContext.refresh();
        }
    }

    public final void setExplicitHydrogens(boolean explicitHydrogens) {
        this.explicitHydrogens = explicitHydrogens;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setCheckNitrogen(boolean checkNitrogen) {
        this.checkNitrogen = checkNitrogen;
    }

    public final void setCheckNeighbors(boolean checkNeighbors) {
        this.checkNeighbors = checkNeighbors;
    }
}
