/*
 * Decodes each write into a String and queues its append on the Swing event thread, so any thread
 * may write to the stream.
 */
package unnamed;

import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * An output stream whose bytes are appended to a text area, on the event thread.
 */
public class TextAreaOutputStream extends OutputStream {

	private final JTextArea area;

	public TextAreaOutputStream(JTextArea area) {
		this.area = area;
	}

	@Override
	public void write(int b) {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] b, int off, int len) {
		// Decoded now with the default charset, because the caller may reuse b before the queued
		// append runs.
		final String text = new String(b, off, len);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				area.append(text);
			}
		});
	}
}
