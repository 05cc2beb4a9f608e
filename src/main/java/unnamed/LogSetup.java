/*
 * Replaces the JVM's logging setup. Existing handlers are cleared, a rotating file handler is
 * attached to the root logger, and then System.out and System.err are redirected into the "stdout"
 * and "stderr" loggers through LogStream. Those loggers pass their records to the root logger, so
 * anything printed afterwards ends up in the log file.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintStream;
import java.util.logging.FileHandler;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class LogSetup {

    public static void configureLogging() {
        // get the global LogManager
        LogManager logManager = LogManager.getLogManager();

        /* Reset the logging configuration before adding our own handlers.
         */
        logManager.reset();

        FileHandler handler;

        try {

            int limit = 1000 * 1024; // mark limit after which a new log file is used.
            // Up to three files of 1,024,000 bytes each rotate in the log directory, and existing
            // files are appended to. If the handler can't be created, the root logger is left with
            // no handlers after the reset, so redirected output is not written anywhere.
            handler = new FileHandler(AppFiles.logDir.getAbsolutePath() + "/log", limit, 3, true);
            handler.setFormatter(new SimpleFormatter());
            Logger.getLogger("").addHandler(handler);

        } catch (SecurityException s) {

            /* Thrown if the runtime refused to create the log file.
             */

            s.printStackTrace();

        } catch (IOException e) {

            /* It could happen if the runtime has something wrong with the log files.
             */

            e.printStackTrace();
        }

        // standard out stream
        Logger loggerOut = Logger.getLogger("stdout");
        LogStream streamOut = new LogStream(loggerOut, LogLevels.stdoutLevel);
        // With autoflush on, each println or byte-array write calls LogStream.flush, which turns
        // the buffered text into one log record.
        System.setOut(new PrintStream(streamOut, true));

        // standard error stream
        Logger loggerErr = Logger.getLogger("stderr");
        LogStream streamErr = new LogStream(loggerErr, LogLevels.stderrLevel);
        // Standard error is redirected last, so any failure printed while creating the file
        // handler still reaches the original error stream.
        System.setErr(new PrintStream(streamErr, true));
    }
}
