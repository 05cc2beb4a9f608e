/*
 * Walks the chosen search root on a background thread, parses each file of a known format, tests
 * its molecules against the panel's queries and hands each matching file to the event thread.
 * doInBackground resets the counters and recurses through scanDirectory. It posts RepaintTask,
 * ProgressTask, AddResultTask and FinishedTask via EventQueue.invokeLater, and done posts
 * CompleteTask. The static flag SearchPanel.scanning keeps a second scan from starting, while
 * SearchPanel.searching is the stop flag checked before each file. The counters and currentPath
 * are shared with ProgressTask, which reads them when it runs.
 */
package unnamed;

import java.awt.EventQueue;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point2f;

import org.jdesktop.swingworker.SwingWorker;

/**
 * swing worker that manages scanning of the file system
 *
 */
final class FileScanWorker extends SwingWorker {

    /**
     * The owner.
     */
    final AppContext owner;
    /**
     * The panel.
     */
    final SearchPanel panel;
    /**
     * Path of the file being parsed, relative to the search root. It is null after a reset until
     * the first file, and ProgressTask then shows an empty label.
     */
    String currentPath;
    /**
     * Shown by ProgressTask as matches/parsed/files. fileCount counts every non-hidden file seen,
     * parsedCount counts those handed to a parser, and matchCount counts those accepted.
     */
    int matchCount, parsedCount, fileCount;
    /**
     * Value of Constants.sessionFile taken when the scan starts; it is passed to
     * AppUtils.replaceExtension after each successful parse and again when the walk ends.
     */
    private String sessionId;

    /**
     * Creates the worker.
     * @param context
     * @param panel
     */
    public FileScanWorker(AppContext context, SearchPanel panel) {
        owner = context;
        this.panel = panel;
    }

    /**
     * Scans the search root for matching files.
     * @return always null
     */
    protected final Object doInBackground() {


        // A scan already in progress makes this call return at once, leaving all shared state
        // untouched.
        if (SearchPanel.scanning) {
            return null;
        }
        // scanDirectory polls searching before every entry. It is cleared on reaching the result
        // limit or on OutOfMemoryError.
        SearchPanel.searching = true;
        SearchPanel.scanning = true;

        sessionId = Constants.sessionFile;
        // clear the previous search data
        panel.getPaths().clear();
        // Reset so the first progress update starts from zero counts and an empty path rather than
        // the previous scan's values.
        currentPath = null;
        matchCount = 0;
        parsedCount = 0;
        fileCount = 0;
        panel.getViewport().setLocation(0, 0);
        panel.getResultLists().clear();

        // clear the pages
        EventQueue.invokeLater(new RepaintTask(this));

        // Progress is posted both before and after the walk, so the labels show the reset state
        // and then the final counts.
        updateProgress();
        scanDirectory(panel.getSearchRoot());
        updateProgress();

        // mark the search as completed
        EventQueue.invokeLater(new FinishedTask(this));

        AppUtils.replaceExtension(Constants.sessionFile, sessionId);
        // Cleared only after FinishedTask is queued, so a new scan cannot begin before that point.
        SearchPanel.scanning = false;
        return null;
    }

    /**
     * Queues a ProgressTask. That task reads currentPath and the counters when the event thread
     * runs it, so it shows their values at that moment, not at the time of this call.
     */
    private void updateProgress() {
        EventQueue.invokeLater(new ProgressTask(this));
    }

