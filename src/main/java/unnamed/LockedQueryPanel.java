package unnamed;

/**
 * Marks a query panel whose query is locked: its Remove button stays disabled.
 */
public interface LockedQueryPanel {
}
