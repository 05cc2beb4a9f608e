/*
 * Draws a sequence as a zoomed strip of 20-pixel residue cells with tick marks and position
 * numbers, and a full-width overview bar coloured per residue, then lets the user move a caret and
 * insert or delete residues from the keyboard. The mouse handlers set the fields hoverIndex (a
 * residue picked on the overview bar), targetIndex (the caret slot under the pointer in the
 * strip), selection, upperHalf and shiftDown, which paintSequence then reads. A press turns
 * hoverIndex into a scroll offset and targetIndex into a caret, a drag stretches the caret into a
 * range, and keyPressed edits the residue list, pushes undoable edits to the document's undo
 * manager and scrolls through keepSelectionVisible. For double-stranded sequences a complement
 * sequence is kept index-aligned with the sequence and drawn as a second row and a second overview
 * bar.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Registers itself as its own key listener, so keyPressed runs only while this component has
 * keyboard focus. Every mouse override calls the base class handler before its own logic.
 */
public class SequenceRulerPanel extends AbstractSequencePanel implements KeyListener {

    /**
     * -1 while the pointer is not over an overview bar. Otherwise it holds the residue index that
     * updateHover gets by mapping x proportionally across the full width. A press or drag scrolls
     * the strip to that index.
     */
    private int hoverIndex = -1;
    /**
     * -1 while the pointer is not over the zoomed strip. Otherwise it holds the caret slot under
     * the pointer, clamped to 0..size, where size means after the last residue.
     */
    private int targetIndex = -1;
    /**
     * x is the caret, or the anchor of a range. y is -1 for a bare caret, or else the other end of
     * the range, with the larger end exclusive. While null, key edits do nothing and no caret or
     * range is drawn.
     */
    private Point selection = null;
    /**
     * Chooses which strand row a range highlight covers on a double-stranded sequence. Press,
     * click and drag handlers set it from the pointer's y against the split at 30 + ascent + 15.
     */
    private boolean upperHalf = true;
    /**
     * Shift state copied from the latest key or mouse event. While true, a double-stranded range
     * highlight covers both strand rows instead of one.
     */
    private boolean shiftDown = false;

    /**
     * Maximum ascent of the residue label font, measured again on every paint. The mouse handlers
     * use it to split the two strand rows, so it is 0 until the first paint.
     */
    private int ascent;

    /**
     * Passes 85 to the base constructor, which matches the preferred height that the single-strand
     * paint sets.
     */
    public SequenceRulerPanel(BioDocument document, SequenceEditor editor, BioSequence sequence) {
        super(document, editor, sequence, 85);

        // Builds the complement up front, so key edits from the start can remove and rebuild
        // residues in step with the sequence. Paint also builds it if it is still null.
        if (sequence.isDoubleStranded()) {
            createComplement();
        }

        // An empty sequence gets a caret at slot 0 so typing can begin at once. Otherwise
        // selection stays null until a click places a caret.
        if (sequence.getResidues().size() == 0) {
            selection = new Point(0, -1);
        }

        addKeyListener(this);

    }

    /**
     * Paints one of two layouts. A single strand gets an 85-pixel panel with the ruler at y 30,
     * residue labels centred near y 50 and the overview bar along the bottom. A double strand gets
     * a 120-pixel panel with the top bar at y 24, two facing rulers, the top strand near y 40, the
     * complement near y 95 and a second bar at the bottom. Both layouts show only the window of
     * residues start..end that fits the width, then draw feature columns, the caret or range, and
     * the bars.
     */
    @Override
    protected final void paintSequence(Graphics2D g) {

        // Recomputed on each paint from the same font the residue labels use, so the mouse row
        // split follows any change of the font size preference.
        ascent = g.getFontMetrics(
                new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value)
        ).getMaxAscent();

        int start;
        int end;

