package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This is a loop from the CIF format. In such a loop, the column headers are stored in 'tags'. Each row of the loop
 * is stored individually and only parsed fully if a parse method is called.
 */
public final class CifLoop {

    //**************************************************************//
    // Non-static fields                                             //
    //**************************************************************//

    private final ArrayList tags = new ArrayList();
    /**
     * Raw row lines, kept unparsed until parseRow reaches them.
     */
    private final ArrayList rows = new ArrayList();
    /**
     * Index of the next row to parse. It only ever increases, so each row is parsed at most once
     * per loop.
     */
    private int cursor = 0;

    //**************************************************************//
    // CifLoop.getTags                                               //
    //**************************************************************//

    /**
     * Get this loop's column tags.
     *
     * @return An ArrayList including the column tags.
     */
    public final ArrayList getTags() {
        return this.tags;
    }

    //**************************************************************//
    // CifLoop.getRows                                               //
    //**************************************************************//

    /**
     * Get this loop's table data.
     *
     * @return An ArrayList including the table data.
     */
    public final ArrayList getRows() {
        return this.rows;
    }

    //**************************************************************//
    // CifLoop.hasNextRow                                            //
    //**************************************************************//

    /**
     * Return true if there is another row in this loop that has not been parsed.
     *
     * @return True if there is another row.
     */
    public final boolean hasNextRow() {
        if (this.cursor < this.rows.size()) {
            return true;
        }
        return false;
    }

    //**************************************************************//
    // CifLoop.parseRow                                              //
    //**************************************************************//

    /**
     * Parse the next row in this loop.
     *
     * @param parser The Parser that called this method.
     * @param target The object that will receive the parsed data.
     */
    public final void parseRow(final CifFile parser, final Object target) {
        // Rows split on whitespace only, so a quoted value containing spaces takes several tokens.
        // A row needs at least one token per tag, null tags included, or nextToken throws.
        final StringTokenizer st = new StringTokenizer((String) this.rows.get(this.cursor));
        for (Object tag1 : this.tags) {
            final CifTag tag = (CifTag) tag1;
            final String value = st.nextToken();
            // A null tag still consumes its token, which keeps the later columns aligned.
            if (tag != null) tag.parse(parser, value, target);
        }
        this.cursor++;
    }

    //*******************************************************************//
    // CifLoop.writeLoop                                                 //
    //*******************************************************************//

    /**
     * Write a list of chemical objects to a file, one row per object.
     *
     * @param out The BufferedWriter object wrapping the OutputStream.
     * @param l   The list of atoms or bonds to be written.
     * @throws IOException if there is an IOException.
     */
    public final void writeLoop(final BufferedWriter out, final ArrayList l)
            throws IOException {
        // Output is "loop_", one tag name per line, two-space-indented rows with a space after
        // each value, then "_loop". readCif's loop reader stops at that last line. Every tag must
        // be non-null here.
        out.write("loop_");
        out.write('\n');
        for (Object aTag : this.tags) {
            final CifTag tag = (CifTag) aTag;
            out.write(tag.getName());
            out.write('\n');
        }
        for (Object anAl : l) {
            out.write("  ");
            for (Object aTag : this.tags) {
                final CifTag tag = (CifTag) aTag;
                tag.write(out, anAl);
                out.write(' ');
            }
            out.write('\n');
        }
        out.write("_loop");
        out.write('\n');
    }
}
