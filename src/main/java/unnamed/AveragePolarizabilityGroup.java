package unnamed;

import java.util.ArrayList;

/**
 * Declaration order is significant, because later constants override earlier ones for the same
 * atom in compute. Each constant's patterns are parsed once, during enum initialization.
 */
enum AveragePolarizabilityGroup {
	
	/**
	 * C<br>
	 * C(C)(C)C
	 */
	CTE(new String[]{
			"[CX4]"	// Carbono sp3
	}, 1.294f),

	/**
	 * =C<br>
	 * =C(C)C
	 */
	CTR(new String[]{
			"[cX3](:*)(:*)-*", 	// Carbono aromatico conexo a un sustituyente
			"[CX3](=*)(-*)-*", 	// Carbono sp2 alifatico con un doble enlace
			"[cX3](=*)(*)*"		// Carbono aromatico con un doble enlace
	}, 1.433f),
	
	/**
	 * B =C
	 * :c:(B):B
	 */
	CBR(new String[]{
			"[cX3](:*)(:*):*"
	}, 1.707f),
	
	/**
	 * CH*<br>
	 * C#C
	 */
	CDI(new String[]{
			"[C;X2,X1]"
	}, 1.393f),
	
	/**
	 * N<br>
	 * N(C)(C)C
	 */
	NTE(new String[]{
			"[NX3]"
	}, 1.373f),
	
	/**
	 * N=<br>
	 * =N(C)C
	 */
	NTR2(new String[]{
			"[#7X2]"
	}, 1.262f),
	
	/**
	 * B N=B<br>
	 * B(:n:B):B
	 */
	NPI2(new String[]{
			"[nX3]", 			// Nitrogeno aromatico unido a 3 sustituyentes
			"[NX3]-a", 			// Nitrogeno conexo a un atomo aromatico
			"[NX3]-C=O", 		// Nitrogeno conexo a un carbono con un doble enlace a un oxigeno
			"[NX1-]" 	// Anion nitrogeno
	}, 1.220f),		

	
	/**
	 * NH*<br>
	 * +N#C
	 */
	NDI(new String[]{
			"[NX1+0]",
			"[NX2+]"
	}, 1.304f),
	
	/**
	 * O; OH*<br>
	 * O(C)C
	 */
	OTE(new String[]{
			"[OX2]", 
			"[OX1-]"
	}, 1.249f),

	/**
	 *  O=<br>
	 * O=O
	 */
	OTR4(new String[]{
			"[OX1+0]",
			"[OX1+]"
	}, 1.216f),
	
	/**
	 * C:O<br>
	 * :o:
	 */
	OPI2(new String[]{
			"[oX2]"
	}, 1.083f),

	/**
	 * S<br>
	 * S(C)(C)C
	 */
	STE(new String[]{
			"[S;X2,X3,X4]" // Azufre unido a 2, 3 o 4 sustituyentes
	}, 3.496f), 

	/**
	 * S=<br>
	 * S=S
	 */
	STR4(new String[]{
			"[SX1]"
	}, 3.827f),
	
	/**
	 * S=C<br>
	 * :s:
	 */
	SPI2(new String[]{
			"[sX2]"
	}, 2.982f),
	
	/**
	 * H
	 */
	H(new String[]{
			"[H]"
	}, 0.313f),
	
	/**
	 * F
	 */
	F(new String[]{
			"[F]"
	}, 1.089f),
	
	/**
	 * Cl
	 */
	CL(new String[]{
			"[Cl]"
	}, 3.165f),
	
	/**
	 * Br
	 */
	BR(new String[]{
			"[Br]"
	}, 5.566f),

	/**
	 * I
	 */
	I(new String[]{
			"[I]"
	}, 8.593f),
	
	/**
	 * P<br>
	 * P(C)(C)C
	 */
	PTE(new String[]{
			"[P]"
	}, 2.485f);

	/**
	 * Patrones SMARTS
	 */
	private final ArrayList smartsPatterns;
	
	/**
	 * Valor de contribucion aditiva
	 */
	private final float contribution;
	
	/**
	 * Retorna una copia pseudo completa de este enumerado
	 */
	public static AveragePolarizabilityGroup[] copyAll() {
		// values() already returns a new array, so the clone is a second copy. The constants and
		// their pattern lists are still shared.
		return (AveragePolarizabilityGroup[]) AveragePolarizabilityGroup.values().clone();
	}

	/**
	 * The parser is a static of AveragePolarizability, so that class initializes before any
	 * constant is built. If a pattern fails to parse, the exception surfaces during enum
	 * initialization.
	 */
	private AveragePolarizabilityGroup(String[] smartsPatterns, float contribution) {
		// Compilar patrones
		this.smartsPatterns = new ArrayList(smartsPatterns.length);
		
		for (String pattern : smartsPatterns)
			this.smartsPatterns.add(AveragePolarizability.smartsParser.parse(pattern));
		
		// Asignar valor de contribucion
		this.contribution = contribution;
	}
	
	/**
	 * Returns the internal list itself. Changing it affects every later computation.
	 */
	public final ArrayList getSmartsPatterns() { return smartsPatterns; }
	
	public final float getContribution() { return contribution; }
}