        // With no sequences in the document nothing is drawn and only the final revalidate runs.
        if (!document.getSequences().getItems().isEmpty()) {

            if (!sequence.isDoubleStranded()) {

                // The width of 1 is a minimum only. The height is fixed at 85 so the layout
                // stretches this panel horizontally.
                this.setMinimumSize(new Dimension(1, 85));
                this.setPreferredSize(new Dimension(1, 85));

                // Counts the whole 20-pixel cells that fit. A width of 410 gives w = 20, and the
                // spare 10 pixels stay empty.
                int w = (int)(getWidth() / 20.0f);

                // Clamping against size - w keeps the last window full instead of scrolling past
                // the end. For example, size 50, w 20 and offset 45 give start = min(45, 30) = 30
                // and end = 50. For a sequence shorter than w, start is 0 and end is its size.
                start = Math.max(0, Math.min(sequence.getOffset(), sequence.getResidues().size() - w));
                end = Math.min(sequence.getResidues().size(), start + w);

                // draw tick marks and position numbers (only every fifth one past position 999)
                g.setColor(Color.GRAY);
                // The tick numbers are 1-based, while i is the 0-based index.
                g.setFont(new Font("Monaco", Font.PLAIN, 10));

                // Past 999 only indices divisible by 5 are labelled. Index 1000 shows "1001",
                // index 1005 shows "1006", and the cells between them get ticks only.
                if (start <= 999 && end <= 999) {
                    for (int i = start; i < end; i++) {
                        g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                        int offset = (i - start) * 20;
                        // Measured with the component's own font rather than the tick font set on
                        // g. The result centres the label on the cell middle at offset + 10.
                        int n = (int)getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth();

                        // Each cell gets a 5-pixel tick down from y 30 at its left edge and a
                        // 20-pixel baseline segment at y 30, so the segments join into one
                        // continuous ruler.
                        g.drawLine(offset, 30, offset, 35);
                        g.drawLine(offset, 30, offset + 20, 30);
                        g.drawString(Integer.toString(i + 1), offset + 10 - n / 2, 29);
                    }
                } else {
                    for (int i = start; i < end; i++) {
                        g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                        int offset = (i - start) * 20;
                        int n = (int)getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth();

                        g.drawLine(offset, 30, offset, 35);
                        g.drawLine(offset, 30, offset + 20, 30);

                        if (i % 5 == 0) {
                            g.drawString(Integer.toString(i + 1), offset + 10 - n / 2, 29);
                        }
                    }
                }




                // draw residues and feature tracks
                g.setFont(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value));

                for (int i = start; i < end; i++) {
                    g.setColor(Color.BLACK);

                    // DRAW RESIDUE ABBREV
                    Residue2 residue = sequence.getResidues().get(i);
                    // The label is centred on the cell middle (x offset + 10, y 50) using the
                    // residue symbol's measured size. The same size is used even when a gap
                    // character is drawn instead.
                    Dimension measure = TextMetrics.DEFAULT.measure(g, residue.getSymbol(), null);

                    // A nucleotide-typed residue with no bases, or any residue whose first base
                    // entry is null, shows the nucleotide gap character. Only after that check do
                    // amino-acid gaps get tested.
                    if ((residue.getBases().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA))
                                || (residue.getBases().size() > 0 && residue.getBases().get(0) == null)) {

                        g.drawString(Preferences.nucleotideGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + 10f + (float)measure.getHeight() / 2f);

                    } else if ((residue.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN) ||
                            (residue.getAminoAcids().size() > 0 && residue.getAminoAcids().get(0) == null)) {

                        g.drawString(Preferences.proteinGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + 10f + (float)measure.getHeight() / 2f);

                    } else {

                        g.drawString(residue.getSymbol(),
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + 10f + (float)measure.getHeight() / 2f);

                    }

                    // DRAW FEATURES
                    for (SequenceTrack track : sequence.getFeatures()) {
                        // The mask is indexed by residue index, so every track's mask must be at
                        // least as long as the residue list. Each covered cell gets a translucent
                        // (alpha 50) column from y 15 down to 12 pixels above the bottom.
                        if (track.getMask()[i]) {
                            g.setColor(new Color(
                                    track.getColour().getRed(), track.getColour().getGreen(), track.getColour().getBlue(), 50));
                            g.fillRect((i - start) * 20, 15, 20, getHeight() - 27);
                        }
                    }
                }



                // draw selection
                if(selection != null) {

                    document.refresh();

                    // Only the panel the editor reports as focused shows its caret or range, even
                    // though the selection is kept in every panel.
                    if (editor.getFocusedPanel().equals(this)) {

                        // A bare caret is a 2-pixel blue line on the left edge of cell
                        // selection.x. A caret at size therefore sits just after the last cell.
                        if (selection.y == -1) {
                            int offset = (selection.x - start) * 20;
                            g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                            g.setColor(Color.BLUE);
                            g.drawLine(offset, 15, offset, getHeight() - 12);
                        } else {

                            // The ends are ordered so the fill always runs left to right. For
                            // example, x = 8, y = 3 and start 0 give offsets 60 and 160, so the
                            // fill spans cells 3..7.
                            int offset1 = (selection.x - start) * 20;
                            int offset2 = (selection.y - start) * 20;

                            if (offset1 > offset2) {
                                offset1 = offset2;
                                offset2 = (selection.x - start) * 20;
                            }

                            g.setColor(new Color(0, 0, 255, 50));
                            g.fillRect(offset1, 15, offset2 - offset1, getHeight() - 27);

                        }
                    }

                }




                // DRAW STRAND
                float f = (float)getWidth() / (float)sequence.getResidues().size();

