/*
 * Builds a modal dialog around a JOptionPane. The constructor assembles the HTML body and the
 * optional details, picks the icon from the type, and installs the default buttons. setOptions may
 * then replace the buttons, and show blocks until a button or the window closes it. A listener on
 * the pane's value turns the pressed button into result, which getResult and getInput read once
 * show returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Modal dialog that shows a {@link Message}: its title, its HTML body with working links, and its
 * details behind a Details button. The {@link MessageType} chooses the icon and the buttons; the
 * button pressed is read with getResult() as a {@link DialogResult} value.
 */
public class MessageDialog extends JDialog {

	public static final Icon WARNING_ICON = UIManager.getIcon("OptionPane.warningIcon");
	public static final Icon ERROR_ICON = UIManager.getIcon("OptionPane.errorIcon");
	public static final Icon QUESTION_ICON = UIManager.getIcon("OptionPane.questionIcon");
	public static final Icon NOTICE_ICON = UIManager.getIcon("OptionPane.informationIcon");
	public static final Icon CONFIRM_ICON = NOTICE_ICON;

	/** Option types: a yes/no question gets a Cancel button as well. */
	public static final int YES_NO = 0;
	public static final int YES_NO_CANCEL = 1;
	public static final int WITH_CANCEL = YES_NO_CANCEL;

	private static final int TEXT_WIDTH = 420;
	private static final String YES = "Yes", NO = "No", OK = "OK", CANCEL = "Cancel";

	private final MessageType type;
	private final Component[] extras;
	private final JOptionPane pane;
	/**
	 * Starts as CANCEL, so closing the window with its close button, which never sets the pane's
	 * value, reads as a cancel.
	 */
	private int result = DialogResult.CANCEL;

