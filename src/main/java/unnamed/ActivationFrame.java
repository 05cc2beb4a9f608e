/*
 * Runs a wizard window whose pages are a license agreement (welcome mode only), an activation-code
 * page, and a confirmation page that is appended once activation succeeds. Pages sit in an ordered
 * list, and showPage replaces the current panel with the next one by advancing one index. The
 * Verify and Free Trial buttons call startVerification, which checks the input and runs this frame
 * on a new thread. That thread joins the four code segments and passes them to writeLicense, which
 * tests write access and sends the activation request. showConfirmation builds and shows the last
 * page, and in welcome mode also starts the application's services.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Acts as its own window listener and as the Runnable for the verification thread, which
 * startVerification creates.
 */
public final class ActivationFrame extends JFrame implements WindowListener, Runnable {

	/**
	 * Static, and replaced each time createActivationPage runs; run reads them to build the code,
	 * so they hold values only after an activation page exists.
	 */
	protected static CodeSegmentField

		codeField1 = null,
		codeField2 = null,
		codeField3 = null,
		codeField4 = null;
	
	/**
	 * Self reference, used as the dialog owner and as the Runnable given to the verification
	 * thread.
	 */
	private final ActivationFrame frame = this;
	final int mode;

	/**
	 * Ordered WizardPage list; showPage walks it by index, and showConfirmation appends the final
	 * page.
	 */
	private final ArrayList pages = new ArrayList();
	/**
	 * Installed as the glass pane, so it covers the window while verification and setup messages
	 * are shown.
	 */
	private final ProgressOverlay progressOverlay = new ProgressOverlay("Verifying Activation Code");

	/**
	 * -1 means no page is shown yet; showPage increments before reading, so the first call shows
	 * index 0. windowClosing treats 0 in welcome mode as the license page still being open.
	 */
	private int pageIndex = -1;
	final ApplicationShell application;

	private JButton verifyButton;

	/**
	 * Set through setFinisher; showConfirmation dereferences it outside welcome mode, so it must
	 * be set before activation finishes in that mode.
	 */
	private MainMenuBar finisher;
	
	/**
	 * Set just before the verification thread starts and cleared at the end of run, so Verify
	 * presses are ignored while a check is running.
	 */
	private boolean
	
		verifying = false;
	
	public ActivationFrame(ApplicationShell application, int mode){
		this.application = application;
		this.mode = mode;
		setIconImages(AppInfo.instance.getIcons());
		setPreferredSize(new Dimension(550, 470));
		setResizable(false);
		addWindowListener(this);
		setGlassPane(progressOverlay);
		// Welcome mode gives license then activation pages; activation mode gives only the
		// activation page. showPage runs after the list is filled because it reads the first
		// entry.
		switch (mode){
		case ActivationMode.WELCOME:
			pages.add(createLicensePage());
			pages.add(createActivationPage());
			setTitle("Welcome");
			break;
		case ActivationMode.ACTIVATION:
			pages.add(createActivationPage());
			setTitle("Enter Activation Code");
			break;
		}
		showPage();
		ComponentFactory.applyTheme(this);
	}

	/**
	 * The closing flag goes to CloseAction2, where true makes a dismissal in welcome mode count as
	 * a rejected license.
	 */
	private JButton createButton(String text, boolean closing){
		// create the button
		JButton button = new JButton(text);
		button.addActionListener(new CloseAction2(this, closing));
		return button;
	}