                // BOTTOM RULER STRAND
                g.setColor(Constants.rulerColour.value);
                g.setStroke(new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                // f is pixels per residue across the whole width, so this darker stretch marks the
                // visible window. With start 30, end 50 and f = 4 it runs from x 120 to x 200.
                g.drawLine(Math.round(start * f), getHeight() - 10, Math.round(end * f), getHeight() - 10);

                for(SequenceTrack track : sequence.getFeatures()) {

                    g.setColor(new Color(
                            track.getColour().getRed(), track.getColour().getGreen(), track.getColour().getBlue(), 150));

                    int startOfRange = -1;
                    int endOfRange = -1;

                    // A run opens at the first true entry and closes at the next false one,
                    // covering [startOfRange, i). For example, the mask F T T F draws one line
                    // from 1·f to 3·f.
                    for(int i = 0; i < track.getMask().length; i++) {

                        if (track.getMask()[i]) {
                            if (startOfRange == -1) {
                                startOfRange = i;
                            }
                        } else {
                            if (startOfRange != -1) {
                                endOfRange = i;

                                g.drawLine(Math.round(startOfRange * f), getHeight() - 15, Math.round(endOfRange * f), getHeight() - 15);

                                startOfRange = -1;
                                endOfRange = -1;
                            }
                        }

                    }

                    // A run that is still open at the end of the mask is closed at the sequence
                    // size.
                    if (startOfRange != -1) {
                        endOfRange = sequence.getResidues().size();
                        g.drawLine(Math.round(startOfRange * f), getHeight() - 15, Math.round(endOfRange * f), getHeight() - 15);
                    }

                }

                // Every residue, not just the visible window, gets a slice of the overview bar.
                for(int i = 0; i < sequence.getResidues().size(); i++) {

                    Residue2 residue = sequence.getResidues().get(i);

                    g.setColor(Color.BLACK);

                    // The hovered residue's 1-based number is printed just above the bar, centred
                    // on its slice.
                    if(i == hoverIndex) {
                        g.setFont(new Font("Monaco", Font.PLAIN, 10));

                        String n = Integer.toString(i + 1);
                        Dimension measure = TextMetrics.DEFAULT.measure(g, n, null);

                        g.drawString(n,
                                (Math.round(i * f) + (f / 2f) - ((float)measure.getWidth() / 2f)), getHeight() - 13);
                    }

                    // A residue with exactly one non-null amino acid or base that has a colour
                    // uses that colour. Residues with several monomers, no colour or no monomers
                    // stay black.
                    if(!residue.getAminoAcids().isEmpty()) {
                        if(residue.getAminoAcids().size() == 1 && residue.getAminoAcids().get(0) != null && residue.getAminoAcids().get(0).getColours().getColour() != null) {
                            g.setColor(residue.getAminoAcids().get(0).getColours().getColour().getColor());
                        } else {
                            g.setColor(Color.BLACK);
                        }
                    } else if(!residue.getBases().isEmpty()) {
                        if(residue.getBases().size() == 1 && residue.getBases().get(0) != null && residue.getBases().get(0).getColours().getPrimaryColour() != null) {
                            g.setColor(residue.getBases().get(0).getColours().getPrimaryColour().getColor());
                        } else {
                            g.setColor(Color.BLACK);
                        }
                    }

                    // The third and fourth arguments are a width and a height, so each fill runs
                    // past its slice and past the bottom edge. Because slices are painted left to
                    // right, each later slice covers the overflow, and the visible part of slice i
                    // runs from round(i·f) to round((i+1)·f).
                    g.fillRect(Math.round(i * f),
                            getHeight() - 10,
                            Math.round((i + 1) * f),
                            getHeight());

                }

                revalidate();

            } else {

                // Also builds the complement lazily when the panel was created for a sequence that
                // was single-stranded at the time.
                if (this.complement == null) {
                    createComplement();
                }

                // Evaluates to 2 · (int)(40 · 1.5) = 120 pixels tall.
                this.setMinimumSize(new Dimension(1, 2 * (int)((20 + 20) * 1.5)));
                this.setPreferredSize(new Dimension(1, 2 * (int)((20 + 20) * 1.5)));

                int width = getWidth();

                int w = (int)(width / 20.0f);

                start = Math.max(0, Math.min(sequence.getOffset(), sequence.getResidues().size() - w));
                end = Math.min(sequence.getResidues().size(), start + w);

                g.setColor(Color.GRAY);
                g.setFont(new Font("Monaco", Font.PLAIN, 10));

                // Two rulers face each other: one ticks up from y 60 and one ticks down from y 75,
                // with the shared position numbers at y 72 between them.
                if (start <= 999 && end <= 999) {
                    for (int i = start; i < end; i++) {
                        g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                        int offset = (i - start) * 20;
                        int n = (int)getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth();

                        g.drawLine(offset, 60, offset, 55);
                        g.drawLine(offset, 60, offset + 20, 60);

                        g.drawString(Integer.toString(i + 1), offset + 10 - n / 2, 72);

                        g.drawLine(offset, 75, offset, 80);
                        g.drawLine(offset, 75, offset + 20, 75);


                    }
                } else {
                    for (int i = start; i < end; i++) {
                        g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                        int offset = (i - start) * 20;
                        int n = (int)getFont().getStringBounds(Integer.toString(i + 1), g.getFontRenderContext()).getWidth();

                        g.drawLine(offset, 60, offset, 55);
                        g.drawLine(offset, 60, offset + 20, 60);

                        g.drawLine(offset, 75, offset, 80);
                        g.drawLine(offset, 75, offset + 20, 75);

                        if (i % 5 == 0) {
                            g.drawString(Integer.toString(i + 1), offset + 10 - n / 2, 72);
                        }
                    }
                }




                g.setFont(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value));