	public MessageDialog(MessageType type, Message message, Component parent, Component[] extras) {
		// The owner is the parent itself if it is a Window, otherwise the window that contains it,
		// and null for a null parent. APPLICATION_MODAL blocks input to every other window of the
		// application while the dialog is open.
		super(parent instanceof Window ? (Window) parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent),
				message.getTitle(), ModalityType.APPLICATION_MODAL);
		this.type = type;
		this.extras = extras;
		JPanel content = new JPanel(new BorderLayout(0, 8));
		JEditorPane body = htmlPane(message.getBody());
		content.add(body, BorderLayout.CENTER);
		// The Details toggle and its hidden scroll pane are added only when the details are
		// non-empty. pack resizes the dialog each time the pane is shown or hidden.
		if (message.getDetails() != null && message.getDetails().length() > 0) {
			final JScrollPane details = new JScrollPane(htmlPane(message.getDetails()));
			details.setPreferredSize(new Dimension(TEXT_WIDTH, 220));
			details.setVisible(false);
			final JToggleButton toggle = new JToggleButton("Details");
			toggle.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					details.setVisible(toggle.isSelected());
					pack();
				}
			});
			JPanel south = new JPanel(new BorderLayout());
			south.add(toggle, BorderLayout.WEST);
			south.add(details, BorderLayout.SOUTH);
			content.add(south, BorderLayout.SOUTH);
		}
		// ERROR and WARNING get their own icons, both question types get the question icon, and
		// CONFIRM and MESSAGE get the information icon.
		int paneType = type == MessageType.ERROR ? JOptionPane.ERROR_MESSAGE
				: type == MessageType.WARNING ? JOptionPane.WARNING_MESSAGE
				: type == MessageType.QUESTION_YES_NO || type == MessageType.QUESTION_STRING_INPUT ? JOptionPane.QUESTION_MESSAGE
				: JOptionPane.INFORMATION_MESSAGE;
		// DEFAULT_OPTION is only a starting point; the setOptions call below replaces the buttons.
		pane = new JOptionPane(content, paneType, JOptionPane.DEFAULT_OPTION, null, null);
		pane.setWantsInput(type == MessageType.QUESTION_STRING_INPUT);
		// Installs the default buttons: Yes/No for a question, OK/Cancel for text input, and OK
		// otherwise. A later call to setOptions can replace them.
		setOptions(YES_NO);
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				Object v = e.getNewValue();
				// JOptionPane resets its value to UNINITIALIZED_VALUE. Ignoring that reset keeps
				// the previous result and leaves the dialog open.
				if (v == JOptionPane.UNINITIALIZED_VALUE)
					return;
				// Yes and OK both count as YES. Cancel, and any value other than Yes, OK or No,
				// counts as CANCEL.
				result = YES.equals(v) || OK.equals(v) ? DialogResult.YES : NO.equals(v) ? DialogResult.NO : DialogResult.CANCEL;
				// Hiding the dialog ends the modal super.show in show, which then disposes of the
				// dialog.
				setVisible(false);
			}
		});
		setContentPane(pane);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	private static JEditorPane htmlPane(String html) {
		JEditorPane p = new JEditorPane("text/html", html == null ? "" : html);
		p.setEditable(false);
		p.setOpaque(false);
		// Makes the component's font apply to HTML text that names no font of its own, so the body
		// matches the look of a label.
		p.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
		p.setFont(UIManager.getFont("Label.font"));
		p.addHyperlinkListener(new LinkListener());
		// wrapped at a readable width: the height follows from it
		p.setSize(new Dimension(TEXT_WIDTH, Short.MAX_VALUE));
		p.setPreferredSize(new Dimension(TEXT_WIDTH, p.getPreferredSize().height));
		return p;
	}

	/** Chooses the buttons: YES_NO_CANCEL adds Cancel to a yes/no question. */
	public final void setOptions(int optionType) {
		// YES_NO_CANCEL has an effect only for QUESTION_YES_NO. The other types always get
		// OK/Cancel or OK alone.
		Object[] buttons = type == MessageType.QUESTION_YES_NO
				? (optionType == YES_NO_CANCEL ? new Object[] { YES, NO, CANCEL } : new Object[] { YES, NO })
				: type == MessageType.QUESTION_STRING_INPUT ? new Object[] { OK, CANCEL } : new Object[] { OK };
		int n = extras == null ? 0 : extras.length;
		Object[] options = new Object[n + buttons.length];
		// Extra components come first, ahead of the standard buttons, and the first standard
		// button (Yes or OK) receives the initial focus.
		for (int i = 0; i < n; i++)
			options[i] = extras[i];
		System.arraycopy(buttons, 0, options, n, buttons.length);
		pane.setOptions(options);
		pane.setInitialValue(buttons[0]);
	}

	public final void setOptionType(int optionType) {
		setOptions(optionType);
	}

	public final void setIcon(Icon icon) {
		pane.setIcon(icon);
	}

	/**
	 * Shows the dialog and returns when it is closed. Off the event thread (the activation
	 * window's request runs on its own thread) the event thread shows it, so that the layout and
	 * the message's text are not worked on by two threads at once.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void show() {
		if (!SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						// Runs again on the event thread, where the thread check passes.
						show();
					}
				});
			} catch (Exception e) {
				// If the hand-off fails or is interrupted, the trace is printed and the dialog is
				// not shown, so result stays CANCEL.
				e.printStackTrace();
			}
			return;
		}
		// pack must come before centring, because setLocationRelativeTo centres using the dialog's
		// packed size.
		pack();
		setLocationRelativeTo(getOwner());
		// Blocks until the value listener hides the dialog or the user closes it.
		super.show();
		dispose();
	}

	public final void display() {
		show();
	}

	public final void showDialog() {
		show();
	}

	public final int getResult() {
		return result;
	}

	/** The text typed into a QUESTION_STRING_INPUT dialog, or null when it was cancelled. */
	public final String getInput() {
		Object v = pane.getInputValue();
		// Because OK maps to YES, the typed text is returned only after OK. The cast assumes the
		// pane holds a string input.
		return result == DialogResult.YES && v != JOptionPane.UNINITIALIZED_VALUE ? (String) v : null;
	}
}
