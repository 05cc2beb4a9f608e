/*
 * Defines two logging levels for captured standard output and standard error. They sit just above
 * INFO (800), at 853 and 854, so both pass any INFO threshold.
 */
package unnamed;

import java.util.logging.Level;

public final class LogLevels extends Level {

    private LogLevels(String name, int value) {
        super(name, value);
    }

    /* Levels for text written to standard out and standard error.
     */

    public static Level stdoutLevel = new LogLevels("STDOUT", Level.INFO.intValue() + 53);

    public static Level stderrLevel = new LogLevels("STDERR", Level.INFO.intValue() + 54);
}
