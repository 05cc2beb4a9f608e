/*
 * Builds one shared website reference for an amino acid table of formulas and molecular weights.
 * The static initializer fills it in once, when the class is first loaded, so every reader sees
 * that single instance.
 */
package unnamed;

import java.time.Month;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

public final class AminoAcidSource extends DataSource {
    public static final Reference reference;

    static {
        final Unit atomicMass = NonSI.ATOMIC_MASS;
        (reference = new Reference(ReferenceType.WEBSITE)).setTitle("AMINO ACIDS:FORMULA,MOLECULARWEIGHT");
        AminoAcidSource.reference.setSeries("http://www.webqc.org/aminoacids.php");
        AminoAcidSource.reference.setIssue(7);
        AminoAcidSource.reference.setMonth(Month.OCTOBER);
        AminoAcidSource.reference.setYear(2014);
    }
}
