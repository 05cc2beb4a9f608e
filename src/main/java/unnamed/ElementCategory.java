/*
 * Gives the four categories that Element2.getCategory chooses from. OTHER is the fallback for any
 * element not matched.
 */
package unnamed;

/**
 * Groups of elements that atom list queries can ask for.
 */
public enum ElementCategory {
	HALOGEN, TRANSITION_METAL, OTHER_METAL, OTHER
}
