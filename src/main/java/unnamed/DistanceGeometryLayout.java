/*
 * Places the molecule's atoms by classical distance geometry, turning the pairwise distances from
 * DistanceMatrixBuilder into coordinates. layoutStep squares the distances, derives each atom's
 * squared distance from the centroid, and builds the Gram matrix of centroid-relative positions.
 * The top eigenpairs of that matrix then become the atom coordinates. AbstractLayout.computeLayout
 * calls layoutStep and afterwards restores the molecule's former center.
 */
package unnamed;

import java.time.Month;

/**
 * Algorithm based on publication:
 * <p>Crippen, Havel: "Stable Calculation of
 *    Coordinates from Distance Information".
 *    Acta Crystallogr., Sect. A, Found. Crystallogr.
 *    vol. 34, pp. 282-284, 1978</p>
 *
 */
public final class DistanceGeometryLayout extends AbstractLayout
{
    public final static Reference journalReference;
    public final static Reference websiteReference;
    
    static
    {
        journalReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
        journalReference.addAuthor(new Author("Gordon", "M", "Crippen"));
        journalReference.addAuthor(new Author("Timothy", "F", "Havel"));
        journalReference.setTitle("Stable Calculation of Coordinates from Distance Information");
        journalReference.setPublisher("Acta Crystallogr., Sect. A: Found. Crystallogr.");
        journalReference.setYear(1978);
        journalReference.setPageStart(34);
        journalReference.setPages(282);
        journalReference.setPageEnd(284);
        
        websiteReference = new Reference(ReferenceType.WEBSITE);
        websiteReference.addAuthor(new Author("Timothy", "F", "Havel"));
        websiteReference.setTitle("Distance Geometry: Theory, Algorithms, and Chemical Applications");
        websiteReference.setSeries("http://web.mit.edu/tfhavel/www/Public/dg-review.ps.gz");
        websiteReference.setIssue(10);
        websiteReference.setMonth(Month.APRIL);
        websiteReference.setYear(2010);
    }
    
    /**
     * Number of coordinate axes filled per atom; the constructor overwrites this default.
     */
    private int dimensions = 2;
    
    public DistanceGeometryLayout(Molecule2 molecule, int dimensions)
    {
        super(molecule);
        
        this.dimensions = dimensions;
        
        // Capping dimensions at the atom count keeps the eigen index rv in layoutStep from going
        // below zero, because an n-atom matrix has only n eigenvalues.
        if(molecule.getAtoms().size() < 3) {
            this.dimensions = molecule.getAtoms().size();
        }
    }
    
    @Override
    protected final void layoutStep()
    {
        final Matrix m = new DistanceMatrixBuilder(molecule).build();
        
        final double[] centerDistance = new double[molecule.getAtoms().size()];
        
        double matrixAverageDistance = 0D;
        
        // Summing only j > i counts each pair once, which supplies the one-half factor of the
        // centering formula.
        for(int i = 0; i < centerDistance.length; ++i) {
            for(int j = i + 1; j < centerDistance.length; ++j) {
                matrixAverageDistance += Math.pow(m.get(i, j), 2);
            }
        }
        
        // Two atoms 1.5 apart give 2.25 / 4 = 0.5625.
        matrixAverageDistance *= Math.pow(molecule.getAtoms().size(), -2);
        
        for(int i = 0; i < centerDistance.length; ++i) {
            double rowAverageDistance = 0D;
            
            for(int j = 0; j < centerDistance.length; ++j) {
                rowAverageDistance += Math.pow(m.get(i, j), 2);
            }
            
            rowAverageDistance *= Math.pow(molecule.getAtoms().size(), -1);
            
            // For that pair the row mean is 2.25 / 2 = 1.125, so centerDistance is 0.5625, the
            // squared 0.75 from each atom to the centroid.
            centerDistance[i] = rowAverageDistance - matrixAverageDistance;
        }
        
        final Matrix b = new Matrix(molecule.getAtoms().size(), molecule.getAtoms().size());
        
        for(int i = 0; i < centerDistance.length; ++i) {
            b.set(i, i, centerDistance[i]);
            
            for(int j = i + 1; j < centerDistance.length; ++j) {
                // By the law of cosines, half of |i|² + |j|² − d_ij² is the dot product of the two
                // centered positions. The diagonal holds the squared centroid distances.
                final double val = (centerDistance[i] + centerDistance[j] - Math.pow(m.get(i, j), 2)) / 2;
                
                b.set(i, j, val);
                b.set(j, i, val);
            }
        }
        
        final EigenSolver e = new EigenSolver(b);
        
        final double[] realEigenValues = e.getEigenvalues();
        final Matrix eigenVectors = e.getEigenvectors();
        
        for(int i = 0; i < molecule.getAtoms().size(); ++i) {
            // Components at or beyond dimensions stay zero, so a 2D layout has z = 0.
            final float[] v = new float[3];
            
            for(int d = 0; d < this.dimensions; ++d) {
                final int rv = (realEigenValues.length - 1) - d;
                
                // Taking the absolute value keeps a negative eigenvalue from making Math.sqrt
                // return NaN.
                v[d] = (float)(Math.sqrt(Math.abs(realEigenValues[rv])) * eigenVectors.get(i, rv));
            }
            
            ((Atom4)molecule.getAtoms().get(i)).getCoordinates().set(v);
        }
    }
}
