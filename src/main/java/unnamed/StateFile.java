/*
 * Persists the recent-entries list to a text file, one entry per line, closed by a COMPLETE
 * marker. The runtime type of the application shell picks which static list is saved and which add
 * method receives loaded lines. Loading goes through those add methods rather than the list
 * directly. I/O errors are printed and never thrown.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class StateFile
{
    private final ApplicationShell document;
    /**
     * Null for a shell of none of the three types; saveState needs this list to be non-null.
     */
    private final ArrayList stateLines;

    public StateFile(final ApplicationShell app) {
        this.document = app;
        if (app instanceof AppContext) {
            this.stateLines = Constants.recentEntries;
        }
        else if (app instanceof Application2) {
            this.stateLines = SettingsRegistry.recentEntries;
        }
        else if (app instanceof BioDocument) {
            this.stateLines = Preferences.recentFiles;
        }
        else {
            this.stateLines = null;
        }
    }

    public final void saveState() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.stateLines.size(); ++i) {
            sb.append((String) this.stateLines.get(i) + "\n");
        }
        // Loading stops at this marker, so anything after it is ignored; the marker has no
        // trailing newline.
        sb.append("COMPLETE");
        try {
            final FileWriter fileWriter = new FileWriter(AppFiles.recentFilesFile);
            fileWriter.write(sb.toString());
            fileWriter.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public final void loadState() {
        if (!AppFiles.recentFilesFile.exists()) {
            return;
        }
        try {
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(AppFiles.recentFilesFile));
            String s;
            // A file without the marker is read to its end. An entry that is exactly "COMPLETE"
            // stops loading at that line.
            while ((s = bufferedReader.readLine()) != null && !s.equals("COMPLETE")) {
                if (this.document instanceof AppContext) {
                    Constants.addRecentEntry(s);
                }
                else if (this.document instanceof Application2) {
                    SettingsRegistry.addRecentEntry(s);
                }
                else {
                    // For an unrecognized shell, every line is read and dropped.
                    if (!(this.document instanceof BioDocument)) {
                        continue;
                    }
                    Preferences.addRecentFile(s);
                }
            }
            bufferedReader.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
