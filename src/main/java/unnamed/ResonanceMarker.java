/*
 * Sets aromatic ring bonds to resonance order. It either changes them directly on the molecule or,
 * when a marker list is given, builds a list of pending bond changes limited to the listed bonds,
 * which the caller reads back through getResonanceBonds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResonanceMarker {
	private AppContext factory;
    /**
     * Without a molecule, set by a constructor or by setMolecule, markResonance does nothing.
     */
    private Context molecule;
    private ArrayList markers;
    private ArrayList resonanceBonds;
    
    public ResonanceMarker() {
    }
    
    public ResonanceMarker(final AppContext factory, final Context molecule, final ArrayList markers) {
        this.factory = factory;
        this.molecule = molecule;
        this.markers = markers;
    }
    
    public ResonanceMarker(final Context molecule) {
        this.molecule = molecule;
    }
    
    public final void setMolecule(final Context molecule) {
        this.molecule = molecule;
    }
    
    // Bonds of aromatic rings become resonance bonds; with markers given, only the listed bonds are collected as changes
    public final void markResonance() {
        if (this.molecule == null || this.molecule.isEmpty()) {
            return;
        }
        if (this.markers != null) {
            // A new list is made on each call in marker mode; in direct mode the field keeps
            // whatever it held before, null at first.
            this.resonanceBonds = new ArrayList();
        }
        final Iterator<Ring> iterator = this.molecule.getRings().iterator();
        while (iterator.hasNext()) {
            final Ring ring;
            if ((ring = iterator.next()).getAromaticity() == Aromaticity.AROMATIC) {
                final Iterator<Bond2> iterator3 = ring.getBonds().iterator();
                while (iterator3.hasNext()) {
                    final Bond2 bond2;
                    // Bonds already at resonance order are skipped, so in direct mode a bond
                    // shared by two aromatic rings changes once. In marker mode the bond itself is
                    // not changed, so it yields one change per aromatic ring that holds it.
                    if ((bond2 = iterator3.next()).getOrder() != BondOrder.RESONANCE) {
                        if (this.markers != null) {
                            if (!this.markers.contains(bond2)) {
                                continue;
                            }
                            this.resonanceBonds.add(new BondChange(this.factory, bond2, BondOrder.RESONANCE));
                        }
                        else {
                            bond2.setOrder(BondOrder.RESONANCE);
                        }
                    }
                }
            }
        }
    }
    
    public final ArrayList getResonanceBonds() {
        return this.resonanceBonds;
    }
}
