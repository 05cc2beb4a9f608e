/*
 * Shared base of the program's File menus: it holds the file actions, the recent file paths and
 * the names of files stored in the online account. Subclasses build the menu in rebuild using
 * addFileItems, addRecentFiles and the online menu builders. loadOnlineFiles must run first for
 * the online menus to list anything. Listeners made here call back into openFile and rebuild and
 * use the fields app and recentFiles.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public abstract class FileMenu extends JMenu {
    /**
     * Raw list of path strings; addRecentFiles lists it from its last entry to its first and drops
     * paths that are no longer files.
     */
    final ArrayList recentFiles;

    final ApplicationShell app;

    private String[] onlineFiles;
    protected final OpenAction openAction;
    protected final SaveAction saveAction;
    protected final PrintAction printAction;
    protected final ExportAction exportAction;
    protected final CloseAction closeAction;
    protected final ExitAction exitAction;
    protected final NewAction newAction;
    protected RecentAction recentAction;
    protected PrintPreviewAction printPreviewAction;
    protected OnlineAction onlineAction;
    protected SaveOnlineAction saveDialog;
    protected MenuAction optionsDialog;

    public FileMenu(ApplicationShell app) {
        super("File");
        this.app = app;
        // The list depends on the subclass. The static lists are shared by every menu of that
        // kind, so a clear or a removal shows in all of them; any other subclass gets its own
        // empty list.
        if (this instanceof StandardFileMenu) {
            this.recentFiles = Constants.recentFiles;
        } else if (this instanceof FileMenu2) {
            this.recentFiles = SettingsRegistry.recentEntries;
        } else {
            if (this instanceof AlternateFileMenu) {
                this.recentFiles = Preferences.recentFiles;
            } else {
                this.recentFiles = new ArrayList(0);
            }
        }
        this.exportAction = new ExportAction(app);
        this.closeAction = new CloseAction(app);
        this.saveAction = new SaveAction(app);
        this.printAction = new PrintAction(app);
        this.exitAction = new ExitAction(app);
        this.openAction = new OpenAction(app);
        this.newAction = new NewAction(app);
        this.recentAction = new RecentAction(this);
    }

    public abstract void rebuild();

    /**
     * The File menu of the program, which shows its online files: the 2D window's menu bar holds
     * it, the 3D viewer (whose window host has no menu bar) its main menu. Null where none does.
     */
    static FileMenu forProgram(ApplicationShell app) {
        if (app instanceof Application2) {
            return ((Application2) app).getMainMenu().getFileMenu();
        }
        return app.getWindow().getSideBar() == null ? null : app.getWindow().getSideBar().getFileMenu();
    }

    public abstract void openFile(String path, boolean quiet);

    protected final void addRecentFiles(JMenu container, boolean separateFromAbove) {
        int i;
        if (this.recentFiles.isEmpty()) {
            return;
        }
        boolean sep = false;
        // Walks backward, so removing entry i leaves the indices still to be visited unchanged,
        // and the last entry in the list becomes the top item.
        for (i = this.recentFiles.size() - 1; i >= 0; --i) {
            String file = (String) this.recentFiles.get(i);
            File recentFile = new File(file);
            if (recentFile.isFile()) {
                JMenuItem jMenuItem;
                StringBuilder sb = new StringBuilder(recentFile.getName());
                // Names over 60 characters are cut to 57 and given "...", making the label exactly
                // 60 with no folder part.
                if (sb.length() > 60) {
                    sb = new StringBuilder(sb.substring(0, 57));
                    sb.append("...");
                } else {
                    // parent folder shown in brackets, shortened when the label gets too long
                    StringBuilder innerSB = new StringBuilder("  [");
                    // The folder part is the path before the separator ahead of the name:
                    // /home/u/docs/a.mol (18 chars, name 5) gives end 12 and /home/u/docs. The max
                    // keeps the end at least 1 for a bare name.
                    String temp = file.substring(0, Math.max(file.length() - recentFile.getName().length() - 1, 1));
                    innerSB.append(temp);
                    innerSB.append("]");
                    // When the full label passes 60, only the end of the folder is kept: diff = 56
                    // - name length and the tail has diff - 3 characters, so the label is exactly
                    // 60. A 40-character name gives diff 16, "  [...", a 13-character tail and
                    // "]". With diff of 10 or less the folder is dropped.
                    if (sb.length() + innerSB.length() > 60) {
                        int diff = 56 - sb.length();
                        if (diff > 10) {
                            sb.append("  ");
                            sb.append("[");
                            sb.append("...");
                            temp = file.substring(file.length() - recentFile.getName().length() + 2 - diff, file.length()
                                   - recentFile.getName().length() - 1);
                            sb.append(temp);
                            sb.append("]");
                        }
                    } else {
                        sb.append(innerSB);
                    }
                }
                JMenuItem temp = jMenuItem = new JMenuItem(sb.toString());
                temp.setToolTipText(file);
                temp.addActionListener(new RecentFileListener(this, file));
                // Only one separator is added, ahead of the first item, and only if asked for.
                if (separateFromAbove && !sep) {
                    container.addSeparator();
                    sep = true;
                }
                container.add(temp);
                continue;
            }
            // Reached only for paths that are no longer files; the entry is removed from the list
            // itself, which other menus may share.
            this.recentFiles.remove(i);
        }
        // Counts every item in container, so items it already held also bring the Clear Menu
        // entry.
        if (container.getItemCount() != 0) {
            container.addSeparator();
            JMenuItem jMenuItem = new JMenuItem("Clear Menu");
            jMenuItem.addActionListener(new ClearMenuListener(this));
            container.add(jMenuItem);
        }
    }

    public final OpenAction getOpenAction() {
        return this.openAction;
    }

    public final SaveAction getSaveAction() {
        return this.saveAction;
    }

    public final PrintAction getPrintAction() {
        return this.printAction;
    }

    public final PrintPreviewAction getPrintPreviewAction() {
        return this.printPreviewAction;
    }

    /**
     * A new document takes the document settings in force.
     */
    public final NewAction getNewFormattedDocumentAction() {
        return this.newAction;
    }

    protected final JMenu createOnlineFilesMenu() {
        JMenu menu = new JMenu("Open Online File");
        // Enabled only while the license's hasSelection is true, the same test loadOnlineFiles
        // uses.
        menu.setEnabled(this.app.getLicense().hasSelection());
        if (this.onlineFiles == null) {
            return menu;
        }
        // sort case-insensitively, then restore the original spelling
        String[] displayedFiles = new String[this.onlineFiles.length];
        // displayedFiles keeps the original spelling in the original order before the field is
        // lowercased.
        System.arraycopy(this.onlineFiles, 0, displayedFiles, 0, this.onlineFiles.length);
        for (int k = 0; k < this.onlineFiles.length; ++k) {
            this.onlineFiles[k] = this.onlineFiles[k].toLowerCase();
        }
        // The field itself is sorted, so getOnlineFiles and the remove menu built after this see
        // the sorted order.
        Arrays.sort((Object[]) this.onlineFiles);
        // Each lowercase entry that matches an original name ignoring case gets that spelling
        // back: ["Beta", "alpha"] sorts to [alpha, beta] and is restored to [alpha, Beta].
        for (int k = 0; k < this.onlineFiles.length; ++k) {
            String displayedFile = displayedFiles[k];
            for (int j = 0; j < this.onlineFiles.length; ++j) {
                if (!displayedFile.equalsIgnoreCase(this.onlineFiles[j])) continue;
                this.onlineFiles[j] = displayedFile;
            }
        }
        String[] files = this.onlineFiles;
        int count = this.onlineFiles.length;
        int index = 0;
        while (index < count) {
            String f = files[index];
            JMenuItem fileItem = new JMenuItem();
            fileItem.setText(f);
            fileItem.addActionListener(new OnlineFileListener(this, fileItem));
            menu.add(fileItem);
            ++index;
        }
        return menu;
    }

    /**
     * Builds the menu that removes a file from the online account, one item for each file of the
     * open menu, which is built first and sorts them; the menus are built again after a removal.
     */
    protected final JMenu createRemoveOnlineFilesMenu() {
        JMenu menu = new JMenu("Remove Online File");
        menu.setEnabled(this.app.getLicense().hasSelection());
        for (int k = 0; this.onlineFiles != null && k < this.onlineFiles.length; ++k) {
            final String f = this.onlineFiles[k];
            JMenuItem fileItem = new JMenuItem(f);
            fileItem.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The removal request runs first, then rebuild is called so the subclass
                    // builds the menus again.
                    new RemoveFileRequest(FileMenu.this.app, f).execute();
                    rebuild();
                }
            });
            menu.add(fileItem);
        }
        return menu;
    }

    public final String[] getOnlineFiles() {
        return this.onlineFiles;
    }

    protected final boolean loadOnlineFiles() {
        boolean loggedIn = this.app.getLicense().hasSelection();
        if (loggedIn) {
            GetSavesRequest gsr = new GetSavesRequest(this.app);
            gsr.execute();
            // The result of buildRequestXml replaces the name list; if it is null, the online
            // menus list no files.
            this.onlineFiles = gsr.buildRequestXml();
            // Read again after the request, so the return value reflects the state once the
            // request has run.
            loggedIn = this.app.getLicense().hasSelection();
        }
        return loggedIn;
    }

    public final RecentAction getRecentAction() {
        return this.recentAction;
    }

    public final SaveOnlineAction getSaveDialog() {
        return this.saveDialog;
    }

    public final ExitAction getExitAction() {
        return this.exitAction;
    }

    /**
     * Starts the menu again with the items that the 2D and the sequence File menus share: the
     * first action, Open, Open Recent (disabled while empty), Save and the save-as action.
     */
    protected final void addFileItems(MenuAction first, MenuAction saveAs) {
        removeAll();
        add(first.createMenuItem(0));
        add(this.openAction.createMenuItem(0));
        JMenu recent = new JMenu("Open Recent");
        addRecentFiles(recent, false);
        recent.setEnabled(recent.getItemCount() > 0);
        add(recent);
        addSeparator();
        add(this.saveAction.createMenuItem(0));
        add(saveAs.createMenuItem(0));
    }
}
