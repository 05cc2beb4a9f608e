/*
 * Lets the user pick a file and loads it, either into a new document or over the current one.
 * execute shows the shared open chooser and, on approval, passes the choice to loadFile and then
 * syncs the chooser's directory. loadFile rejects missing or empty files, reads the text once to
 * find a format from the extension or the contents, and loads the file through the file I/O layer.
 * It then updates the undo stacks, recent files and document manager, and it puts back the cursor
 * it replaced on every way out.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Random;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;


/**
 * A MenuAction instance that opens a file dialog and attempts
 * to load a file chosen by the user.
 */
public final class OpenFileAction extends MenuAction {
    public OpenFileAction(ApplicationShell shell) {
        super(shell, "Open...");
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // The chooser comes from app.getFileChoosers(), and the same instance is asked again for
        // the selected file and its current directory.
        int status = app.getFileChoosers().getOpenChooser().showOpenDialog(app.getFrame());

        if (status == JFileChooser.APPROVE_OPTION) {
            File file = app.getFileChoosers().getOpenChooser().getSelectedFile();

            // replace is false here, so a file that is already open is switched to instead of
            // reloaded, and a new file gets its own document.
            loadFile(file.getPath(), file, false, true);
            //update the directory...
            app.getFileChoosers().syncDirectory(app.getFileChoosers().getOpenChooser().getCurrentDirectory());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem, final int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * Returns {@code KeyStroke.getKeyStroke(KeyEvent.VK_O,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     * @return {@code KeyStroke.getKeyStroke(KeyEvent.VK_O,
     * Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());}
     */
    @Override
    public final KeyStroke getAccelerator() {
        // Combines O with the platform's menu shortcut key.
        return KeyStroke.getKeyStroke(KeyEvent.VK_O,
                Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    }

    /**
     * Loads the file at the specified path, detecting its format
     * from the extension or, failing that, from its contents.
     * @param path the full file path to try loading.
     * @param file a File representing {@code path}. May be null.
     * @param replace if {@code true}, loads into the current document
     * instead of switching to or creating a document for the file.
     * @param doNotTranspile not used.
     */
    public final void loadFile(
            final String path,
            final File file,
            final boolean replace,
            final boolean doNotTranspile) {

        float r = new Random().nextFloat();

        if (r < 0.33f) {
            License.periodicCheck(app);
        } else if (r < 0.66f) {
            License.periodicCheck(app);
        } else {
            License.periodicCheck(app);
        }

        // The old cursor is kept so that each exit path below can restore it after the wait
        // cursor.
        Cursor previousCursor = app.getFrame().getCursor();
        app.getFrame().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // When file is null it is rebuilt from path, so a caller may pass the path alone.
        File f = file;

        if (f == null) {
            f = new File(path);
        }

        // A missing file shows an error naming its path and returns before any document is
        // touched.
        if (!f.exists()) {
            final MessageType type = MessageType.ERROR;
            final FileNotFoundMessage message
                    = new FileNotFoundMessage(f.getPath());
            final MessageDialog dialog = new MessageDialog(
                    type,
                    message,
                    app.getFrame(),
                    null);
            dialog.display();
            app.getFrame().setCursor(previousCursor);
            return;
        }

        // A zero-length file is rejected the same way, but the message names only the file name.
        if (f.length() == 0L) {
            final MessageType type = MessageType.ERROR;
            final EmptyFileMessage message = new EmptyFileMessage(f.getName());
            final MessageDialog dialog = new MessageDialog(
                    type,
                    message,
                    app.getFrame(),
                    null);
                    dialog.display();
            app.getFrame().setCursor(previousCursor);
            return;
        }

        // If the path is already open and replace is false, that document is shown and nothing is
        // read.
        if (app.getDocumentManager().hasDocument(path, null) && !replace) {
            //switch to the document that's already open
            app.getDocumentManager().showDocument(path, null);
        } else {
            //open the file and process it
            DocumentReader incomingReader = null;
            String content = null;

            try {
                incomingReader = new DocumentReader(f);
                incomingReader.setFlags(0x04);
                // The full text is read once for format detection, and rewind is called before the
                // same reader is handed to the loader below.
                content = incomingReader.readContent();
                incomingReader.rewind();
            } catch (IOException e) {
                // On a read failure the method reports with the not-found message and returns, so
                // incomingReader is never null in the later catch block.
                app.getFrame().setCursor(previousCursor);
                final MessageType type = MessageType.ERROR;
                final FileNotFoundMessage message =
                        new FileNotFoundMessage(f.getPath());
                final MessageDialog dialog = new MessageDialog(
                        type,
                        message,
                        app.getFrame(),
                        null);
                dialog.display();
                e.printStackTrace();
                return;
            }

            boolean cont = false;

            try {
                // The extension is tried first; the contents are examined only when the extension
                // gives no format, for example with an unknown extension.
                FileFormat2 fileFormat =
                        FileFormat2.fromExtension(
                                AppUtils.getExtension(f.getName()));
                if (fileFormat == null) {
                    fileFormat = FileFormat2.detect(content);
                }

                if (fileFormat != null) {
                    if (!replace) {
                        // A new document is created only when not replacing and only after a
                        // format was found, so an unrecognised file leaves the set of documents
                        // unchanged.
                        app.getDocumentManager().newDocument(f.getName(), false);
                    }

                    app.getFileIo().load(fileFormat, incomingReader, true);

                    cont = true;
                } else {
                    // When no format is found, an error naming the path is shown and cont stays
                    // false, so the undo stacks, recent entries and saved flag are left alone.
                    FileNotFoundMessage message = new FileNotFoundMessage(path);
                    message.prepare();

                    final MessageType type = MessageType.ERROR;
                    final MessageDialog dialog = new MessageDialog(
                            type,
                            message,
                            app.getFrame(),
                            null);
                    dialog.display();
                }

                if (cont) {
                    if (replace) {
                        // Pops until two entries remain: a stack of five loses three, and a stack
                        // of two or fewer is left as it is. The redo stack is then emptied.
                        int preserve = 2;
                        while (preserve < app.getUndoManager().getUndoStack().size()) {
                            app.getUndoManager().getUndoStack().pop();
                        }

                        app.getUndoManager().getRedoStack().clear();
                    } else {
                        // For a new document the path is added to the recent entries, the file
                        // menu is rebuilt, the state file is saved, and a FileLoadedAction is
                        // pushed before the document is registered.
                        SettingsRegistry.addRecentEntry(f.getPath());
                        app.getMainMenu().getFileMenu2().rebuild();

                        StateFile stateFile = new StateFile(app);
                        stateFile.saveState();

                        FileLoadedAction action = new FileLoadedAction(app, f.getName());
                        app.getUndoManager().push(
                                action,
                                true);
                        app.getDocumentManager().addDocument(null, path, fileFormat);
                    }

                    // Both branches end by marking the current document as saved, so the load
                    // itself does not count as an unsaved change.
                    app.getDocumentManager().getCurrentDocument().setSaved(true);
                }
            } catch (Exception ex) {
                try {
                    // On any load failure the reader is marked aborted and closed; an error while
                    // closing is only printed, so the error dialog still appears.
                    incomingReader.setAborted(true);
                    incomingReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The tabs are reset, and the dialog text comes from the reader, which builds a
                // message from the exception.
                app.getDocumentManager().resetTabs();
                app.getFrame().setCursor(previousCursor);
                final MessageType type = MessageType.ERROR;
                final Message message = incomingReader.getErrorMessage(ex);
                final MessageDialog dialog = new MessageDialog(
                        type,
                        message,
                        app.getFrame(),
                        null);
                dialog.display();
            }
        }

        // Restores the cursor after the switch, success and unknown-format paths; after the catch
        // block it sets the same cursor a second time.
        app.getFrame().setCursor(previousCursor);
    }
}
