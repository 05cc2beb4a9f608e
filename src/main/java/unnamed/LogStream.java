/*
 * Buffers bytes written through a PrintStream and turns each flush into one log record at a fixed
 * level. Flushes that hold nothing, or only the line separator, as an empty println produces, are
 * dropped. A record keeps any trailing separator that was in the buffer.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/* This class defines the stream that replaces standard
 * out and standard error.
 */

final class LogStream extends ByteArrayOutputStream {
    
    /* New lines define the line separator for each operating system
     * in which the program is running.
     */

    private final String lineSeparator;

    /* The logger that is used for the stream.
     */

    private final Logger logger;

    /* The level of this logger stream.
     */

    private final Level level;

    /**
     * Creates a LogStream instance that is used for stdout and stderr.
     *
     * @param   logger
     *          the Logger that is used for the stream.
     * @param   level
     *          the level to assign for this stream.
     */

    public LogStream(Logger logger, Level level) {
        this.logger = logger;
        this.level = level;
        // Read once, so the comparison in flush uses the separator of the running system.
        lineSeparator = System.getProperty("line.separator");
    }

    /* Logs the buffered text when the stream is flushed.
     */

    @Override
    public final void flush() throws IOException {

        String record;

        // Reading the text and resetting the buffer under one lock means no bytes written in
        // between are lost or logged twice. The logger is called after the lock is released.
        synchronized (this) {

            // grab the accumulated text and flush the buffer
            super.flush();
            // toString decodes the buffered bytes with the platform default charset.
            record = this.toString();
            super.reset();
        }

        // if there was no data, don't output anything
        if (record.length() == 0 || record.equals(lineSeparator)) {
            return;
        }

        // Explicit empty source class and method names are recorded as given, so the logger does
        // not look up a calling frame.
        logger.logp(level, "", "", record);
    }
}
