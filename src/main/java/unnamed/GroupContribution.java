/*
 * Lists structural groups, each a SMARTS pattern paired with a fixed set of numeric parameters.
 * Every constant parses its pattern once, during enum initialization, through
 * GroupContributionEstimator's shared parser, and exposes the numbers through getters;
 * RateConstant, for one, sums coefficientsB over its group list. Constants ending in _a reuse
 * every number of the _A constant named in their declaration and differ only in pattern, matching
 * the aromatic form. getSize tells how many leading pattern atoms form the group itself.
 */
package unnamed;

public enum GroupContribution {
    /**
     * Arguments run: pattern, alpha, beta, occurrence, delta H, delta G, gamma A, gamma B,
     * coefficientsA, weightA, weightB, coefficientsB; the tables here give four coefficientsA
     * entries and two coefficientsB entries. In SMARTS, [CH3X4R0] is a carbon with three
     * hydrogens, four connections and no ring membership, and [!#1] is any atom but hydrogen.
     */
    C_NR_1(
            "[CH3X4R0]-[!#1]",
            0.0141F, -0.0012F, 65,
            23.58F, -5.10F, -76.45F, -43.96F,
            new float[]{+19.500F, -8.080e-3F, +1.530e-4F, -9.670e-8F},
            2.373F, 0.908F,
            new float[]{+548.290F, -1.719F}
    ),
    /**
     * C_NR_2 to C_NR_4 step down one hydrogen at a time and list one more heavy neighbour for
     * each.
     */
    C_NR_2(
            "[CH2X4R0](-[!#1])-[!#1]",
            0.0189F,  0.0000F, 56,
            22.88F, 11.27F, -20.64F, 8.42F,
            new float[]{-0.909F, 9.500e-2F, -5.443e-5F, 1.190e-8F},
            2.226F, 2.590F,
            new float[]{94.160F, -0.199F}
    ),
    C_NR_3(
            "[CHX4R0](-[!#1])(-[!#1])-[!#1]",
            0.0164F,  0.0020F, 41,
            21.74F, 12.64F, 29.89F, 58.36F,
            new float[]{-23.000F, 2.040e-1F, -2.650e-4F, 1.200e-7F},
            1.691F, 0.749F,
            new float[]{-322.150F, 1.187F}
    ),
    C_NR_4(
            "[CX4R0](-[!#1])(-[!#1])(-[!#1])-[!#1]",
            0.0067F,  0.0043F, 27,
            18.25F, 46.43F, 82.23F, 116.02F,
            new float[]{-66.200F, 4.270e-1F, -6.410e-4F, 3.010e-7F},
            0.636F, -1.460F,
            new float[]{-573.560F, 2.307F}
    ),
    /**
     * C_NR_5 to C_NR_8 are non-ring carbons with a double bond; C_NR_8 has two double bonds and
     * two connections.
     */
    C_NR_5(
            "[CH2X3R0]=[!#1]",
            0.0113F, -0.0028F, 56,
            18.18F, -4.32F, -9.63F, 3.77F,
            new float[]{23.600F, -3.810e-2F, 1.720e-4F, -1.030e-7F},
            1.724F, -0.473F,
            new float[]{+495.010F, -1.539F}
    ),
    C_NR_6(
            "[CHX3R0](=[!#1])-[!#1]",
            0.0129F,  -0.0006F, 46,
            24.96F, 8.73F, 37.97F, 48.53F,
            new float[]{-8.000F, 1.050e-1F, -9.630e-5F, -3.560e-8F},
            2.205F, 2.691F,
            new float[]{82.280F, -0.242F}
    ),
    /**
     * This and the next three constants hold zeros in coefficientsB, so they add nothing to
     * RateConstant's sums.
     */
    C_NR_7(
            "[CX3R0](=[!#1])(-[!#1])-[!#1]",
            0.0117F,  0.0011F, 38,
            24.14F, 11.14F, 83.99F, 92.36F,
            new float[]{-28.100F, 2.080e-1F, -3.060e-4F, 1.670e-7F},
            2.138F, 3.063F,
            new float[]{0.000F, 0.000F}
    ),
    C_NR_8(
            "[CX2R0](=[!#1])=[!#1]",
            0.0026F,  0.0028F, 36,
            26.15F, 17.78F, 142.14F, 136.70F,
            new float[]{+27.400F, -5.570e-2F, +1.010e-4F, -5.020e-8F},
            2.661F, 4.720F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * C_NR_9 and C_NR_10 match carbons in a triple bond, with one and zero hydrogens.
     */
    C_NR_9(
            "[CHX2R0]#[!#1]",
            0.0027F, -0.0008F, 46,
            9.20F, -11.18F, 79.30F, 77.71F,
            new float[]{+24.500F, -2.710e-2F, +1.110e-4F, -6.780e-8F},
            1.155F, 2.322F,
            new float[]{0.000F, 0.000F}
    ),
    C_NR_10(
            "[CX2R0](#[!#1])-[!#1]",
            0.0020F,  0.0016F, 37,
            27.38F, 64.32F, 115.51F, 109.82F,
            new float[]{7.870F, 2.010e-2F, -8.330e-6F, 1.390e-9F},
            3.302F, 4.151F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * Ring carbons: R instead of R0 requires ring membership, so the same atom cannot match both a
     * C_NR and a C_R pattern.
     */
    C_R_1(
            "[CH2X4R](-[!#1])-[!#1]",
            0.0100F,  0.0025F, 48,
            27.15F, 7.75F, -26.80F, -3.68F,
            new float[]{-6.030F, 8.540e-2F, -8.000e-6F, -1.800e-8F},
            2.398F, 0.490F,
            new float[]{307.530F, -0.798F}
    ),
    C_R_2(
            "[CHX4R](-[!#1])(-[!#1])-[!#1]",
            0.0122F,  0.0004F, 38,
            21.78F, 19.88F, 8.67F, 40.99F,
            new float[]{-20.500F, 1.620e-1F, -1.600e-4F, 6.240e-8F},
            1.942F, 3.243F,
            new float[]{-394.290F, 1.251F}
    ),
    C_R_3(
            "[CX4R](-[!#1])(-[!#1])(-[!#1])-[!#1]",
            0.0042F,  0.0061F, 27,
            21.32F, 60.15F, 79.72F, 87.88F,
            new float[]{-90.900F, 5.570e-1F, -9.000e-4F, 4.690e-7F},
            0.644F, -1.373F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * Uppercase C is an aliphatic carbon; the _a constant below takes the lowercase aromatic form
     * with aromatic ':' bonds and copies these numbers.
     */
    C_R_4_A(
            "[CHX3R](=[!#1])-[!#1]",
            0.0082F,  0.0011F, 41,
            26.73F, 8.13F, 2.09F, 11.30F,
            new float[]{-2.140F, 5.740e-2F, -1.640e-6F, -1.590e-8F},
            2.544F, 1.101F,
            new float[]{259.650F, -0.702F}
    ),
    C_R_4_a(
            "[cHX3R](:[!#1]):[!#1]",
            C_R_4_A
    ),
    C_R_5_A(
            "[CX3R](=[!#1])(-[!#1])-[!#1]",
            0.0143F,  0.0008F, 32,
            31.01F, 37.02F, 46.43F, 54.05F,
            new float[]{-8.250F, 1.010e-1F, -1.420e-4F, 6.780e-8F},
            3.059F, 2.394F,
            new float[]{-245.740F, 0.912F}
    ),
    C_R_5_a(
            "[cX3R](-[!#1])(:[!#1]):[!#1]",
            C_R_5_A
    ),
    /**
     * Halogen patterns match the halogen itself bonded to any non-hydrogen atom; F keeps
     * coefficientsB at zero.
     */
    F(
            "F-[!#1]",
            0.0111F, -0.0057F, 27,
            -0.03F, -15.78F, -251.92F, -247.19F,
            new float[]{26.500F, -9.130e-2F, 1.910e-4F, -1.030e-7F},
            -0.670F, 1.398F,
            new float[]{0.000F, 0.000F}
    ),
    CL(
            "Cl-[!#1]",
            0.0105F, -0.0049F, 58,
            38.13F, 13.55F, -71.55F, -64.31F,
            new float[]{+33.300F, -9.630e-2F, +1.874e-4F, -9.960e-8F},
            4.532F, 2.515F,
            new float[]{+625.450F, -1.814F}
    ),
    BR(
            "Br-[!#1]",
            0.0133F, +0.0057F, 71,
            66.86F, 43.43F, -29.48F, -38.06F,
            new float[]{+28.600F, -6.490e-2F, +1.360e-4F, -7.450e-8F},
            6.582F, 3.603F,
            new float[]{+738.910F, -2.038F}
    ),
    I(
            "I-[!#1]",
            0.0068F, -0.0034F, 97,
            93.84F, 41.69F, 21.06F, 5.74F,
            new float[]{+32.100F, -6.410e-2F, +1.260e-4F, -6.870e-8F},
            9.520F, 2.724F,
            new float[]{+809.550F, -2.224F}
    ),
    /**
     * O_1 and O_2 both match a hydroxyl oxygen and differ only in the carbon it sits on: [C]
     * aliphatic, [c] aromatic.
     */
    O_1(
            "[OHX2]-[C]",
            0.0741F, +0.0112F, 28,
            92.88F, 44.45F, -208.04F, -189.20F,
            new float[]{25.700F, -6.910e-2F, 1.770e-4F, -9.880e-8F},
            16.826F, 2.406F,
            new float[]{2137.720F, -5.057F}
    ),
    O_2(
            "[OHX2]-[c]",
            0.0240F, +0.0184F, -25,
            76.34F, 82.83F, -221.65F, -197.37F,
            new float[]{-2.810F, 1.110e-1F, -1.160e-4F, 4.940e-8F},
            12.499F, 4.490F,
            new float[]{3018.170F, -7.314F}
    ),
    /**
     * O_3 is a non-ring oxygen between two heavy atoms, O_4_A its ring counterpart.
     */
    O_3(
            "[OX2R0](-[!#1])-[!#1]",
            0.0168F, +0.0015F, 18,
            22.42F, 22.23F, -132.22F, -105.00F,
            new float[]{25.500F, -6.320e-2F, 1.110e-4F, -5.480e-8F},
            2.410F, 1.188F,
            new float[]{122.090F, -0.386F}
    ),
    O_4_A(
            "[OX2R](-[!#1])-[!#1]",
            0.0089F, +0.0048F, 13,
            31.22F, 23.05F, -138.16F, -98.22F,
            new float[]{12.200F, -1.260e-2F, 6.030e-5F, -3.860e-8F},
            4.682F, 5.879F,
            new float[]{440.240F, -0.953F}
    ),
    O_4_a(
            "[oX2R](:[!#1]):[!#1]",
            O_4_A
    ),
    /**
     * O_5 needs a non-ring carbon with no hydrogens; O_6 uses #6, which matches a ring carbon
     * whether written aliphatic or aromatic.
     */
    O_5(
            "[OX1]=[CH0X3R0]",
            0.0380F, +0.0031F, 62,
            76.75F, 61.20F, -133.22F, -120.50F,
            new float[]{+6.450F, 6.700e-2F, -3.570e-5F, -2.860e-9F},
            8.972F, 4.189F,
            new float[]{340.350F, -0.350F}
    ),
    O_6(
            "[OX1]=[#6H0X3R]",
            0.0284F, +0.0028F, 55,
            94.97F, 75.97F, -164.50F, -126.27F,
            new float[]{+30.400F, -8.290e-2F, +2.360e-4F, -1.310e-7F},
            6.645F, 0.000F,
            new float[]{0.000F, 0.000F}
    ),
    O_7(
            "[OX1]=[CH1]",
            0.0379F, +0.0030F, 82,
            72.24F, 36.90F, -162.03F, -143.48F,
            new float[]{+30.900F, -3.360e-2F, +1.600e-4F, -9.880e-8F},
            9.093F, 3.197F,
            new float[]{+740.920F, -1.713F}
    ),
    /**
     * getSize is 3 here: the hydroxyl O, the carbon and the double-bonded O form the group, and
     * the trailing [!#1] is a neighbour.
     */
    O_8(
            "[OHX2]-C(=O)[!#1]",
            0.0791F, +0.0077F, 89,
            169.09F, 155.50F, -426.72F, -387.87F,
            new float[]{+24.100F, 4.270e-2F, +8.040e-5F, -6.870e-8F},
            19.537F, 11.051F,
            new float[]{+1317.230F, -2.578F}
    ),
    /**
     * Atoms in pattern order are C, =O, O, C, [!#1]; the first three form the group under getSize,
     * the last two are neighbours.
     */
    O_9(
            "C(=O)(-[OX2]C)[!#1]",
            0.0481F,  0.0005F, 82,
            81.10F, 53.60F, -337.92F, -301.95F,
            new float[]{+24.500F, 4.020e-2F, +4.020e-5F, -4.520e-8F},
            9.633F, 6.959F,
            new float[]{+483.880F, -0.966F}
    ),
    /**
     * Oxygen double-bonded to any atom that is not carbon.
     */
    O_10(
            "[OX1]=[!#6]",
            0.0143F, +0.0101F, 36,
            -10.50F, 2.08F, -247.61F, -250.83F,
            new float[]{+6.820F, 1.960e-2F, 1.270e-5F, -1.780e-8F},
            5.909F, 3.624F,
            new float[]{+675.240F, -1.340F}
    ),
    /**
     * N_1 is a nitrogen with two hydrogens; N_2 to N_4 follow the carbons' pattern of fewer
     * hydrogens and more heavy neighbours, split by R0 or R.
     */
    N_1(
            "[NH2X3]-[!#1]",
            0.0243F, 0.0109F, 38,
            73.23F, 66.89F, -22.02F, 14.07F,
            new float[]{+26.900F, -4.120e-2F, +1.640e-4F, -9.760e-8F},
            10.788F, 3.515F,
            new float[]{0.000F, 0.000F}
    ),
    N_2(
            "[NHX3R0](-[!#1])-[!#1]",
            0.0295F, 0.0077F, 35,
            50.17F, 52.66F, 53.47F, 89.39F,
            new float[]{-1.210F, 7.620e-2F, -4.860e-5F, 1.050e-8F},
            6.436F, 5.009F,
            new float[]{0.000F, 0.000F}
    ),
    N_3_A(
            "[NHX3R](-[!#1])-[!#1]",
            0.0130F, 0.0114F, 29,
            52.82F, 101.51F, 31.65F, 75.61F,
            new float[]{+11.800F, -2.300e-2F, +1.070e-4F, -6.280e-8F},
            6.930F, 7.490F,
            new float[]{0.000F, 0.000F}
    ),
    N_3_a(
            "[nHX3R](:[!#1]):[!#1]",
            N_3_A
    ),
    N_4(
            "[NX3R0](-[!#1])(-[!#1])-[!#1]",
            0.0169F, 0.0074F, 9,
            11.74F, 48.84F, 123.34F, 163.16F,
            new float[]{-31.100F, 2.270e-1F, -3.200e-4F, 1.460e-7F},
            1.896F, 4.703F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * Both coefficient arrays are all zero here, as are occurrence, delta G, gamma B and weightB.
     */
    N_5(
            "[NX2R0](=[!#1])-[!#1]",
            0.0255F, -0.0099F, 0,
            74.60F, 0.00F, 23.61F, 0.00F,
            new float[]{0.000F, 0.000F, 0.000F, 0.000F},
            3.335F, 0.000F,
            new float[]{0.000F, 0.000F}
    ),
    N_6_A(
            "[NX2R](=[!#1])-[!#1]",
            0.0085F, 0.0076F, 34,
            57.55F, 68.40F, 55.52F, 79.93F,
            new float[]{8.830F, -3.840e-3F, 4.350e-5F, -2.600e-8F},
            6.528F, 3.649F,
            new float[]{0.000F, 0.000F}
    ),
    N_6_a(
            "[nX2R](:[!#1]):[!#1]",
            N_6_A
    ),
    /**
     * Alpha, beta and occurrence are all zero for this group.
     */
    N_7(
            "[NHX2]=[!#1]",
            0.0000F, 0.0000F, 0,
            83.08F, 68.91F, 93.70F, 119.66F,
            new float[]{5.690F, -4.120e-3F, 1.280e-4F, -8.880e-8F},
            12.169F, 0.000F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * getSize is 2: the nitrile N and the C it is triple-bonded to.
     */
    N_8(
            "[NX1]#C",
            0.0496F, -0.1010F, 91,
            125.66F, 59.89F, 88.43F, 89.22F,
            new float[]{36.500F, -7.330e-2F, 1.840e-4F, -1.030e-7F},
            12.851F, 2.414F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * The ~ allows any bond order to each O; getSize 3 counts N and both oxygens, leaving [!#1] as
     * the neighbour.
     */
    N_9(
            "[NX3](~O)(~O)-[!#1]",
            0.0437F, 0.0064F, 91,
            152.54F, 127.24F, -66.57F, -16.83F,
            new float[]{25.900F, -3.740e-3F, 1.290e-4F, -8.880e-8F},
            16.738F, 9.679F,
            new float[]{0.000F, 0.000F}
    ),
    /**
     * Sulfur groups mirror the oxygen ones: an SH, a non-ring sulfur between two heavy atoms, and
     * its ring and aromatic forms.
     */
    S_1("[SHX2]-[!#1]",
            0.0031F, 0.0084F, 63,
            63.56F, 20.09F, -17.33F, -22.99F,
            new float[]{35.300F, -7.580e-2F, 1.850e-4F, -1.030e-7F},
            6.884F, 2.360F,
            new float[]{0.000F, 0.000F}
    ),
    S_2(
            "[SX2R0](-[!#1])-[!#1]",
            0.0119F, 0.0049F, 54,
            68.78F, 34.40F, 41.87F, 33.12F,
            new float[]{+19.600F, -5.610e-3F, 4.020e-5F, -2.760e-8F},
            6.817F, 4.130F,
            new float[]{0.000F, 0.000F}
    ),
    S_3_A(
            "[SX2R](-[!#1])-[!#1]",
            0.0019F, 0.0051F, 38,
            52.10F, 79.93F, 39.10F, 27.76F,
            new float[]{16.700F, 4.810e-3F, 2.770e-5F, -2.110e-8F},
            5.984F, 1.557F,
            new float[]{0.000F, 0.000F}
    ),
    S_3_a(
            "[sX2R](:[!#1]):[!#1]",
            S_3_A
    );

    /**
     * Parsed once per constant when the enum is initialized, so an exception from the parser
     * surfaces as a failure to load GroupContribution.
     */
    private final SmartsQueryMolecule smartsPattern;
    private final float alphaFactor;
    private final float betaFactor;
    private final float deltaH;
    private final float deltaG;
    private final float gammaA;
    private final float gammaB;
    private final float weightA;
    private final float weightB;
    private final int occurrence;
    /**
     * _A and _a pairs share these arrays by reference, and the getters return them uncopied, so
     * writing into one changes both constants.
     */
    private final float[] coefficientsA;
    private final float[] coefficientsB;

    /**
     * Returns a new array on each call, so a caller may sort or overwrite it without affecting the
     * constants.
     */
    public static GroupContribution[] copyValues() {
        return values().clone();
    }

    // Aromatic variant: own pattern, values shared with the given group
    GroupContribution(String smarts, GroupContribution fragment) {
        // The copied constant must be declared above this one, since its fields are read here.
        smartsPattern = GroupContributionEstimator.parser.parse(smarts);
        alphaFactor = fragment.alphaFactor;
        betaFactor = fragment.betaFactor;
        occurrence = fragment.occurrence;
        deltaH = fragment.deltaH;
        deltaG = fragment.deltaG;
        gammaA = fragment.gammaA;
        gammaB = fragment.gammaB;
        coefficientsA = fragment.coefficientsA;
        weightA = fragment.weightA;
        weightB = fragment.weightB;
        coefficientsB = fragment.coefficientsB;
    }

    /**
     * Stores every argument as given; arrays are kept, not copied.
     */
    GroupContribution(String smarts, float alpha, float beta, int occurrence, float dH, float dG, float gA, float gB, float[] coeffA, float weightA, float weightB, float[] coeffB) {
        smartsPattern = GroupContributionEstimator.parser.parse(smarts);
        alphaFactor = alpha;
        betaFactor = beta;
        this.occurrence = occurrence;
        deltaH = dH;
        deltaG = dG;
        gammaA = gA;
        gammaB = gB;
        coefficientsA = coeffA;
        this.weightA = weightA;
        this.weightB = weightB;
        coefficientsB = coeffB;
    }

    /**
     * How many of the pattern's first atoms make up the group: the carbonyl, carboxyl, ester,
     * nitrile and nitro groups hold several. The pattern's other atoms are its neighbours.
     */
    public final int getSize() {
        // Example: O_8's pattern starts with O, C, O, so getSize 3 covers those and leaves [!#1];
        // single-atom groups such as C_NR_1 return 1.
        return this == O_8 || this == O_9 || this == N_9 ? 3 : this == O_5 || this == O_6 || this == O_7 || this == N_8 ? 2 : 1;
    }

    public final SmartsQueryMolecule getPattern() {
        return smartsPattern;
    }

    public final float getAlphaFactor() {
        return alphaFactor;
    }

    public final float getBetaFactor() {
        return betaFactor;
    }

    public final float getDeltaH() {
        return deltaH;
    }

    public final float getDeltaG() {
        return deltaG;
    }

    public final float getGammaA() {
        return gammaA;
    }

    public final float getGammaB() {
        return gammaB;
    }

    public final float getWeightA() {
        return weightA;
    }

    public final float getWeightB() {
        return weightB;
    }

    public final int getOccurrence() {
        return occurrence;
    }

    /**
     * RateConstant reads only coefficientsB; these four entries are used by other callers, if any.
     */
    public final float[] getCoefficientsA() {
        return coefficientsA;
    }

    public final float[] getCoefficientsB() {
        return coefficientsB;
    }
}
