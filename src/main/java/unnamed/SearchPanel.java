/*
 * The Search window. startSearch copies the selected molecules into queries, starts the pulse and
 * runs a FileScanWorker. The worker uses the getters to read the queries, options and search root,
 * and to fill the parallel paths and resultLists. The static scanning and searching flags are
 * shared with the scan: scanning turns the mark green, and clear resets searching. Picking a path
 * shows the atom and bond counts of the structures matched in that file.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Search window: finds the files under a folder that hold the structures selected in the
 * document (as substructures or exactly, all of them or any). The scan runs in a
 * {@link FileScanWorker}; each file that matches is listed with its structures.
 */
public final class SearchPanel extends Owner {

	/** True while a scan runs, and while it should go on. */
	static boolean scanning, searching;

	/**
	 * Folders only; the flags are set in the constructor.
	 */
	final JFileChooser fileChooser = new JFileChooser();
	final JPanel parent = content;
	/**
	 * Entry i of paths and entry i of resultLists describe the same file, so both are cleared
	 * together.
	 */
	private final DefaultListModel paths = new DefaultListModel();
	private final JList pathList = new JList(paths);
	private final ArrayList resultLists = new ArrayList();
	private final JTextArea resultText = new JTextArea(6, 30);
	private final JScrollPane resultScroll = new JScrollPane(resultText);
	private final JTabbedPane resultTabs = new JTabbedPane();
	private final JRadioButton substructureBox = new JRadioButton("Substructure", true);
	private final JRadioButton exactBox = new JRadioButton("Exact");
	private final JRadioButton allMatchBox = new JRadioButton("Match All", true);
	private final JRadioButton anyMatchBox = new JRadioButton("Match Any");
	private final JButton clearButton = new JButton("Clear");
	private final JButton saveButton = new JButton("Save");
	private final JLabel pathLabel = new JLabel(" ");
	private final JLabel countLabel = new JLabel(" ");
	private final ArrayList<Molecule2> queries = new ArrayList<>();
	/**
	 * Size factor for the search mark, changed through setScale while the pulse runs.
	 */
	private double scale = 1;
	private final JPanel mainPanel = new JPanel() {
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The search mark pulses while a scan runs.
			Graphics2D g2 = (Graphics2D) g;
			// The circle's diameter is 60% of the shorter side times scale. A 40 by 40 panel at
			// scale 1 gives 24 pixels.
			int d = (int) (Math.min(getWidth(), getHeight()) * 0.6 * scale);
			g2.setColor(scanning ? new Color(30, 134, 41) : Color.GRAY);
			g2.drawOval((getWidth() - d) / 2, (getHeight() - d) / 2, d, d);
		}
	};
	private final PulseAnimator pulse = new PulseAnimator(this);

	public SearchPanel(AppContext context) {
		super(context, 360, 420, "Search", "search");
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// Each group makes its two options exclusive: substructure or exact, and match all or
		// match any.
		ButtonGroup kind = new ButtonGroup();
		kind.add(substructureBox);
		kind.add(exactBox);
		ButtonGroup how = new ButtonGroup();
		how.add(allMatchBox);
		how.add(anyMatchBox);
		JButton open = new JButton("Search Folder...");
		open.addActionListener(new OpenFileListener(this));
		// Clear and Save stay disabled until there are results to act on.
		clearButton.setEnabled(false);
		saveButton.setEnabled(false);
		clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				save();
			}
		});
		pathList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				showResult();
			}
		});
		resultText.setEditable(false);
		JPanel options = new JPanel(new GridLayout(0, 2));
		options.add(substructureBox);
		options.add(allMatchBox);
		options.add(exactBox);
		options.add(anyMatchBox);
		mainPanel.setPreferredSize(new Dimension(40, 40));
		JPanel top = new JPanel(new BorderLayout());
		top.add(options, BorderLayout.CENTER);
		top.add(mainPanel, BorderLayout.EAST);
		JPanel status = new JPanel(new GridLayout(2, 1));
		status.add(pathLabel);
		status.add(countLabel);
		top.add(status, BorderLayout.SOUTH);
		resultTabs.addTab("Files", new JScrollPane(pathList));
		resultTabs.addTab("Structures", resultScroll);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		buttons.add(clearButton);
		buttons.add(saveButton);
		buttons.add(open);
		content.setLayout(new BorderLayout());
		content.add(top, BorderLayout.NORTH);
		content.add(resultTabs, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
	}

	/** Searches the folder of Constants.searchPath for the document's selected structures. */
	final void startSearch() {
		// A second search while one runs is ignored.
		if (scanning)
			return;
		queries.clear();
		// A copy of the current selection, so later selection changes do not alter a running
		// search.
		queries.addAll(appContext.getSelection().getMolecules());
		if (queries.isEmpty()) {
			pathLabel.setText("Select the structures to search for.");
			return;
		}
		pulse.startPulse();
		new FileScanWorker(appContext, this).execute();
	}

	private void clear() {
		// Resetting searching tells a running scan it should not go on.
		searching = false;
		paths.clear();
		resultLists.clear();
		resultText.setText("");
		clearButton.setEnabled(false);
		saveButton.setEnabled(false);
	}

	/** Writes the paths of the matching files, one a line, to a file of the user's choice. */
	private void save() {
		JFileChooser chooser = new JFileChooser();
		if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		try (FileWriter w = new FileWriter(chooser.getSelectedFile())) {
			// Each entry is appended as it is to the search root's absolute path, with no
			// separator added.
			for (int i = 0; i < paths.size(); i++)
				w.write(getSearchRoot().getAbsolutePath() + paths.get(i) + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void showResult() {
		int i = pathList.getSelectedIndex();
		StringBuilder sb = new StringBuilder();
		// Shows nothing when no path is selected or the index has no result list.
		if (i >= 0 && i < resultLists.size())
			for (Molecule2 m : (ArrayList<Molecule2>) resultLists.get(i))
				sb.append(m.getAtoms().size()).append(" atoms, ").append(m.getBonds().size()).append(" bonds\n");
		resultText.setText(sb.toString());
	}

	final void selectFirstResult() {
		// The selection listener then shows that file's structures.
		pathList.setSelectedIndex(0);
	}

	final void setScale(double scale) {
		this.scale = scale;
	}

	@Override
	public final void refresh() {
	}

	final File getSearchRoot() {
		// Read fresh on each call, so a changed Constants.searchPath takes effect on the next
		// scan.
		return new File(Constants.searchPath.value);
	}

	final ArrayList<Molecule2> getQueries() {
		return queries;
	}

	final DefaultListModel getPaths() {
		return paths;
	}

	final ArrayList getResultLists() {
		return resultLists;
	}

	final JViewport getViewport() {
		return resultScroll.getViewport();
	}

	final JRadioButton getSubstructureBox() {
		return substructureBox;
	}

	final JRadioButton getAllMatchBox() {
		return allMatchBox;
	}

	final JRadioButton getAnyMatchBox() {
		return anyMatchBox;
	}

	final JButton getClearButton() {
		return clearButton;
	}

	final JButton getSaveButton() {
		return saveButton;
	}

	final JLabel getPathLabel() {
		return pathLabel;
	}

	final JLabel getCountLabel() {
		return countLabel;
	}

	final JPanel getMainPanel() {
		return mainPanel;
	}

	final JPanel getResultsPanel() {
		return content;
	}

	final JTabbedPane getResultTabs() {
		return resultTabs;
	}

	final PulseAnimator getPulse() {
		return pulse;
	}
}