	private WizardPage createLicensePage(){
		// create the inner panel and set the BorderLayout
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		// create the center panel
		JPanel center = new JPanel();
		center.setFocusable(false);
		String licenseText = null;
		// A missing license resource ends the program, since the agreement cannot be shown; other
		// read errors are only printed, leaving licenseText null.
		try {
			licenseText = AppUtils.readStreamText(AppUtils.getResourceStream("materials/legal/license.txt"));
		} catch (FileNotFoundException e1) {
			dispose();
			System.exit(0);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		ScrollPane scroller = AppUtils.addHtmlPanel(center, AppUtils.wrapHtml(licenseText), new Dimension(530, 390), null, true);
		panel.add(center, BorderLayout.CENTER);
		// create the bottom button bar panel
		JButton reject = createButton("Reject", true);
		JButton accept = new JButton("Accept");
		// Accept moves straight to the next page, the activation page, with no further checks.
		accept.addActionListener(new NextPageAction(this));
		panel.add(ComponentFactory.createButtonBar(new Component[]{new JLabel("<html>" + AppUtils.getBodyTag(11) + "<b>Do you accept this agreement?</b></body></html>"), reject, accept}, null), BorderLayout.SOUTH);
		return new WizardPage(
				reject,
				panel,
				scroller,
				null
		);
	}

	private WizardPage createActivationPage(){
		// create the panel
		JPanel panel = new JPanel(new BorderLayout());
		// create the center panel
		JPanel center = new JPanel(new GridBagLayout());
		JPanel output = new JPanel();
		output.setFocusable(false);
		// create the HTML
		StringBuilder message = new StringBuilder();
		message.append("<h1>Activation</h1>");
		message.append("Please enter or copy and paste the activation code provided with your purchase and click the <b>Verify</b> button below.");
		message.append("<br><br>If you do not posses an activation code, you may purchase one with a user license at <a href=\"");
		message.append(AppInfo.instance.getWebsiteUrl() + "\">" + AppInfo.instance.getWebsiteUrl());
		message.append("</a>. Site license activation codes may be <a href=\"");
		message.append(AppInfo.instance.getWebsiteUrl() + "/support/request-site-code/\">obtained here");
		message.append("</a>. If you have forgotten your activation code, you may <a href=\"");
		message.append(AppInfo.instance.getWebsiteUrl() + "/support/resend-code/\">retrieve it here");
		message.append("</a>.");
		message.append("<br><br><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Keep in Mind</h2><ul>");
		message.append("<li style=\"margin-bottom:5px;\">&#187; You must be connected to the internet to complete activation.</li>");
		message.append("<li style=\"margin-bottom:5px;\">&#187; If you connect to the internet through any firewall (most likely a corporate firewall) that blocks applications, you must contact a system administrator to allow " + AppInfo.instance.getProductName() + " to connect to the internet for activation.</li>");
		message.append("<li style=\"margin-bottom:5px;\">&#187; If you use a proxy to access the internet, " + AppInfo.instance.getProductName() + " will use the default system proxy information. If that fails, then you will need to manually define the proxy settings in the 'proxy.config' file that is located in the 'config' folder in the " + AppInfo.instance.getProductName() + " installation folder.</li>");
		message.append("<li style=\"margin-bottom:5px;\">&#187; The activation code consists of 16 characters in the form XXXX-XXXX-XXXX-XXXX where X is a letter or digit.</li>");
		message.append("<li style=\"margin-bottom:5px;\">&#187; The activation code is not case sensitive (you may use either capital or lowercase letters).</li></ul>");
		message.append("<center>If you have any questions concerning activation, please contact Example Software at: " + AppUtils.createLink(AppUtils.getContactUrl()) + "</center>");
		// Leaves room for the free-trial row when it is shown: 295 with it and 345 without, each
		// 15 smaller on Linux (280 or 330).
		int height = canShowFreeTrial() ? 295 : 345;
		if (Platform.isLinux)
			height -= 15;
		AppUtils.addHtmlPanel(
				output,
				AppUtils.wrapHtml(message.toString()),
				new Dimension(530, height),
				new LineBorder(Color.GRAY, 1),
				false
		);
		output.setBorder(null);
		// create the code fields
		JPanel codeHolder = new JPanel();
		// Fields are built from last to first because each one takes the field after it; the
		// fourth gets null because no field follows it.
		try {
			codeField4 = new CodeSegmentField(this, null);
			codeField3 = new CodeSegmentField(this, codeField4);
			codeField2 = new CodeSegmentField(this, codeField3);
			codeField1 = new CodeSegmentField(this, codeField2);
			codeHolder.add(codeField1);
			codeHolder.add(new JLabel("-"));
			codeHolder.add(codeField2);
			codeHolder.add(new JLabel("-"));
			codeHolder.add(codeField3);
			codeHolder.add(new JLabel("-"));
			codeHolder.add(codeField4);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// add the output browser
		GridConstraints c = new GridConstraints();
		c.insets = new Insets(5, 0, 0, 0);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1;
		center.add(output, c);
		// The negative top inset pulls the next row up against the message panel.
		c.insets = new Insets(-5, 0, 0, 0);
		// The trial row holds a message panel and a Free Trial button that starts verification
		// without a code.
		if (canShowFreeTrial()){
			JPanel freePanel = new JPanel(new BorderLayout());
			// add the browser
			AppUtils.addHtmlPanel(freePanel, AppUtils.wrapHtml("<table width=\"100%\" height=\"100%\"><tr><td valign=\"MIDDLE\"><font size=\"5\" color=\"#035A00\"><center><b>Not yet, let me try " + AppInfo.instance.getProductName() + " first!&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font size=\"5\">&#8658;</font></b></center></font></td></tr></table>"), new Dimension(454, 35), new LineBorder(Color.GRAY, 1), false);
			c.insets = new Insets(0, 10, 5, 0);
			GridConstraints trialTextConstraints = c.nextRow();
			trialTextConstraints.fill = GridBagConstraints.BOTH;
			trialTextConstraints.weighty = 0;
			center.add(freePanel, trialTextConstraints);
			JButton start = new JButton("<html><center>Free<br>Trial</center></html>");
			start.addActionListener(new TrialAction(this));
			c.insets = new Insets(0, 0, 10, 10);
			GridConstraints trialButtonConstraints = c.nextCell();
			trialButtonConstraints.anchor = GridBagConstraints.LINE_START;
			trialButtonConstraints.weightx = 0;
			trialButtonConstraints.weighty = 0;
			center.add(start, trialButtonConstraints);
			c.insets = new Insets(0, 0, 0, 0);
		}
		// The code row spans the full width and is added last, so it sits below the message and
		// any trial row.
		GridConstraints codeConstraints = c.nextRow();
		codeConstraints.gridwidth = GridBagConstraints.REMAINDER;
		codeConstraints.fill = GridBagConstraints.HORIZONTAL;
		codeConstraints.weighty = 0;
		center.add(codeHolder, codeConstraints);
		getContentPane().add(center, BorderLayout.NORTH);

		JButton cancel = createButton("Cancel", false);
		verifyButton = new JButton("Verify");
		verifyButton.addActionListener(new VerifyAction(this));
		JButton siteLicenseButton = new JButton("I Have a Site License");
		siteLicenseButton.addActionListener(new RequestSiteCodeAction(this));

		panel.add(center, BorderLayout.CENTER);
		panel.add(ComponentFactory.createButtonBar(new Component[]{cancel, verifyButton}, new Component[]{siteLicenseButton}), BorderLayout.SOUTH);
		return new WizardPage(
				null,
				panel,
				null,
				null
		);
	}
	
	/**
	 * The trial is offered outside activation mode, and only while neither marker file exists;
	 * showConfirmation creates the tautomer file after a welcome activation when the default
	 * editor is not active, which hides the offer afterwards.
	 */
	private boolean canShowFreeTrial(){
		return mode != ActivationMode.ACTIVATION && !AppFiles.periodicTableFile.exists() && !AppFiles.tautomerFile.exists();
	}

	/**
	 * Removes the current page's panel (skipped on the first call, while pageIndex is -1), then
	 * moves to and adds the next page, focuses its target, sets its default button and repacks. A
	 * next page must exist in the list.
	 */
	final void showPage(){
		if (pageIndex != -1){
			WizardPage page = (WizardPage)pages.get(pageIndex);
			remove(page.getPanel());
		}
		pageIndex++;
		WizardPage page = (WizardPage)pages.get(pageIndex);
		add(page.getPanel());
		if (page.getFocusTarget() != null)
			page.getFocusTarget().requestFocus();
		getRootPane().setDefaultButton(page.getDefaultButton());
		if (page.getStatusLabel() != null){
			StringBuilder status = new StringBuilder();
			status.append("<html>");
			status.append(AppUtils.getBodyTag(12));
			status.append("<b>");
			// Offsets depend on the mode: in welcome mode index p reads p-2 of size-3, and in
			// activation mode p+1 of size. For example, activation mode with one page at index 0
			// reads 1 of 1.
			status.append(pageIndex - (mode == ActivationMode.WELCOME ? 2 : -1));
			status.append(" of ");
			status.append(pages.size() - (mode == ActivationMode.WELCOME ? 3 : 0));
			status.append("</b></body></html>");
			page.getStatusLabel().setText(status.toString());
		}
		pack();
		repaint();
	}
	
	/**
	 * standard is true for Verify and false for Free Trial; the trial path clears all four fields,
	 * so an empty code is sent. Nothing happens while a verification is running.
	 */
	protected final void startVerification(boolean standard){
		if (!verifying){
			verifyButton.setEnabled(false);
			if (!standard){
				codeField1.setText("");
				codeField2.setText("");
				codeField3.setText("");
				codeField4.setText("");
			}
			// A space left in any segment counts as an incomplete code, so a warning is shown
			// instead of starting the check.
			if (standard && (codeField1.getText().contains(" ") || codeField2.getText().contains(" ") || codeField3.getText().contains(" ") || codeField4.getText().contains(" "))){
				MessageDialog dialog = new MessageDialog(
						MessageType.WARNING,
						new SimpleMessage("Please input the entire, 16 character, activation code."),
						frame,
						null
				);
				dialog.show();
			} else {
				boolean continue_ = true;
				String username = System.getProperty("user.name");
				StringBuilder message = new StringBuilder();
				message.append("Using ");
				message.append(AppInfo.instance.getProductName());
				message.append(" requires two setup steps:<ol><li>Installation</li><li>Activation</li></ol>Installation should be done by a system administrator (or yourself if you control the computer), and will make ");
				message.append(AppInfo.instance.getProductName());
				message.append(" accessible to all users on your machine or network. Activation is done per user, by the user, and will allow that user to use ");
				message.append(AppInfo.instance.getProductName());
				message.append(" unrestricted.");
				// The length test guarantees five characters for both substrings. Names that start
				// or end with admin, ignoring case, such as Administrator or sysadmin, ask for
				// confirmation, and any answer other than Yes cancels.
				if (standard && username.length() > 4 && (
					username.substring(0, 5).equalsIgnoreCase("admin")
					|| username.substring(username.length() - 5, username.length()).equalsIgnoreCase("admin")
				)){
					MessageDialog dialog = new MessageDialog(
							MessageType.QUESTION_YES_NO,
							new Message(
									"Administrator Activation",
									"It appears you are activating the administrator account. Activations should be performed on end user accounts. Do you want to continue?",
									message.toString()
							),
							frame,
							null
					);
					dialog.show();
					if (dialog.getResult() != DialogResult.YES){
						continue_ = false;
					}
				}
				// The overlay starts and verifying is set before the thread begins, matching the
				// cleanup that run performs at its end.
				if (continue_){
					verifying = true;
					progressOverlay.start();
					new Thread(frame).start();
				}
			}
			// Re-enabled once the thread is launched or a dialog has closed; it is the verifying
			// flag, not the button, that blocks a second start.
			verifyButton.setEnabled(true);
		}
	}
	
	@Override
	public final void run(){
		// The segments are joined without dashes, so a complete code becomes its 16 characters; on
		// the trial path the string is empty.
		writeLicense(codeField1.getText() + codeField2.getText() + codeField3.getText() + codeField4.getText(), this);
		progressOverlay.stop();
		verifying = false;
	}
	
	/**
	 * Creates the application directory, hides it on Windows, proves it is writable with a
	 * throwaway file, then sends the activation request. A failed write test shows a warning and
	 * returns before any request; any other exception is reported on the event thread.
	 */
	public static void writeLicense(String activationCode, ActivationFrame frame){
		try {
			
			// create the application directory
			AppUtils.ensureDirectory(AppFiles.appDir.getAbsolutePath());
			File dir = AppFiles.appDir;
			
			// hide the application directory
			if (Platform.isWindows){
				String[] command = new String[]{
					"attrib",
					"+h",
					dir.getAbsolutePath()
				};
				// make the file hidden
				AppUtils.runProcess(command, false);
			}
			
			try {
				// check to see if the file exists
				if (AppFiles.writeTestFile.exists()) AppFiles.writeTestFile.delete();
				// create the new instance
				FileWriter writer = new FileWriter(AppFiles.writeTestFile);
				writer.write("");
				writer.close();
				// make sure it can be written
				if (AppFiles.writeTestFile.canWrite()) AppFiles.writeTestFile.delete();
				else throw new IOException();
			} catch (IOException e){
				e.printStackTrace();
				MessageDialog dialog = new MessageDialog(
						MessageType.WARNING,
						new Message(
								"Write Permissions",
								"Unable to create the license file. Please double check the write permissions of the " + AppInfo.instance.getProductName() + " application.",
								null
						),
						frame,
						null
				);
				dialog.show();
				return;
			}
			
			// activate
			new ActivateRequest(null, activationCode, frame).execute();
			
		} catch (Exception e){
			// When called from run, this method is on the verification thread, so the dialog is
			// queued on the event thread.
			EventQueue.invokeLater(new ShowErrorTask(e, frame));
			e.printStackTrace();
		}

	}
	
	/**
	 * Saves preferences, builds and appends the confirmation page, does setup for the mode, then
	 * calls showPage. The page is appended after the current last page, so the index advance lands
	 * on it. Negative trialDays means a full activation, and zero reads as ending today.
	 */
	public final void showConfirmation(int numberOfTokens, int trialDays){
		progressOverlay.setMessage("Writing Preferences File");
		new PreferencesStore(application).savePreferences(true);
		progressOverlay.setMessage("Creating Confirmation Screen");
		ArrayList pages = this.pages;
		int remainingTrialDays = trialDays;
		int tokens = numberOfTokens;
		ActivationFrame frame = this;
		// create the panel container
		JPanel panel = new JPanel(new BorderLayout());
		// create the center panel
		JPanel center = new JPanel();
		center.setFocusable(false);
		// create the HTML
		StringBuilder tokensString = new StringBuilder();
		// The token count appears only for full activations or subscriptions with tokens left; for
		// example, trialDays -1 and 3 tokens gives There are 3 tokens remaining.
		if ((remainingTrialDays < 0 || License.showElectronConfiguration) && tokens > 0){
			tokensString.append("There are <b>");
			tokensString.append(tokens);
			tokensString.append("</b> tokens remaining for this activation code, so save it if you would like to activate a copy of ");
			tokensString.append(AppInfo.instance.getProductName());
			tokensString.append(" on a separate computer. Your activation code will be displayed in the <b>About ");
			tokensString.append(AppInfo.instance.getProductName());
			tokensString.append("</b> menu item.<br><br>");
		}
		// An expiration of -1 means no end date, so no ending sentence is added.
		if (!License.expiration.equals("-1")){
			String trialType = "This trial of ";
			if (License.showElectronConfiguration) trialType = "This subscription for ";
			tokensString.append(trialType);
			tokensString.append(AppInfo.instance.getProductName());
			if (remainingTrialDays == 0) tokensString.append(" ends <b>today</b>.<br><br>");
			else tokensString.append(" ends in <b>" + remainingTrialDays + "</b> days.<br><br>");
		}
		StringBuilder message = new StringBuilder();
		message.append("<h1>Thank You!</h1>");
		// Three cases: negative days is a purchased activation, the subscription flag is a
		// subscription, and anything else is a trial that lists restrictions by application type.
		if (remainingTrialDays < 0){
			message.append("This copy of ");
			message.append(AppInfo.instance.getProductName());
			message.append(" has been activated. Thank you for your patronage.<br><br>" + tokensString.toString());
		} else if (License.showElectronConfiguration){
			message.append("This copy of ");
			message.append(AppInfo.instance.getProductName());
			message.append(" has been activated with a subscription.<br><br>" + tokensString.toString());
		} else {
			message.append(tokensString.toString());
			message.append("At any time, you may purchase an activation code with a user license at <a href=\"");
			message.append(AppInfo.instance.getWebsiteUrl() + "\">" + AppInfo.instance.getWebsiteUrl());
			message.append("</a>.");
			message.append("<br><br><h2>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Trial Restrictions</h2><ul>");
			// add all the restrictions
			if (AppInfo.instance instanceof DefaultEnvironment){
				message.append("<li>&#187; Documents show a watermark at the top and will render a background texture.</li>");
				message.append("<li>&#187; The <b>Save...</b>, <b>Save as Image...</b> and <b>Convert...</b> functions are disabled.</li>");
				message.append("<li>&#187; Only images and ChemDoodle data can be pasted from ChemDoodle.</li>");
				message.append("<li>&#187; IUPAC naming is disabled.</li>");
				message.append("<li>&#187; All copied and printed content will contain a watermark.</li>");
				message.append("<li>&#187; Templates cannot be saved.</li>");
				message.append("<li>&#187; ChemDoodle Web Components cannot be previewed or generated.</li>");
			} else if (AppInfo.instance instanceof CwcApp){
				message.append("<li>&#187; A watermark will be displayed over the graphics.</li>");
				message.append("<li>&#187; The <b>Save...</b> and <b>Save as Image...</b> functions are disabled.</li>");
				message.append("<li>&#187; Only images and ChemDoodle 3D data can be pasted from ChemDoodle 3D.</li>");
				message.append("<li>&#187; All copied and printed content will contain a watermark.</li>");
				message.append("<li>&#187; ChemDoodle Web Components cannot be previewed or generated.</li>");
				message.append("<li>&#187; <b>ChemDoodle Web Components</b> functions are disabled (such as PDB file optimization).</li>");
			} else if (AppInfo.instance instanceof BioTupleInfo){
				message.append("<li>&#187; The <b>Save...</b> and <b>Export...</b> functions are disabled.</li>");
			}
			message.append("</ul><br>");
		}
		// Only welcome mode mentions the user guide and the support pages, because only there does
		// the application open afterwards.
		if (frame.mode == ActivationMode.WELCOME){
			message.append("To read the comprehensive ");
			message.append(AppInfo.instance.getProductName());
			message.append(" user guide, click the <b>User Guide</b> button below. The user guide can be accessed at any time by clicking the <b>User Guide</b> menu item in the <b>Help</b> menu.");
			message.append("<br><br>In addition to the user guide, <a href=\"");
			message.append(AppInfo.instance.getWebsiteUrl() + "/support/faq/\">the ");
			message.append(AppInfo.instance.getProductName());
			message.append(" support pages</a> host various resources for working with ");
			message.append(AppInfo.instance.getProductName());
			message.append('.');
		}
		AppUtils.addHtmlPanel(center, AppUtils.wrapHtml(message.toString()), new Dimension(530, 390), new LineBorder(Color.GRAY, 1), false);
		center.setBorder(null);
		// create the button bar panel
		JButton exit = new JButton(frame.mode == ActivationMode.WELCOME ? "Open " + AppInfo.instance.getProductName() : "Close");
		exit.addActionListener(new FinishAction(frame));
		JButton userGuide =  new JButton("User Guide");
		userGuide.addActionListener(new OpenGuideAction(frame));
		panel.add(center, BorderLayout.CENTER);
		panel.add(ComponentFactory.createButtonBar(new Component[]{exit}, new Component[]{userGuide}), BorderLayout.SOUTH);
		pages.add(
				new WizardPage(
						exit,
						panel,
						center,
						null
				)
		);
		// Welcome mode finishes first-run setup while the overlay shows progress; the other branch
		// updates the running application's menu and feature panels instead.
		if (mode == ActivationMode.WELCOME){
			if (Platform.isWindows && License.showElectronConfiguration){
				progressOverlay.setMessage("Success: Registering Filetype Associations");
				FileAssociationRegistry.showAssociationDialog(frame);
			}
			progressOverlay.setMessage("Building Application: This may take up to a few minutes");
			try {
				// A startup failure is reported, but the confirmation page is still shown.
				ApplicationBase.instance.startServices();
			} catch (Exception e){
				e.printStackTrace();
				StringBuilder user = new StringBuilder(AppInfo.instance.getProductName());
				user.append(" has been activated, but encountered a problem while loading. Please open ");
				user.append(AppInfo.instance.getProductName());
				user.append(" again to verify that it was installed correctly.");
				StringBuilder details = new StringBuilder();
				details.append("<h2>Error</h2>The cause of this error is unknown.<br><br>The specific Java error is:<br><br><div align=\"center\"><font style=\"BACKGROUND-COLOR: #DDDDDD\"><i>");
				details.append(e);
				details.append("</i></font></font></div><br><br><h2>Solution</h2>Try opening ");
				details.append(AppInfo.instance.getProductName());
				details.append(" again. If this error persists, contact Example Software at ");
				details.append(AppUtils.createLink(AppUtils.getSupportUrl()));
				MessageDialog dialog = new MessageDialog(
						MessageType.ERROR,
						new Message("Loading Issue", user.toString(), details.toString()),
						frame,
						null
				);
				dialog.show();
			}
			// mark this installation so the free trial offer is no longer shown
			if (!EditState.isDefaultEditor()){
				FileOutputStream out;
				try {
					out = new FileOutputStream(AppFiles.tautomerFile);
					BufferedOutputStream bout = new BufferedOutputStream(out);
					// fill with random bytes
					Random random = new Random();
					for (int i = 0; i < 100; i++)
						bout.write(random.nextInt(0x100));
					bout.close();
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// update the menubar
			frame.finisher.removeUpdateNotice();
			// In the default editor, each advanced feature panel that exists is reset, and the
			// application is set up again.
			if (EditState.isDefaultEditor()){
				ClipboardSettingsPanel filePanel = (ClipboardSettingsPanel)FileFeature.ADVANCED.getPanel();
				if (filePanel != null)
					filePanel.restoreState();
				SelectionSync selectPanel = (SelectionSync)ViewFeature.ADVANCED.getPanel();
				if (selectPanel != null)
					selectPanel.selectAll();
				ToggleGroup toolPanel = (ToggleGroup)ToolFeature.ADVANCED.getPanel();
				if (toolPanel != null)
					toolPanel.selectAll();
				frame.application.setUp();
			}
		}
		// Moves to the confirmation page appended above.
		showPage();
	}
	
	@Override
	public final Dimension getPreferredSize(){
		Dimension size = super.getPreferredSize();
		if (Constants.uiScale.value != 1){
			size = new Dimension(Constants.scale(size.width), Constants.scale(size.height));
		}
		return size;
	}
	
	public final void setFinisher(MainMenuBar finisher){
		this.finisher = finisher;
	}

	@Override
	public final void windowActivated(WindowEvent e) {}

	@Override
	public final void windowClosed(WindowEvent e) {}

	/**
	 * Outside welcome mode this only disposes the window. In welcome mode it also disposes the
	 * main window if one exists, sends a rejected-license request while the license page (index 0)
	 * is still shown, and exits.
	 */
	@Override
	public final void windowClosing(WindowEvent e) {
		dispose();
		if (mode == ActivationMode.WELCOME){
			if (application.getWindow().getFrame() != null) application.getWindow().getFrame().dispose();
			// see if the activation windows was just rejected
			if (pageIndex == 0) new RejectedLicenseRequest(application).execute();
			// close the program
			System.exit(0);
		}
	}

	@Override
	public final void windowDeactivated(WindowEvent e) {}

	@Override
	public final void windowDeiconified(WindowEvent e) {}

	@Override
	public final void windowIconified(WindowEvent e) {}

	@Override
	public final void windowOpened(WindowEvent e) {}

}