                // Both strands are drawn in the same cell column, reading the complement at the
                // same index i. The complement therefore needs at least end residues.
                for(int i = start; i < end; i++) {
                    g.setColor(Color.BLACK);

                    Residue2 residue = sequence.getResidues().get(i);
                    Dimension measure = TextMetrics.DEFAULT.measure(g, residue.getSymbol(), null);

                    // Unlike the single-strand layout, only an empty base list counts as a gap
                    // here; a null first base is not tested.
                    if((residue.getBases().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA))) {

                        g.drawString(Preferences.nucleotideGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + (float)measure.getHeight() / 2f);

                    } else if((residue.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN)) {

                        g.drawString(Preferences.proteinGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + (float)measure.getHeight() / 2f);

                    } else {

                        g.drawString(residue.getSymbol(),
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 40f + (float)measure.getHeight() / 2f);

                    }




                    residue = complement.getResidues().get(i);
                    measure = TextMetrics.DEFAULT.measure(g, residue.getSymbol(), null);

                    // The nucleotide gap test reads the complement's type, but the protein gap
                    // test reads the sequence's type.
                    if((residue.getBases().size() == 0 && (complement.getType() == SequenceType.DNA || complement.getType() == SequenceType.RNA))) {

                        g.drawString(Preferences.nucleotideGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 95f + (float)measure.getHeight() / 2f);

                    } else if((residue.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN)) {

                        g.drawString(Preferences.proteinGapCharacter.value,
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 95f + (float)measure.getHeight() / 2f);

                    } else {

                        g.drawString(residue.getSymbol(),
                                (i - start) * 20 + 10f - (float)measure.getWidth() / 2f, 95f + (float)measure.getHeight() / 2f);

                    }





