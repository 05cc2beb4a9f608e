package unnamed;

/**
 * Kind of carbon chain drawn by the carbon chain tool.
 */
public enum CarbonChainType
{
	/** Linear zigzag chain. */
	CARBON,
	/** Fisher projection: a straight backbone with crossing substituent lines. */
	FISHER,
	/** Freeform chain that follows the pointer. */
	RANDOM
}
