/*
 * Operator tokens placed between query terms; QueryGroup.normalize consumes them into nested
 * groups.
 */
package unnamed;

public enum LogicOperator {
    NOT,
    AND_HIGH_PRECEDENCE,
    OR,
    AND_LOW_PRECEDENCE;

    static {
        LogicOperator[] operators = new LogicOperator[]{NOT, AND_HIGH_PRECEDENCE, OR, AND_LOW_PRECEDENCE};
    }
}
