package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Esta propiedad calcula la polarizabilidad media atomica de una molecula con 
 * base al metodo de aditividad y la correccion del mismo autor.
 * <br><br>
 * Referencias:
 * <br><br>
 * Miller, Kenneth J; Savchik, John A. 
 * <i>A New Empirical Method to Calculate Average Molecular Polarizabilities.</i> 
 * J. Am. Chem. Soc. 101 pp7206-7213 (1979).
 * <br><br>
 * Miller, Kenneth J. 
 * <i>Additivity Methods in Molecular Polarizability.</i> 
 * J. Am. Chem. Soc. 112 pp8533-8542 (1990).
 */
public final class AveragePolarizability extends PropertyEstimator {

	/**
	 * Referencia digital del metodo
	 */
	public static final Reference averageReference;

	static {
		averageReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		averageReference.addAuthor(new Author("Kenneth", "J", "Miller"));
		averageReference.addAuthor(new Author("John", "A", "Savchik"));
		averageReference.setTitle("A New Empirical Method to Calculate Average Molecular Polarizabilities");
		averageReference.setPublisher("J. Am. Chem. Soc.");
		averageReference.setYear(1979);
		averageReference.setPageStart(101);
		averageReference.setPages(7206);
		averageReference.setPageEnd(7213);
	}
	
	/**
	 * Referencia digital de la correcci&oacute;n aditiva
	 */
	public static final Reference additivityReference;

	static {
		additivityReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		additivityReference.addAuthor(new Author("Kenneth", "J", "Miller"));
		additivityReference.setTitle("Additivity Methods in Molecular Polarizability");
		additivityReference.setPublisher("J. Am. Chem. Soc.");
		additivityReference.setYear(1990);
		additivityReference.setPageStart(112);
		additivityReference.setPages(8533);
		additivityReference.setPageEnd(8542);
	}

	/**
	 * Estructura para calcular las correcciones molares
	 */
	private static final MolarCorrection correctionCalculator;

	static {
		correctionCalculator = new MolarCorrection();
	}

	/**
	 * Compilador de cadenas SMARTS
	 */
	static final SmartsParser smartsParser;

	static {
		smartsParser = new SmartsParser();
	}

	/**
	 * Unidad reconocida
	 */
	private static final Unit unit;

	static {
		unit = NonSI.ANGSTROM.pow(3);
	}

	/**
	 * Construye una nueva estimacion de polarizabilidad media atomica
	 */
	public AveragePolarizability() {
		super(unit);
	}

	@Override
	protected final void enableFlags() {
		// Habilitar registro de nuevos valores de contexto interno
		recordingEnabled = true;
		
		// Habilitar sumatoria
		summationEnabled = true;
	}

	@Override
	protected final void compute() {
		final SmartsDiscardFilter discardFilter = new SmartsDiscardFilter(context);
		
		// Generar espacio de estados para convertir los resultados de coincidencias en listas
		AveragePolarizabilityGroup[] groups = new AveragePolarizabilityGroup[context.getAtoms().size()];
		
		// Groups are visited in declaration order, and a later match overwrites an earlier one at
		// the same atom. Only the last matching group per atom counts.
		for (AveragePolarizabilityGroup group : AveragePolarizabilityGroup.copyAll())
			for (SmartsQueryMolecule pattern : (ArrayList<SmartsQueryMolecule>) group.getSmartsPatterns())
				for (HashMap coincidence : (ArrayList<HashMap>) discardFilter.filterDiscarded(pattern))
					groups[context.getAtoms().indexOf(coincidence.get(pattern.getAtoms().get(0)))] = group;
		
		// Unmatched atoms stay null and contribute nothing.
		for (AveragePolarizabilityGroup group : groups)
			if (group != null)
				value += group.getContribution();
		
		// Corregir el valor de la suma
		value = (4f / correctionCalculator.calculate(context)) * (float) Math.pow(value, 2);
	}
}