                    // DRAW FEATURES
                    for (SequenceTrack track : sequence.getFeatures()) {
                        // In this layout the feature columns cover both strand rows, with the same
                        // geometry as the single-strand layout.
                        if (track.getMask()[i]) {
                            g.setColor(new Color(
                                    track.getColour().getRed(), track.getColour().getGreen(), track.getColour().getBlue(), 50));
                            g.fillRect((i - start) * 20, 15, 20, getHeight() - 27);
                        }
                    }
                }



                // draw selection
                if(selection != null) {

                    document.refresh();

                    if (editor.getFocusedPanel().equals(this)) {

                        if (selection.y == -1) {
                            int offset = (selection.x - start) * 20;
                            g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
                            g.setColor(Color.BLUE);
                            g.drawLine(offset, 15, offset, getHeight() - 12);
                        } else {

                            int offset1 = (selection.x - start) * 20;
                            int offset2 = (selection.y - start) * 20;

                            if (offset1 > offset2) {
                                offset1 = offset2;
                                offset2 = (selection.x - start) * 20;
                            }

                            g.setColor(new Color(0, 0, 255, 50));

                            // With shift held the range covers both rows. Otherwise upperHalf
                            // picks a band. With ascent 12, the top band is y 30..67 and the
                            // bottom band is y 49..91.
                            if (shiftDown) {
                                g.fillRect(offset1, 30, offset2 - offset1, getHeight() - 12);
                            } else {
                                if (upperHalf) {
                                    g.fillRect(offset1, 30, offset2 - offset1, ascent + 25);
                                } else {
                                    g.fillRect(offset1, 25 + 2 * ascent, offset2 - offset1, ascent + 30);
                                }
                            }


                        }
                    }

                }



                // top strand
                float f = (float)width / (float)sequence.getResidues().size();

                g.setColor(Constants.rulerColour.value);
                g.setStroke(new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                g.drawLine(Math.round(start * f), 24, Math.round(end * f), 24);

                for(int i = 0; i < sequence.getResidues().size(); i++) {

                    Residue2 residue = sequence.getResidues().get(i);

                    g.setColor(Color.BLACK);

                    if(i == hoverIndex) {
                        g.setFont(new Font("Monaco", Font.PLAIN, 10));

                        String n = Integer.toString(i + 1);
                        Dimension measure = TextMetrics.DEFAULT.measure(g, n, null);

                        g.drawString(n,
                                (Math.round(i * f) + (f / 2f) - ((float)measure.getWidth() / 2f)), 38f);
                    }

                    // Unlike the single-strand bar there is no explicit black fallback. The black
                    // set at the start of each iteration remains when no colour applies.
                    if(!residue.getAminoAcids().isEmpty()) {
                        if(residue.getAminoAcids().size() == 1 && residue.getAminoAcids().get(0) != null && residue.getAminoAcids().get(0).getColours().getColour() != null) {
                            g.setColor(residue.getAminoAcids().get(0).getColours().getColour().getColor());
                        }
                    } else if(!residue.getBases().isEmpty()) {
                        if(residue.getBases().size() == 1 && residue.getBases().get(0) != null && residue.getBases().get(0).getColours().getPrimaryColour() != null) {
                            g.setColor(residue.getBases().get(0).getColours().getPrimaryColour().getColor());
                        }
                    }

                    g.fillRect(Math.round(i * f),
                            15,
                            Math.round((i + 1) * f),
                            10);




                }




                // Recomputed from the complement's size. This equals the sequence's f while the
                // two are aligned.
                f = (float)width / (float)complement.getResidues().size();

                g.setColor(Constants.rulerColour.value);
                g.setStroke(new BasicStroke(5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));

                // The visible-window stretch reuses the sequence's start and end.
                g.drawLine(Math.round(start * f), getHeight() - 10, Math.round(end * f), getHeight() - 10);

                for(int i = 0; i < complement.getResidues().size(); i++) {

                    Residue2 residue = complement.getResidues().get(i);

                    g.setColor(Color.BLACK);

                    // hoverIndex is shared by both bars, so the hovered number appears on both
                    // bars at the same position.
                    if(i == hoverIndex) {
                        g.setFont(new Font("Monaco", Font.PLAIN, 10));

                        String n = Integer.toString(i + 1);
                        Dimension measure = TextMetrics.DEFAULT.measure(g, n, null);

                        g.drawString(n,
                                (Math.round(i * f) + (f / 2f) - ((float)measure.getWidth() / 2f)), getHeight() - 13);
                    }

                    if(!residue.getAminoAcids().isEmpty()) {
                        if(residue.getAminoAcids().size() == 1 && residue.getAminoAcids().get(0).getColours().getColour() != null) {
                            g.setColor(residue.getAminoAcids().get(0).getColours().getColour().getColor());
                        }
                    } else if(!residue.getBases().isEmpty()) {
                        if(residue.getBases().size() == 1 && residue.getBases().get(0).getColours().getPrimaryColour() != null) {
                            g.setColor(residue.getBases().get(0).getColours().getPrimaryColour().getColor());
                        }
                    }

                    g.fillRect(Math.round(i * f),
                            getHeight() - 10,
                            Math.round((i + 1) * f),
                            getHeight());


                }

            }

        }

        // Lets the preferred size set during this paint reach the enclosing layout.
        revalidate();

    }

    @Override
    public void mouseDragged(MouseEvent evt) {

        super.mouseDragged(evt);

        // The split matches the one the paint uses for the two strand rows. With ascent 12, y
        // 31..57 selects the top row, and y 58 down to the bottom selects the bottom row. A y of
        // 30 or less leaves upperHalf unchanged.
        if (evt.getY() > 30 && evt.getY() <= 30 + ascent + 15) {
            upperHalf = true;
        } else if (evt.getY() < getHeight() && evt.getY() > 30 + ascent + 15) {
            upperHalf = false;
        }

        // A drag that started on an overview bar scrubs the scroll offset to the residue under the
        // pointer. The offset may fall outside the valid range because paint clamps it.
        if(hoverIndex != -1) {

            hoverIndex = -1;
            updateHover(evt);

            sequence.setOffset(hoverIndex);

        } else if(this.selection == null) {
            return;
        } else {

            // FOR DRAGGING HIGHLIGHT
            targetIndex = -1;
            // Stretches the range from the anchor. Dragging left sets y to the target slot.
            // Dragging right sets y to one past the target cell, capped at size, so the cell under
            // the pointer is included. With anchor 5, cell 8 gives y = 9 (cells 5..8), and cell 2
            // gives y = 2 (cells 2..4).
            updateTarget(evt);

            if(targetIndex < this.selection.x) {
                this.selection.y = targetIndex;
            } else {
                this.selection.y = Math.min(targetIndex + 1, sequence.getResidues().size());
            }

        }

        repaint();

    }

    /**
     * Maps x across the full width. For example, 100 residues, width 400 and x = 130 give
     * floor(100 · 130 / 400) = 32. It also clears the tooltip so no residue tooltip from the strip
     * lingers over the bar.
     */
    private void updateHover(MouseEvent evt) {
        hoverIndex = (int)Math.floor((float)sequence.getResidues().size() * evt.getPoint().x / getWidth());

        setToolTipText(null);
    }

    /**
     * Uses the same w and start clamp as paint, so the pointer maps to the cells actually drawn.
     */
    private void updateTarget(MouseEvent evt) {
        if (sequence.getResidues().isEmpty()) {
            // An empty sequence always targets slot 0, the only caret position it has.
            targetIndex = 0;
        } else {
            int w = (int)(getWidth() / 20.0f);
            int start = Math.max(0, Math.min(sequence.getOffset(), sequence.getResidues().size() - w));

            // Reduces to floor(x / 20) + start. For example, x = 65 with start 30 gives 33.
            targetIndex = (int)Math.floor((float)w * evt.getPoint().x / (w * 20)) + start;
            if(targetIndex < 0) {
                targetIndex = 0;
            }
            if(targetIndex > sequence.getResidues().size()) {
                targetIndex = sequence.getResidues().size();
            }

            // A target of size is a caret slot after the last residue, so it has no residue to
            // describe and the tooltip is cleared below.
            if(targetIndex < sequence.getResidues().size()) {
                Residue2 residue = sequence.getResidues().get(targetIndex);

                boolean isProtein = sequence.getType() == SequenceType.PROTEIN;

                StringBuilder b = new StringBuilder();
                b.append("<html>");

                // Builds an HTML tooltip: the kind of monomer, the residue's string form, then
                // either ANY or one line per monomer with its name and mass. Bases also show a
                // phosphate-terminated mass when one is present, and the text ends with the
                // 1-based position.
                b.append("<strong>").append(isProtein ? "Amino Acid" : "Nucleotide").append("</strong>").append(" -  ").append(sequence.getResidues().get(targetIndex));

                if(residue.isAny()) {
                    b.append("ANY");
                } else {
                    if(isProtein) {
                        for(AminoAcid aa : residue.getAminoAcids()) {
                            b.append("<br>").append(aa.getName()).append(", ").append(aa.getMass().getMass());
                        }
                    } else {
                        for(Base base : residue.getBases()) {
                            b.append("<br>").append(base.getName()).append(", ").append(base.getMass().getMass());
                            if(base.getPhosphateTerminatedMass() != null) {
                                b.append(" (").append(base.getPhosphateTerminatedMass().getMass()).append(" phosphate-terminated)");
                            }
                        }
                    }
                }

                b.append(" (").append(targetIndex + 1).append(')');

                setToolTipText(b.toString());
                return;
            }

        }

        setToolTipText(null);
    }

    @Override
    public void mouseMoved(MouseEvent evt) {
        super.mouseMoved(evt);

        // Both indices are reset on every move, so a press acts only on whatever the latest move
        // found under the pointer.
        hoverIndex = -1;
        targetIndex = -1;

        // HOVER
        if(sequence.isDoubleStranded() && evt.getPoint().y >= 10 + 2 && evt.getPoint().y <= 10 + 20) {
            updateHover(evt);
        }

        // bottom strand bar, residue rows or header
        if(evt.getPoint().y >= getHeight() - 10) {
            updateHover(evt);
        } else if(evt.getPoint().y > 15) {
            updateTarget(evt);
        } else {
            setToolTipText(null);
        }

        updateShiftFromMouse(evt);

        // Repaints on every move so the hover number follows the pointer.
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        super.mousePressed(evt);

        if (evt.getY() > 30 && evt.getY() <= 30 + ascent + 15) {
            upperHalf = true;
        } else if (evt.getY() < getHeight() && evt.getY() > 30 + ascent + 15) {
            upperHalf = false;
        }

        // Relies on mouseMoved having set hoverIndex or targetIndex for this position. A press on
        // a bar scrolls the strip there.
        if(hoverIndex != -1) {
            sequence.setOffset(hoverIndex);
            repaint();
        }

        if(targetIndex != -1) {
            // A press in the strip replaces any range with a bare caret at the slot under the
            // pointer, which the following drag extends.
            selection = new Point(targetIndex, -1);
            repaint();
        }

        updateShiftFromMouse(evt);

    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        super.mouseReleased(evt);

        if(!contains(evt.getPoint())) {
            hoverIndex = -1;
            repaint();
        }

        // A range whose two ends coincide holds no residues, so it becomes a bare caret at that
        // slot.
        if(selection != null && selection.x == selection.y) {
            selection.y = -1;
            repaint();
        }

        updateShiftFromMouse(evt);

    }

    @Override
    public final void onSelectionChanged() {
    }

    @Override
    public void keyPressed(KeyEvent evt) {

        // Without a caret no key edits anything, and only the shift state is updated.
        if(selection != null) {
            // A caret past the last residue, as an undo that takes residues out leaves it, stands
            // after the last one.
            selection.x = Math.min(selection.x, sequence.getResidues().size());
            // min leaves y = -1 unchanged, so a bare caret stays bare.
            selection.y = Math.min(selection.y, sequence.getResidues().size());
            // Plain letters A–Z and the space bar take the insert path. Any other key, and letters
            // pressed with a modifier, take the command path.
            if((evt.getKeyCode() < KeyEvent.VK_A || evt.getKeyCode() > KeyEvent.VK_Z ||
                    evt.getModifiers() != 0) && evt.getKeyCode() != KeyEvent.VK_SPACE) {

                // Both Delete and Backspace remove the residue before a bare caret, or the whole
                // range when there is one.
                if(evt.getKeyCode() == KeyEvent.VK_DELETE || evt.getKeyCode() == KeyEvent.VK_BACK_SPACE) {

                    // A bare caret at slot 0 has nothing before it, so the key only beeps.
                    if(selection.x > 0 || selection.y != -1) {

                        // Recorded before removal because removeSelection resets y to -1.
                        boolean rangeRemoved = selection.y != -1;
                        if (selection.y == -1) {

                            ArrayList<Residue2> deletedResidues = new ArrayList<>();
                            // The residue before the caret, and the complement residue at the same
                            // index, go into one list with the new caret index, so the undo edit
                            // can restore both. For example, a caret at 4 removes index 3 and
                            // moves the caret to 3.
                            deletedResidues.add(sequence.getResidues().remove(selection.x - 1));

                            if (complement != null) {
                                deletedResidues.add(complement.getResidues().remove(selection.x - 1));
                            }

                            selection.x--;
                            DeleteMonomersEdit edit = new DeleteMonomersEdit(document, sequence, deletedResidues, selection.x);
                            document.getUndoManager().push(edit, true);
                        } else {
                            DeleteMonomersEdit edit = removeSelection();
                            document.getUndoManager().push(edit, true);
                        }

                        // Only the single-residue delete shifts tracks here, because
                        // removeSelection already updates the tracks for a range.
                        if(!rangeRemoved)
                        for(SequenceTrack track : sequence.getFeatures()) {

                            boolean edited = false;

                            // The masks are not shifted yet, so mask[selection.x] still holds the
                            // deleted residue's flag. A track that covered the deleted residue is
                            // rebuilt from the sequence through SequenceCopier, and the new track
                            // takes the old one's place in the feature list.
                            if (track.getMask()[selection.x] || (selection.y >= 0 && track.getMask()[selection.y])) {

                                SequenceCopier copier = new SequenceCopier(sequence);
                                SequenceTrack newTrack = new SequenceTrack(sequence, track.getName(), copier.copy(track.getName()), track.getColour());
                                sequence.getFeatures().set(sequence.getFeatures().indexOf(track), newTrack);

                                edited = true;
                            }

                            if(!edited) {
                                // An uncovered track's mask moves left by one from the deleted
                                // index. The mask keeps its length and its last entry keeps its
                                // old value. For example, deleting index 2 from T T F F gives T T
                                // F F.
                                for (int i = selection.x; i < track.getMask().length - 1; i++) {
                                    track.getMask()[i] = track.getMask()[i + 1];
                                }
                            }

                        }

                        keepSelectionVisible();
                        repaint();
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }

                } else if(evt.getKeyCode() == KeyEvent.VK_DOWN ||
                        evt.getKeyCode() == KeyEvent.VK_UP ||
                        evt.getKeyCode() == KeyEvent.VK_RIGHT ||
                        evt.getKeyCode() == KeyEvent.VK_LEFT) {

                    // An arrow collapses a range to its y end before moving. For example, x 2 and
                    // y 7 become a caret at 7, and Right then moves it to 8.
                    if (selection.y != -1) {
                        selection.x = selection.y;
                        selection.y = -1;
                    }

                    switch (evt.getKeyCode()) {
                        case KeyEvent.VK_LEFT:
                            // Clamped at slot 0. The beep also sounds on the step that lands on 0.
                            selection.x--;
                            if (selection.x <= 0) {
                                selection.x = 0;
                                Toolkit.getDefaultToolkit().beep();
                            }
                            break;
                        case KeyEvent.VK_RIGHT:
                            // Clamped at slot size, just after the last residue, and beeps on
                            // reaching it.
                            selection.x++;
                            if (selection.x >= sequence.getResidues().size()) {
                                selection.x = sequence.getResidues().size();
                                Toolkit.getDefaultToolkit().beep();
                            }
                            break;
                        // Up jumps to the first slot. Down jumps to the slot before the last
                        // residue, or to 0 when the sequence is empty.
                        case KeyEvent.VK_UP:
                            selection.x = 0;
                            break;
                        case KeyEvent.VK_DOWN:
                            selection.x = Math.max(0, sequence.getResidues().size() - 1);
                            break;
                    }

                    keepSelectionVisible();
                    repaint();
                }

            } else {

                // Upper-cased so a lowercase key finds its entry in the symbol tables. For
                // example, typing 'a' looks up "A".
                String c = Character.toString(Character.toUpperCase(evt.getKeyChar()));

                if(sequence.getType() == SequenceType.PROTEIN) {

                    // Space inserts a gap residue that has no monomers, which paint then shows as
                    // the gap character. A range is first collapsed by removeSelection, so the
                    // insert replaces it.
                    if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        Residue2 residue = new Residue2(Preferences.proteinGapCharacter.value);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        // The insert is recorded with the residue and its index so it can be
                        // undone, and the caret then moves past the new residue.
                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;

                    } else
                    if (AminoAcid.bySymbol.containsKey(c)) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        AminoAcid aminoAcid = AminoAcid.bySymbol.get(c);

                        Residue2 residue = new Residue2(c);
                        residue.getAminoAcids().add(aminoAcid);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }

                } else if(sequence.getType() == SequenceType.DNA) {

                    if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        Residue2 residue = new Residue2(Preferences.nucleotideGapCharacter.value);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;

                    } else
                    if (Base.dnaBySymbol.containsKey(c)) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        Base base = Base.dnaBySymbol.get(c);

                        Residue2 residue = new Residue2(c);
                        residue.getBases().add(base);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }

                } else if(sequence.getType() == SequenceType.RNA) {

                    if (evt.getKeyCode() == KeyEvent.VK_SPACE) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        Residue2 residue = new Residue2(Preferences.nucleotideGapCharacter.value);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;

                    } else
                    if (Base.rnaBySymbol.containsKey(c)) {
                        if (selection.y != -1) {
                            removeSelection();
                        }

                        Base base = Base.rnaBySymbol.get(c);

                        Residue2 residue = new Residue2(c);
                        residue.getBases().add(base);
                        sequence.getResidues().add(selection.x, residue);

                        ArrayList<Residue2> r = new ArrayList<>();
                        r.add(residue);

                        InsertAction insert = new InsertAction(document, sequence, r, selection.x);
                        document.getUndoManager().push(insert, true);

                        selection.x++;
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }

                }

                // The complement is built again from the sequence, so it keeps one residue for
                // each of the sequence's, which paint reads at the same index.
                if (complement != null) createComplement();
                // Scrolls so the moved caret stays inside the visible window before the repaint.
                keepSelectionVisible();
                repaint();
            }
        }

        // Runs for every key, including when there is no caret, so the shift highlight mode stays
        // current.
        updateShiftFromKey(evt);

    }

    /**
     * Removes the residues in the range, shifts or rebuilds the feature tracks, collapses the
     * selection to a caret at the range's left end, and returns an undo edit for the removed
     * residues.
     */
    private DeleteMonomersEdit removeSelection() {

        // Removing w times at the left end works because the list closes up after each removal.
        // For example, x 7 and y 3 give w = 4, and indices 3, 4, 5 and 6 are removed.
        int w = Math.abs(selection.y - selection.x);
        int newX = Math.min(selection.x, selection.y);

        ArrayList<Residue2> rs = new ArrayList<>();

        for(int i = 0; i < w; i++) {
            rs.add(sequence.getResidues().remove(newX));

            if(complement != null) {
                // When there is a complement, the list alternates sequence and complement
                // residues, the same order the single-residue delete uses.
                rs.add(complement.getResidues().remove(newX));
            }
        }

        // set when the current track has been rebuilt, so that track is left unshifted
        boolean edited = false;

        for(SequenceTrack track : sequence.getFeatures()) {

            edited = false;

            for(int i = Math.min(selection.x, selection.y); i < Math.abs(selection.x - selection.y); i++) {
                if (track.getMask()[i]) {

                    SequenceCopier copier = new SequenceCopier(sequence);
                    SequenceTrack newTrack = new SequenceTrack(sequence, track.getName(), copier.copy(track.getName()), track.getColour());
                    sequence.getFeatures().set(sequence.getFeatures().indexOf(track), newTrack);

                    edited = true;
                    break;
                }
            }

            // Tracks left unedited move left by the range length from its left end. With a width
            // of 4 from index 3, mask[3] takes mask[7], and so on. The last four entries keep
            // their old values.
            if(!edited) {
                for (int i = Math.min(selection.x, selection.y); i < track.getMask().length - Math.abs(selection.x - selection.y); i++) {
                    track.getMask()[i] = track.getMask()[i + Math.abs(selection.x - selection.y)];
                }
            }

        }

        // Done only after the track loop, which reads the original ends of the range.
        selection.x = newX;
        selection.y = -1;

        return new DeleteMonomersEdit(document, sequence, rs, newX);

    }

    /**
     * Scrolls the fewest cells needed. With w 20 and offset 10, a caret at 35 sets the offset to
     * 15, and a caret at 10 sets it to 9, keeping one cell of context on the left. A caret at 0
     * gives an offset of -1, which paint clamps to 0.
     */
    private void keepSelectionVisible() {
        int w = (int)(getWidth() / 20.0f);

        if(sequence.getOffset() + w < selection.x) {
            sequence.setOffset(selection.x - w);
        } else if(sequence.getOffset() > selection.x - 1) {
            sequence.setOffset(selection.x - 1);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        super.mouseClicked(evt);

        if (evt.getY() > 30 && evt.getY() <= 30 + ascent + 15) {
            upperHalf = true;
        } else if (evt.getY() < getHeight() && evt.getY() > 30 + ascent + 15) {
            upperHalf = false;
        }

        // A double click selects the whole sequence, from slot 0 to size.
        if(evt.getClickCount() == 2) {
            selection = new Point(0, sequence.getResidues().size());
        }

        updateShiftFromMouse(evt);

        evt.consume();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        updateShiftFromKey(e);
    }

    @Override
    public void keyTyped(KeyEvent e) {
        updateShiftFromKey(e);
    }

    /**
     * The key and mouse versions share one field, so the most recent event of either kind decides
     * the highlight mode.
     */
    private void updateShiftFromKey(KeyEvent event) {
        shiftDown = event.isShiftDown();
    }

    private void updateShiftFromMouse(MouseEvent event) {
        shiftDown = event.isShiftDown();
    }

    /**
     * Takes a 1-based first position and an inclusive last position. For example, start 1 and end
     * 10 give x 0 and y 10, which covers indices 0..9, shown as positions 1..10 on the ruler. An
     * invalid range returns false and leaves the selection unchanged. A valid one does not scroll
     * the view.
     */
    public final boolean setSelectionRange(int start, int end) {

        if(start >= 0 && end >= 0 && end <= sequence.getResidues().size()) {
            selection = new Point(start - 1, end);
            repaint();
            return true;
        }

        return false;

    }

    @Override
    public final Point getSelection() {
        return selection;
    }

    @Override
    public final boolean selectIndex(int location) {
        if(location >= 0 && location <= sequence.getResidues().size()) {
            selection.x = location;
            keepSelectionVisible();
            return true;
        }

        return false;
    }


}