    /**
     * Depth-first walk: each subdirectory is scanned recursively where it appears in the listing.
     * Each file passes a size filter, an extension lookup and the PDB setting before it is parsed.
     */
    private void scanDirectory(File f) {
        // check all its files
        File[] files = f.listFiles();
        // listFiles returns null when f is not a directory or cannot be listed, which ends this
        // branch quietly.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // prevent a worthless additional search if it is already stopped
            if (!SearchPanel.searching) {
                // Returning here also unwinds the enclosing recursive calls, because each of their
                // loops checks the same flag before its next entry.
                done();
                return;
            }


            // avoid hidden files and directories
            if (!file.isHidden()) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else {
                    // Strips the root prefix; for example, root /data and file /data/a/b.mol give
                    // /a/b.mol.
                    currentPath = file.getAbsolutePath().substring(panel.getSearchRoot().getAbsolutePath().length());

                    // increase file count
                    fileCount++;

                    // Empty files and files of at least Constants.maxFileSize.value thousand bytes
                    // are counted but never parsed. For example, a limit of 500 admits sizes from
                    // 1 to 499999 bytes.
                    if (file.length() > 0 && file.length() < Constants.maxFileSize.value * 1000) {
                        // Takes the text after the last dot, so a.b.mol gives mol. A name with no
                        // dot has lastIndexOf -1, which makes the whole name the extension.
                        String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
                        // A null format means the extension is not recognised, and the file is
                        // skipped.
                        FileFormat2 format = FileFormat2.fromExtension(ext);
                        if (format != null) {
                            // PDB files are parsed unless Constants.skipPdb is set.
                            if (format != FileFormat2.PDB || !Constants.skipPdb.value) {
                                // update the file currently being parsed
                                updateProgress();

                                // do the actual parsing
                                parsedCount++;
                                // Declared outside the try so that every catch block can close
                                // whatever was opened before the failure.
                                DocumentReader reader = null;
                                FileInputStream fis = null;
                                try {
                                    // STREAM formats read from a buffered FileInputStream that is
                                    // kept in fis to be closed on its own. Other formats hand the
                                    // File itself to DocumentReader.
                                    if(format.getType() == FormatType.STREAM) {
                                        fis = new FileInputStream(file);
                                        reader = new DocumentReader(new BufferedInputStream(fis), "");
                                    } else {
                                        reader = new DocumentReader(file);
                                    }
                                    DataParser parser = format.createParser();
                                    parser.read(reader, true);

                                    AppUtils.replaceExtension(Constants.sessionFile, sessionId);

                                    ArrayList<Molecule2> parsed = parser.getMolecules();
                                    // On success both readers are closed here, before matching;
                                    // the failure paths close them in the catch blocks instead.
                                    reader.close();
                                    if(fis != null) {
                                        fis.close();
                                    }

                                    // test for matches
                                    boolean[] matches = new boolean[panel.getQueries().size()];


                                    // painter context used for matching
                                    FilterContext pc = new FilterContext();
                                    pc.setStrict(true);


                                    // matches[i] ends true when any molecule in the file matches
                                    // query i, so different molecules may satisfy different
                                    // queries.
                                    for (Molecule2 m : parsed) {
                                        // set up a painter for matching
                                        CanvasPainter painter = new ResultFilterImpl(pc.createFilter(m));

                                        for (int i = 0; i < panel.getQueries().size(); i++) {
                                            Molecule2 query = panel.getQueries().get(i);
                                            // The substructure box selects substructure matching;
                                            // otherwise the molecule must match the query exactly.
                                            boolean match = panel.getSubstructureBox().isSelected() ? painter.matchesSubstructure(query) : painter.matchesExact(query);

                                            if (match) {
                                                matches[i] = true;
                                            }
                                        }
                                    }

                                    // && binds tighter than ||. A file is accepted when all-match
                                    // mode is on and every query matched, or when any-match mode
                                    // is on and at least one query did. For example, flags [true,
                                    // false] pass only in any-match mode.
                                    boolean result = panel.getAllMatchBox().isSelected() && AppUtils.allTrue(matches) || panel.getAnyMatchBox().isSelected() && AppUtils.anyTrue(matches);

                                    if (result) {
                                        matchCount++;

                                        // AddResultTask receives this local copy of the path
                                        // rather than reading the field, which later files
                                        // overwrite before the event thread runs the task.
                                        String currentPathStored = currentPath;
                                        // layout same molecules as they are displayed
                                        for (int i = 0; i < parsed.size(); i++) {
                                            Molecule2 step = parsed.get(i);

                                            // determine the average bond length (current)
                                            float currentAvgBond = 0;
                                            // Average bond length. For example, bonds of 1.0 and
                                            // 2.0 average 1.5, and with Constants.bondLength.value
                                            // at 30 every atom coordinate is scaled by 20.
                                            for (Bond2 bond : step.getBonds()) {
                                                currentAvgBond += bond.getLength();
                                            }
                                            currentAvgBond /= step.getBonds().size();

                                            // transform the coordinates to the preferred view
                                            if (step.getBonds().size() > 0) {
                                                // Scaling runs only when the molecule has bonds, so
                                                // a molecule without bonds keeps its coordinates.
                                                for (Atom3 a : step.getAtoms()) {
                                                    a.getCoordinates().scale(Constants.bondLength.value / currentAvgBond);
                                                }
                                            }

                                            // layout
                                            LayoutEngine engine = new LayoutEngine(step.getAtoms(), step.getBonds());
                                            // The layout is applied first, and translateTo then
                                            // moves the molecule to the origin.
                                            engine.getLayout().apply();
                                            step.translateTo(new Point2f(0, 0), true);

                                            // A lone atom is placed exactly at the origin.
                                            if (step.getAtoms().size() == 1) {
                                                ((Atom4) step.getAtoms().get(0)).getCoordinates().set(0, 0, 0);

                                            }

                                            // detect styling
                                            Constants.applyStyle(step, null);

                                            // recalculate
                                            step.recalculate();

                                            // now HIGHLIGHT via the updated painter
                                            CanvasPainter painter2 = new ResultFilterImpl(pc.createFilter(step));

                                            // Matches are searched again on the laid-out molecule,
                                            // using the same substructure-or-exact choice as the
                                            // acceptance test.
                                            for (Molecule2 query : panel.getQueries()) {
                                                ArrayList<HashMap<String, Atom3>> query_matches = panel.getSubstructureBox().isSelected() ? painter2.findSubstructures(query) : painter2.findExactMatches(query);

                                                // A null result leaves this query without
                                                // highlighting.
                                                if (query_matches != null) {
                                                    boolean found = false;
                                                    for (HashMap<String, Atom3> query_match : query_matches) {
                                                        found = true;

                                                        // highlight atoms that match the original topology
                                                        for (Atom3 a : query_match.values()) {
                                                            // Matched atoms belong to the filter's copy of the
                                                            // molecule. Each one is mapped back to step's atoms
                                                            // through their shared COPY_ID property, and those
                                                            // atoms get the colour
                                                            // Constants.defaultElement.value.
                                                            String owner = (String) a.getProperties().get("COPY_ID");
                                                            for (Atom4 a2 : step.getAtoms()) {
                                                                if (((String) a2.getProperties().get("COPY_ID")).equals(owner)) {
                                                                    a2.setColor(Constants.defaultElement.value);
                                                                }
                                                            }
                                                        }

                                                        // also highlight bonds whose two atoms are both highlighted
                                                        for (DrawableBond bond : step.getBonds()) {
                                                            // A bond is coloured only when both of its atoms now
                                                            // carry the highlight colour.
                                                            if (bond.getStartAtom().getColor() == Constants.defaultElement.value && bond.getEndAtom().getColor() == Constants.defaultElement.value) {
                                                                bond.setColor(Constants.defaultElement.value);
                                                            }
                                                        }


                                                    }

                                                    // Moves molecule i to index 0 so it is listed first;
                                                    // the molecules before it shift up by one.
                                                    if (found) {
                                                        // move the matching molecule to the front
                                                        parsed.add(0, parsed.remove(i));
                                                    }
                                                }

                                            }
                                        }

                                        // update the GUI on the AWT thread
                                        EventQueue.invokeLater(new AddResultTask(this, currentPathStored, parsed));

                                        // stop once the result limit is reached
                                        if (matchCount == Constants.maxResults.value) {
                                            // matchCount rises by one per accepted file, so this
                                            // equality is met once the count reaches the limit.
                                            // The walk then stops before the next file.
                                            SearchPanel.searching = false;
                                        }
                                    }
                                } catch (OutOfMemoryError e) {
                                    // The readers are also closed here on failure.
                                    try {
                                        // Closes whatever was opened before the error; an
                                        // IOException while closing is only printed.
                                        if (reader != null) {
                                            reader.close();
                                        }
                                        if(fis != null) {
                                            fis.close();
                                        }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }

                                    // force the search to terminate
                                    SearchPanel.searching = false;
                                    // Stops the walk and queues an OutOfMemoryTask, which shows
                                    // its message dialog on the event thread.
                                    EventQueue.invokeLater(new OutOfMemoryTask(this));

                                    e.printStackTrace();
                                } catch (Error e) {
                                    // Other Errors are only printed, and the walk continues with
                                    // the next file. This handler follows the OutOfMemoryError one
                                    // because Java rejects a superclass catch placed before its
                                    // subclass.
                                    try {
                                        if (reader != null) {
                                            reader.close();
                                        }
                                        if(fis != null) {
                                            fis.close();
                                        }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    // Exceptions from reading or matching likewise skip only this
                                    // file.
                                    try {
                                        if (reader != null) {
                                            reader.close();
                                        }
                                        if(fis != null) {
                                            fis.close();
                                        }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Refreshes progress every 1000 counted files. The check sits inside the
                        // size filter, so it runs only when that file passed it; for example, at
                        // fileCount 2000 an empty file triggers no update.
                        if (fileCount % 1000 == 0) {
                            updateProgress();
                        }


                    }
                }
            }
        }
    }

    /**
     * Posts CompleteTask. SwingWorker calls this after doInBackground, and scanDirectory also
     * calls it when the search is stopped.
     */
    protected final void done() {
        EventQueue.invokeLater(new CompleteTask(this));
    }
}
