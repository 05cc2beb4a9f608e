/*
 * Thin subclass of MessageDialog that passes level, message, parent and extra components straight
 * to its constructor and adds no behavior.
 */
package unnamed;

import java.awt.Component;

/**
 * A message dialog that stays up while other windows are hidden.
 */
public class AlertDialog extends MessageDialog {
	public AlertDialog(final MessageType level, final Message message, final Component parent, final Component[] extras) {
		super(level, message, parent, extras);
	}
}
