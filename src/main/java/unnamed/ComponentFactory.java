/*
 * Static helpers that build, style and place the dialogs' standard parts. The button bars and most
 * of the create names lead to one bar builder, and the close, cancel and text dialog helpers lead
 * to one close button. applyPlatformStyle walks a component tree so that a gradient panel can show
 * behind content that has the look-and-feel background. The placement helpers centre windows on
 * the screen or on their owner.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/**
 * Builds and places the program's standard dialog parts: button bars, close and cancel buttons,
 * window placement, and the see-through styling that lets a {@link GradientPanel} show behind its
 * content.
 */
public final class ComponentFactory {

	/** The soft shadow drawn under template previews. */
	public static final ShadowBorder shadowBorder = new ShadowBorder(5);

	private ComponentFactory() {
	}

	/** Bottom-right drop shadow of a given size. */
	public static final class ShadowBorder extends AbstractBorder {
		private final int size;

		ShadowBorder(int size) {
			this.size = size;
		}

		public int getShadowSize() {
			return size;
		}

		@Override
		public Insets getBorderInsets(Component c) {
			// Space is reserved only at the bottom and right, where the shadow is drawn.
			return new Insets(0, 0, size, size);
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
			for (int i = 0; i < size; i++) {
				// Each line further out is fainter: for size 5 the alphas are 60, 48, 36, 24 and
				// 12.
				g.setColor(new Color(0, 0, 0, 60 - 60 * i / size));
				// Line i draws one column on the right and one row along the bottom. Each starts
				// size pixels in from the top or left, so the shadow looks offset from the corner.
				g.drawLine(x + w - size + i, y + size, x + w - size + i, y + h - size + i);
				g.drawLine(x + size, y + h - size + i, x + w - size + i, y + h - size + i);
			}
		}
	}

	/**
	 * A bar with the main buttons at its trailing end and the others at its leading end; either
	 * array may be null.
	 */
	public static JPanel createButtonPanel(Component[] main, Component[] others) {
		JPanel bar = new JPanel(new BorderLayout());
		// Transparent so a gradient behind the dialog shows through.
		bar.setOpaque(false);
		bar.add(row(main, FlowLayout.TRAILING), BorderLayout.EAST);
		bar.add(row(others, FlowLayout.LEADING), BorderLayout.WEST);
		return bar;
	}

	public static JPanel createButtonPanel(Component[] main, Component[] others, Color background) {
		JPanel bar = createButtonPanel(main, others);
		// The overload with a background is opaque and painted in that colour.
		bar.setOpaque(true);
		bar.setBackground(background);
		return bar;
	}

	public static JPanel createButtonRow(Component[] main, Component[] others) {
		return createButtonPanel(main, others);
	}

	public static JPanel createButtonBar(Component[] main, Component[] others) {
		return createButtonPanel(main, others);
	}

	public static JPanel createRow(Component[] main, Component[] others) {
		return createButtonPanel(main, others);
	}

	public static JPanel createBar(Component[] main, Component[] others) {
		return createButtonPanel(main, others);
	}

	private static JPanel row(Component[] components, int align) {
		JPanel row = new JPanel(new FlowLayout(align));
		row.setOpaque(false);
		// A null array gives an empty row.
		if (components != null)
			for (Component c : components)
				row.add(c);
		return row;
	}

