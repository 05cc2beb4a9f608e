/*
 * Base of the program's floating tool windows. The constructor builds an unowned utility dialog
 * around a content panel of the given preferred size, and setVisible refreshes the content from
 * the document before every show. Closing only hides the window and calls onHide, so the same
 * instance can be shown again with arrange.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A floating tool window of the 2D program, shown beside the main frame. Subclasses fill content
 * and show the document's state in refresh.
 */
public abstract class Owner extends JDialog implements WindowListener {

	protected final AppContext appContext;
	protected final JPanel content = new JPanel();

	protected Owner(AppContext context, int width, int height, String title, String name) {
		// A null owner makes the dialog independent of the main frame.
		super((Window) null, title);
		this.appContext = context;
		setName(name);
		setType(Window.Type.UTILITY);
		// Hides instead of disposing, so the window and its state survive being closed.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		content.setPreferredSize(new Dimension(width, height));
		getContentPane().add(content, BorderLayout.CENTER);
		// The dialog listens to its own window events; only windowClosing does anything.
		addWindowListener(this);
	}

	public final AppContext getContext() {
		return appContext;
	}

	/** Shows the window at its laid out size, in front of the others. */
	public void arrange() {
		// Validating first lays the content out before the window appears.
		validate();
		setVisible(true);
		toFront();
	}

	/** Shows the current state of the document. */
	public abstract void refresh();

	/** Called when the user closes the window. */
	public void onHide() {
	}

	/** What dragging from the window carries, or null. */
	public Transferable getTransferable() {
		return null;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		onHide();
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	/** A window shown is brought up to date first. */
	@Override
	public void setVisible(boolean visible) {
		// Refreshing before super.setVisible means the first frame shown already holds the current
		// document state; hiding skips the refresh.
		if (visible)
			refresh();
		super.setVisible(visible);
	}
}
