package unnamed;

/**
 * Marks a query panel whose query is always present: its Remove button stays disabled.
 */
public interface PermanentQueryPanel {
}