	/** A button that closes the window; the label defaults to "Close". */
	public static JButton createCloseButton(final Window window, String label) {
		JButton b = new JButton(label == null ? "Close" : label);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is hidden and then disposed, releasing its native resources.
				window.setVisible(false);
				window.dispose();
			}
		});
		return b;
	}

	public static JButton createCancelButton(Window window, String label) {
		// The default label is filled in here, so the "Close" default never applies.
		return createCloseButton(window, label == null ? "Cancel" : label);
	}

	public static JButton createButton(Window window, String label) {
		return createCloseButton(window, label);
	}

	/** A button that opens the preferences at a page, for messages that point at a setting there. */
	public static JButton createButton(final ApplicationShell shell, String label, final FileFeature page) {
		JButton b = new JButton(label);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A new options dialog is built for each click, from the shared AppContext
				// instance.
				new OptionsDialog(AppContext.getInstance(), page).open();
			}
		});
		return b;
	}

	public static void setEnabled(Component c, boolean enabled) {
		c.setEnabled(enabled);
	}

	/** Enables or disables a component with everything inside it. */
	public static void setEnabledAll(Component c, boolean enabled) {
		// Recurses through containers, so nested panels and their controls all change.
		c.setEnabled(enabled);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				setEnabledAll(child, enabled);
	}

	public static void applyCheckOption(AbstractButton option, boolean checked) {
		if (option != null)
			option.setSelected(checked);
	}

	/**
	 * Lets the background show through the panels, check boxes and scroll panes inside c that
	 * have the look and feel's own background (a colour set on purpose stays).
	 */
	public static void applyPlatformStyle(Component c) {
		// A UIResource background comes from the look and feel; a colour set in code is not one
		// and stays opaque.
		if ((c instanceof JPanel || c instanceof JCheckBox || c instanceof JRadioButton) && c.getBackground() instanceof UIResource)
			((JComponent) c).setOpaque(false);
		if (c instanceof JScrollPane) {
			((JScrollPane) c).setOpaque(false);
			((JScrollPane) c).getViewport().setOpaque(false);
		}
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				applyPlatformStyle(child);
	}

	public static void applyStyle(Component c) {
		applyPlatformStyle(c);
	}

	public static void prepareContent(GradientPanel content) {
		// Only the children are styled; the gradient panel keeps its own painting.
		for (Component child : content.getComponents())
			applyPlatformStyle(child);
	}

	public static void applyTheme(JFrame frame) {
		applyPlatformStyle(frame.getContentPane());
	}

	/** Sizes a label that is painted directly, outside any layout. */
	public static void applyDefaultStyle(JLabel label) {
		label.setOpaque(false);
		// Without a layout the label would have zero size and paint nothing.
		label.setSize(label.getPreferredSize());
	}

	public static void styleList(JList list) {
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	public static void centerOnScreen(Window w) {
		w.setLocationRelativeTo(null);
	}

	public static void positionDialog(JDialog dialog) {
		dialog.setLocationRelativeTo(dialog.getOwner());
	}

	/** Centres w on the screen, moved by (dx, dy) but kept inside the usable screen area. */
	public static void placeWindow(Window w, int dx, int dy) {
		// The usable area leaves out space taken by task bars.
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Dimension size = w.getSize();
		int x = screen.x + (screen.width - size.width) / 2 + dx;
		int y = screen.y + (screen.height - size.height) / 2 + dy;
		// Only the left and top edges are enforced. Example: on a 1920 × 1040 area, an 800 × 600
		// window with dy = -300 gets x = 560 and y = 220 - 300 = -80, clamped to 0.
		w.setLocation(Math.max(screen.x, x), Math.max(screen.y, y));
	}

	/** Shows text in a scrollable, selectable dialog. */
	public static void showTextDialog(String title, String text, Component parent, boolean modal) {
		// A parent that is not a window gives a dialog with no owner.
		JDialog d = new JDialog(parent instanceof Window ? (Window) parent : null, title);
		d.setModal(modal);
		// 25 rows and 60 columns set the preferred size that pack uses.
		JTextArea area = new JTextArea(text, 25, 60);
		area.setEditable(false);
		d.getContentPane().add(new ScrollPane(area), BorderLayout.CENTER);
		d.getContentPane().add(createButtonPanel(new Component[] { createCloseButton(d, null) }, null), BorderLayout.SOUTH);
		d.pack();
		positionDialog(d);
		// For a modal dialog this call blocks until the dialog is closed.
		d.setVisible(true);
	}
}
