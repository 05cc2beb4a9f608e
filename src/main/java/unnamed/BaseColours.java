/*
 * Holds two replaceable colour rules for one base, both starting as ColourRule.getDefault().
 * ResidueData sets a secondary colour for all five bases but a primary for only four, so uracil
 * keeps the default primary.
 */
package unnamed;

public final class BaseColours {

    private ColourRule primaryColour;
    private ColourRule secondaryColour;

    public BaseColours() {
        primaryColour = ColourRule.getDefault();
        secondaryColour = ColourRule.getDefault();
    }

    public final ColourRule getSecondaryColour() {
        return secondaryColour;
    }

    public final void setSecondaryColour(ColourRule secondaryColour) {
        this.secondaryColour = secondaryColour;
    }

    public final ColourRule getPrimaryColour() {
        return primaryColour;
    }

    public final void setPrimaryColour(ColourRule primaryColour) {
        this.primaryColour = primaryColour;
    }
}
