package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

public class AnnotationsDialog extends ModalDialog
{   
	public AnnotationsDialog(JFrame parent, final Annotations annotations)
	{
	    super(parent, "Annotations: "+annotations.getFileName());
	    
		// Snapshots the text of every comment before any listener edits the live Comment objects
		// in place; the copy is handed only to the cancel listener.
		final ArrayList<String> copiedComments = new ArrayList<String>(annotations.getMetadata().getComments().size());
		for (Comment comment : (ArrayList<Comment>) annotations.getMetadata().getComments()) copiedComments.add(comment.getText());
		
		JComponent component = getContentPanel();
	
		JPanel p = new JPanel(new GridBagLayout());
		
		//General panel.
		JPanel generalPanel = new JPanel(new GridBagLayout());
		generalPanel.setBorder(new TitledBorder("General"));
		// A null stored title falls back to the file name passed through AppUtils.stripExtension,
		// so the field is never built from a null title.
		final JTextField title = new JTextField(annotations.getMetadata().getTitle()
				== null ? AppUtils.stripExtension(annotations.getFileName())
						: annotations.getMetadata().getTitle(), 25);
		final JTextField author = new JTextField(annotations.getMetadata().getAuthor(), 25);
		final JTextArea description = new JTextArea(annotations.getMetadata().getDescription(), 3, 25);
		final JTextArea keywords = new JTextArea(annotations.getMetadata().getKeywords(), 3, 25);
		GridConstraints gc = new GridConstraints();
		GridConstraints constraints;
		
		gc.anchor = GridBagConstraints.LINE_END;
		generalPanel.add(new JLabel("Title"), gc);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		generalPanel.add(title, constraints);
		
		constraints = gc.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		generalPanel.add(new JLabel("Author"), constraints);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		generalPanel.add(author, constraints);
		
		constraints = gc.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		generalPanel.add(new JLabel("Description"), constraints);
		ScrollPane descriptionScroll = new ScrollPane(description);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		generalPanel.add(descriptionScroll, constraints);
		
		constraints = gc.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		generalPanel.add(new JLabel("Keywords"), constraints);
		ScrollPane keywordsScroll = new ScrollPane(keywords);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		generalPanel.add(keywordsScroll, constraints);
		
		//Comments panel.
		gc.reset();
		// Index of the comment shown in the text area, counted from 1 to match the numbers in the
		// combo box; listeners subtract one before indexing the comment list.
		final IntHolder commentIndex = new IntHolder(1, "", "");
		// Shared with the select and new-comment listeners; while false, a selection change in the
		// combo box does not save the text area into a comment.
		final BoolParam annotationFlag = new BoolParam(true, "", "");	
		final JTextArea comment = new JTextArea(10, 25);
		
		// With no stored comments the box still offers entry 1 and Remove stays disabled; a
		// Comment object for it is only added when the index passes the list size.
		Integer[] commentNumbers = {1};
		final JButton removeButton = new JButton("Remove");
		removeButton.setEnabled(false);
		if (!annotations.getMetadata().getComments().isEmpty()) 
		{
			// Numbers the entries 1..n, so three stored comments give {1, 2, 3}, and the first
			// comment's text is loaded to match the initial index of 1.
			commentNumbers = new Integer[annotations.getMetadata().getComments().size()];
			for (int i = 0; i < annotations.getMetadata().getComments().size(); i++) commentNumbers[i] = i+1;
			comment.setText(((Comment) annotations.getMetadata().getComments().get(0)).text);
			removeButton.setEnabled(true);
		}
		final JComboBox commentBox = new JComboBox(commentNumbers);
		commentBox.addActionListener(new CommentSelectListener(this, annotationFlag, commentIndex,
				annotations, comment, commentBox));
		
		JPanel commentPanel = new JPanel(new GridBagLayout());
		commentPanel.setBorder(new TitledBorder("Comments"));
		JButton newCommentButton = new JButton("New");
		newCommentButton.addActionListener(new NewCommentListener(this, removeButton, commentIndex,
				annotations, comment, annotationFlag, commentBox));
		removeButton.addActionListener(new RemoveCommentListener(this, 
				annotations, commentBox, annotationFlag, commentIndex, comment, removeButton));
		gc.anchor = GridBagConstraints.LINE_START;
		commentPanel.add(commentBox, gc);
		constraints = gc.nextColumn();
		constraints.weightx = 0.0;
		commentPanel.add(removeButton, constraints);
		constraints = gc.nextColumn();
		constraints.weightx = 0.0;
		commentPanel.add(newCommentButton, constraints);
		ScrollPane commentScroll = new ScrollPane(comment);
		constraints = gc.nextRow();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		commentPanel.add(commentScroll, constraints);
		
		//Copyright panel.
		gc.reset();
		JPanel copyrightPanel = new JPanel(new GridBagLayout());
		copyrightPanel.setBorder(new TitledBorder("Copyright"));
		final JComboBox status = new JComboBox(new String[] {"Unknown", "Copyrighted", "Public Domain"});
		// A non-editable JComboBox ignores an item not in its list, so a stored status other than
		// the three choices leaves the first entry selected.
		if (annotations.getMetadata().getCopyrightStatus() != null) status.setSelectedItem(annotations.getMetadata().getCopyrightStatus());
		else status.setSelectedIndex(0);
		gc.anchor = GridBagConstraints.LINE_END;
		copyrightPanel.add(new JLabel("Status"), gc);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		copyrightPanel.add(status, constraints);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_END;
		copyrightPanel.add(new JLabel("Info URL"), constraints);
		final JTextField url = new JTextField(annotations.getMetadata().getInfoUrl(), 40);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		copyrightPanel.add(url, constraints);
		final JTextArea notice = new JTextArea(annotations.getMetadata().getNotice(), 3, 60);
		constraints = gc.nextRow();
		constraints.anchor = GridBagConstraints.LINE_END;
		copyrightPanel.add(new JLabel("Notice"), constraints);
		ScrollPane noticeScroll = new ScrollPane(notice);
		constraints = gc.nextColumn();
		constraints.anchor = GridBagConstraints.LINE_START;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		copyrightPanel.add(noticeScroll, constraints);
			
		gc.reset();
		gc.fill = GridBagConstraints.BOTH;
		p.add(generalPanel, gc);
		constraints = gc.nextColumn();
		constraints.fill = GridBagConstraints.BOTH;
	    p.add(commentPanel, constraints);
		constraints = gc.nextRow();
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.BOTH;
		p.add(copyrightPanel, constraints);
		
		JButton ok = new JButton("Done");
		// The Done listener receives the shared comment index and every editing component, so it
		// can read the values as edited.
		ok.addActionListener(new AnnotationsDoneListener
				(
						this,
						commentIndex,
						annotations,
						comment,
						title,
						author,
						description,
						keywords,
						status,
						url,
						notice
				)
		);
		getRootPane().setDefaultButton(ok);		
	
		JButton cancel = new JButton("Cancel");
		// Cancel gets the pre-edit comment snapshot alongside the live annotations object.
		cancel.addActionListener
		(
				new AnnotationsCancelListener
				(
						this, 
						annotations, 
						copiedComments
				)
		);
	
		
		component.add(p, BorderLayout.NORTH);
		component.add(ComponentFactory.createButtonPanel
				(new Component[]
				{ok},
				new Component[]{cancel}), BorderLayout.SOUTH);
	}
	
