package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import javax.measure.unit.Unit;

public abstract class GroupContributionEstimator extends PropertyEstimator {
	
	/**
	 * Referencia digital del metodo
	 */
	public static final Reference reference;

	static {
		reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
		reference.addAuthor(new Author("K", "G", "Joback"));
		reference.addAuthor(new Author("R", "C", "Reid"));
		reference.setTitle("Estimation of Pure-Component Properties from Group Contributions");
		reference.setPublisher("Chem. Eng. Commun.");
		reference.setYear(1987);
		reference.setPageStart(57);
		reference.setPages(233);
		reference.setPageEnd(243);
	}
	
	/**
	 * Compilador de cadenas SMARTS
	 */
	static final SmartsParser parser;

	static {
		parser = new SmartsParser();
	}

	/**
	 * Retorna una lista con los grupos identificados para un contexto molecular especifico.
	 * <br><br>
	 * Es posible copiar grupos especificos o reutilizarlos para varios calculos en lugar de buscarlos 
	 * para cada contexto por separado.
	 * @param c contexto molecular
	 * @return un lista con los grupos coincidentes.
	 */
	public static ArrayList findGroups(Context c) {		
		// Generar asociacion de salida
		ArrayList groups = new ArrayList(c.getAtoms().size());
		
		// Construir macro para identificar patrones
		final SmartsDiscardFilter discardFilter = new SmartsDiscardFilter(c);
		
		// Joback's groups divide the structure: an atom that a larger group holds (the OH and =C< of
		// a COOH) is not counted again in a smaller one, so the larger groups are matched first.
		final HashSet held = new HashSet();
		for (int size = 3; size > 0; size--) {
			// Iterar sobre cada grupo de Joback buscando todas sus recurrencias en el contexto
			for (GroupContribution source : GroupContribution.copyValues()) {
				if (source.getSize() != size)
					continue;
				// A group found n times is added n times, once for each different set of atoms
				// that it holds.
				final HashSet found = new HashSet();
				for (Object match : discardFilter.filterDiscarded(source.getPattern())) {
					final HashSet atoms = new HashSet();
					for (int i = 0; i < size; i++)
						atoms.add(((HashMap) match).get(source.getPattern().getAtoms().get(i)));
					if (Collections.disjoint(atoms, held))
						found.add(atoms);
				}
				for (Object atoms : found) {
					held.addAll((HashSet) atoms);
					groups.add(source);
				}
			}
		}
		
		// If nothing matches, the list is empty and each estimator falls back to its base
		// constant.
		return groups;
	}
	
	/**
	 * Grupos aportantes al contexto de propiedad
	 */
	protected ArrayList groups;
	
	/**
	 * Construye una nueva unidad estimativa de propiedad a partir de contribuciones 
	 * de grupo ya identificadas.
	 * @param c contexto
	 * @param unit unidad de energia o masa por mol
	 * @param groups un lista de contribuciones de grupo identificadas
	 */
	public GroupContributionEstimator(Context c, Unit unit, ArrayList groups) {
		// Groups must be assigned before the base setMolecule runs. Calling the base method
		// directly skips this class's override, so no new group search replaces the supplied list.
		this(unit);
		
		// Asociar grupos para usarlos indirectamente
		this.groups = groups;
		
		// Aplica metodo directo para asociar el contexto sin buscar grupos
		super.setMolecule(c);
	}

	/**
	 * Construye una nueva unidad estimativa de propiedad basada en el aporte de contribuciones de grupo.
	 * @param unit unidad de energia o masa por mol
	 */
	public GroupContributionEstimator(Unit unit) {
		super(unit);
	}

	/**
	 * Habilita el registro de grupos contribuyentes al contexto molecular
	 */
	@Override
	protected final void enableFlags() {
		// Habilitar registro de nuevos valores de contexto interno
		recordingEnabled = true;
	}

	/**
	 * Asocia el contexto con la propiedad y, si no es nulo, busca en el contexto los grupos
	 * utilizables por el metodo.
	 */
	@Override
	public final void setMolecule(Context context) {
		// Buscar grupos solo cuando el contexto no es nulo
		if (context != null)
			this.groups = findGroups(context);
		
		// With a null context, no search runs and the previous groups list stays in place.
		super.setMolecule(context);
	}

	/**
	 * Estima el valor de propiedad con la asistencia adicional de una lista de grupos conocidos
	 * @param context contexto molecular
	 * @param groups cargamento de grupos de Joback
	 * @return el valor estimado de propiedad
	 */
	public final float estimate(Context context, ArrayList groups) {
		// Asociar grupos para usarlos indirectamente
		this.groups = groups;
		
		// Asociar contexto
		super.setMolecule(context);
		
		// Retornar el valor estimado
		return value;
	}
}
