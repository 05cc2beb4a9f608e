package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * Abstract layout instance providing
 * common layout methods
 *
 */
public abstract class AbstractLayout
{
    protected Molecule2 molecule;
    private boolean enabled;
    private final ArrayList results;
    
    public AbstractLayout(Molecule2 molecule)
    {
        super();
        // Overlay collection starts from the global setting and can be changed with setEnabled
        // before computeLayout.
        this.enabled = Constants.layoutOverlays.value;
        this.results = new ArrayList();
        this.molecule = molecule;
    }
    
    /**
     * Computes a 2D layout for the given molecule.
     */
    public final void computeLayout()
    {
        this.results.clear();
        
        // A null molecule, or one with a single atom or none, is left untouched, but results is
        // still cleared.
        if((this.molecule != null) && (this.molecule.getAtoms().size() > 1)) {
            // The center is saved before the layout step and restored at the end, so a layout
            // never shifts the molecule as a whole.
            final Point2f p = this.molecule.getCenter(false);

            final ArrayList overlayHits = new ArrayList();
            
            // find out which atoms will draw an overlay so we can compute the
            // overlay _after_ the layout algorithm has finished
            if(this.enabled) {
                // search through all bond overlays
                for(Iterator iter = this.molecule.getBonds().iterator(); iter.hasNext();) {
                    final DrawableBond bond = (DrawableBond)iter.next();
                    final BondOverlayPlacer obp = new BondOverlayPlacer(bond);
                    
                    if(obp.hasOverlay()) {
                        overlayHits.add(new HitResult(bond, obp.getOverlay()));
                    }
                }
                
                // compute all remaining atom overlays
                for(Iterator iter = this.molecule.getAtoms().iterator(); iter.hasNext();) {
                    final Atom4 atom = (Atom4)iter.next();
                    final AtomOverlayPlacer aop = new AtomOverlayPlacer(atom);
                    
                    if(aop.hasOverlay()) {
                        overlayHits.add(new HitResult(atom, aop.getOverlay()));
                    }
                }
            }
            
            // compute the layout
            layoutStep();
            
            if(!overlayHits.isEmpty()) {
                // collect the overlays of all computed hits
                final OverlayRenderer ovdg = new OverlayRenderer();
                // The renderer is kept hidden and used only to gather the overlays.
                ovdg.setVisible(false);
                
                for(Iterator it = overlayHits.iterator(); it.hasNext();) {
                    final HitResult hr = (HitResult)it.next();
                    
                    ovdg.add((Drawable)hr.getDrawable(), (Overlay)hr.getOverlay());
                }
                
                this.results.addAll(ovdg.getOverlays());
            }

            this.molecule.setCenter(p, false);
        }
    }
    
    protected abstract void layoutStep();
    
    /**
     * Allows the layout process to add possible overlays
     * to the target molecule.
     *
     * @param b enable or disable the overlay generation
     */
    public final void setEnabled(boolean b)
    {
        this.enabled = b;
    }
    
    /**
     * Returns the internal list, which is cleared at the start of every computeLayout.
     */
    public final ArrayList getResults()
    {
        return this.results;
    }
}