	/**
	 * Ignores any annotations and instead opens a paste-special dialog whose list and scroll pane
	 * come from an ActionState built for the mediator.
	 */
	public AnnotationsDialog(ApplicationShell mediator)
	{						
	    super(mediator.getWindow().getFrame(), "Paste Special");
	    ApplicationShell mediatorObject = mediator;
	    ActionState layoutType = null;
	    ActionRegistry registry = ActionRegistry.getInstance();
	    // All three supported mediator types make the same registry call; any other type only logs
	    // a message to standard error and leaves layoutType null.
	    if (mediatorObject instanceof AppContext)
	    	layoutType = registry.createPasteState(mediatorObject);
	    else if (mediatorObject instanceof Application2)
	    	layoutType = registry.createPasteState(mediatorObject);
	    else if (mediatorObject instanceof BioDocument ) 
	    	layoutType = registry.createPasteState(mediatorObject);
	    else
	    	System.err.println("This mediator is not yet supported for the paste special dialog.");
	    
	    showPasteSpecial(layoutType);
	}
	
	/** Builds and shows the paste special dialog from the scroll pane and
	 *  option list held by the given ActionState.
	 * 
	 *  @param layoutType - holds the scroll pane and the list of paste options.
	 */
	public void showPasteSpecial(ActionState layoutType)
	{
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		JPanel layout = getContentPanel();
		// The list is read by position: entry 0 must be the ScrollPane and entry 1 the JList, or
		// the casts below throw ClassCastException.
		ArrayList guiList = layoutType.getGuiList();
		
		final JList clipboard = (JList) guiList.get(1);
		// Key presses, mouse clicks and the Paste button all act on the same ActionState, so each
		// one pastes from the list selection it holds.
		clipboard.addKeyListener(new PasteKeyListener(this, clipboard, layoutType));
		clipboard.addMouseListener(new PasteMouseListener(this,  layoutType));
		layout.add((ScrollPane) guiList.get(0), BorderLayout.CENTER);
		
		final JButton paste = new JButton("Paste");
		getRootPane().setDefaultButton(paste);
		paste.addActionListener(new PasteButtonListener(this, layoutType));
		layout.add(ComponentFactory.createButtonPanel(new Component[] {paste}, new Component[] 
		        {ComponentFactory.createCloseButton(this, null)}), BorderLayout.SOUTH);
	
		// Shown only after every component is added, so the dialog appears fully laid out.
		setVisible(true);
	}
}
