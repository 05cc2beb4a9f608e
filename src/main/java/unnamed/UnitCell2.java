package unnamed;

/**
 * A unit cell.
 */
public final class UnitCell2 {

    //*******************************************************************//
    // Non-static fields                                                 //
    //*******************************************************************//

    /**
     * The length of the a unit cell vector.
     */
    protected float a;

    /**
     * The length of the b unit cell vector.
     */
    protected float b;

    /**
     * The length of the c unit cell vector.
     */
    protected float c;

    /**
     * The angle between the b unit cell vector and the c unit cell vector.
     */
    protected float alpha;

    /**
     * The angle between the c unit cell vector and the a unit cell vector.
     */
    protected float beta;

    /**
     * The angle between the a unit cell vector and the b unit cell vector.
     */
    protected float gamma;

    /**
     * The crystal space group.
     */
    protected String spaceGroup;
}
