package unnamed;

import java.util.ArrayList;

/**
 * Declaration order is significant, because later constants override earlier ones for the same
 * atom. Each constant's patterns are parsed once, during enum initialization.
 */
enum StaticPolarizabilityGroup {
	
	/**
	 * C<br>
	 * C(C)(C)C
	 */
	CTE(new String[]{
			"[CX4]"	// Carbono sp3
	}, 1.061f),

	/**
	 * =C<br>
	 * =C(C)C
	 */
	CTR(new String[]{
			"[cX3](:*)(:*)-*", 	// Carbono aromatico conexo a un sustituyente
			"[CX3](=*)(-*)-*", 	// Carbono sp2 alifatico con un doble enlace
			"[cX3](=*)(*)*"		// Carbono aromatico con un doble enlace
	}, 1.352f),
	
	/**
	 * B =C
	 * :c:(B):B
	 */
	CBR(new String[]{
			"[cX3](:*)(:*):*"
	}, 1.896f),
	
	/**
	 * CH*<br>
	 * C#C
	 */
	CDI(new String[]{
			"[C;X2,X1]"
	}, 1.283f),
	
	/**
	 * N<br>
	 * N(C)(C)C
	 */
	NTE(new String[]{
			"[NX3]"
	}, 0.964f),
	
	/**
	 * N=<br>
	 * =N(C)C
	 */
	NTR2(new String[]{
			"[#7X2]"
	}, 1.03f),
	
	/**
	 * B N=B<br>
	 * B(:n:B):B
	 */
	NPI2(new String[]{
			"[nX3]", 			// Nitrogeno aromatico unido a 3 sustituyentes
			"[NX3]-a", 			// Nitrogeno conexo a un atomo aromatico
			"[NX3]-C=O", 		// Nitrogeno conexo a un carbono con un doble enlace a un oxigeno
			"[NX1-]" 	// Anion nitrogeno
	}, 1.090f),		

	
	/**
	 * NH*<br>
	 * +N#C
	 */
	NDI(new String[]{
			"[NX1+0]",
			"[NX2+]"
	}, 0.956f),
	
	/**
	 * O; OH*<br>
	 * O(C)C
	 */
	OTE(new String[]{
			"[OX2]", 
			"[OX1-]"
	}, 0.637f),

	/**
	 *  O=<br>
	 * O=O
	 */
	OTR4(new String[]{
			"[OX1+0]",
			"[OX1+]"
	}, 0.569f),
	
	/**
	 * C:O<br>
	 * :o:
	 */
	OPI2(new String[]{
			"[oX2]"
	}, 0.274f),

	/**
	 * S<br>
	 * S(C)(C)C
	 */
	STE(new String[]{
			"[S;X2,X3,X4]" // Azufre unido a 2, 3 o 4 sustituyentes
	}, 3.000f), 

	/**
	 * S=<br>
	 * S=S
	 */
	STR4(new String[]{
			"[SX1]"
	}, 3.729f),
	
	/**
	 * S=C<br>
	 * :s:
	 */
	SPI2(new String[]{
			"[sX2]"
	}, 2.700f),
	
	/**
	 * H
	 */
	H(new String[]{
			"[H]"
	}, 0.387f),
	
	/**
	 * F
	 */
	F(new String[]{
			"[F]"
	}, 0.296f),
	
	/**
	 * Cl
	 */
	CL(new String[]{
			"[Cl]"
	}, 2.315f),
	
	/**
	 * Br
	 */
	BR(new String[]{
			"[Br]"
	}, 3.013f),

	/**
	 * I
	 */
	I(new String[]{
			"[I]"
	}, 5.415f),
	
	/**
	 * P<br>
	 * P(C)(C)C
	 */
	PTE(new String[]{
			"[P]"
	}, 1.538f);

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
	public static StaticPolarizabilityGroup[] copyAll() {
		// values() already returns a new array, so the clone is a second copy. The constants and
		// their pattern lists are still shared.
		return (StaticPolarizabilityGroup[]) StaticPolarizabilityGroup.values().clone();
	}

	/**
	 * The parser is a static of StaticPolarizability, so that class initializes before any
	 * constant is built. If a pattern fails to parse, the exception surfaces during enum
	 * initialization and the enum cannot be used.
	 */
	private StaticPolarizabilityGroup(String[] smartsPatterns, float contribution) {
		// Compilar patrones
		this.smartsPatterns = new ArrayList(smartsPatterns.length);
		
		for (String pattern : smartsPatterns)
			this.smartsPatterns.add(StaticPolarizability.smartsParser.parse(pattern));
		
		// Asignar valor de contribucion
		this.contribution = contribution;
	}
	
	/**
	 * Returns the internal list itself. Adding to it or removing from it changes matching for
	 * every later computation.
	 */
	public final ArrayList getSmartsPatterns() { return smartsPatterns; }
	
	public final float getContribution() { return contribution; }
}
