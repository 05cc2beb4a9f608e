package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.measure.unit.NonSI;
import javax.measure.unit.Unit;

/**
 * Esta propiedad calcula la polarizabilidad estatica molecular con base al 
 * metodo de constantes aditivas.
 * <br><br>
 * Referencia: 
 * <br><br>
 * Kang, Young Kee; Jhon, Mu Shik. 
 * <i>Additivity of Atomic Static Polarizabilities and Dispersion Coefficients.</i> 
 * Theoret. Chim. Acta 61 pp41-48 (1982).
 */
public final class StaticPolarizability extends PropertyEstimator {

	/**
	 * Referencia digital
	 */
	public static final Reference journalReference;

	static {
		journalReference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		journalReference.addAuthor(new Author("Young", "Kee", "Kang"));
		journalReference.addAuthor(new Author("Mu", "Shik", "Jhon"));
		journalReference.setTitle("Additivity of Atomic Static Polarizabilities and Dispersion Coefficients");
		journalReference.setPublisher("Theoret. Chim. Acta");
		journalReference.setYear(1982);
		journalReference.setPageStart(61);
		journalReference.setPages(41);
		journalReference.setPageEnd(48);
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
	 * Construye una nueva estimacion de polarizabilidad estatica
	 */
	public StaticPolarizability() {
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
		StaticPolarizabilityGroup[] groups = new StaticPolarizabilityGroup[context.getAtoms().size()];
		
		// Groups are visited in enum declaration order and a later match overwrites an earlier one
		// at the same atom, so each atom keeps the last group that matched it. Reordering the
		// constants changes the result.
		for (StaticPolarizabilityGroup group : StaticPolarizabilityGroup.copyAll())
			for (SmartsQueryMolecule pattern : (ArrayList<SmartsQueryMolecule>) group.getSmartsPatterns())
				for (HashMap coincidence : (ArrayList<HashMap>) discardFilter.filterDiscarded(pattern))
					groups[context.getAtoms().indexOf(coincidence.get(pattern.getAtoms().get(0)))] = group;
		
		// Atoms that no pattern matched stay null and add nothing. One contribution is added per
		// atom, not one per match.
		for (StaticPolarizabilityGroup group : groups)
			if (group != null)
				value += group.getContribution();
	}
}
