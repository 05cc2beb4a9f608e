/*
 * Draws a sequence's residues as a wrapping grid of 20-pixel cells and lets the user place a
 * caret, drag out a range, type residues and delete them. Each paint recomputes columns, rows and
 * lineHeight from the panel width and the label font. The mouse and key handlers then use those
 * values to convert between pixels, 1-based (column, row) cells and 0-based residue indexes, so
 * the geometry from the last paint is state they all share. When a complement exists and the
 * sequence is locked, each grid row is three line heights tall: the residue above, a red marker,
 * and the complement residue below. Hit testing in that view uses its own row formula. Insertions
 * and deletions update feature track masks and push an InsertAction or DeleteMonomersEdit onto the
 * document's undo manager.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

public class SequenceGridPanel extends AbstractSequencePanel implements ComponentListener, KeyListener {
	/**
	 * One until the first paint measures the width, so that a new panel's caret can be placed.
	 */
	private int columns = 1;
	/**
	 * Counts only full rows, as residues / columns in integer division, so a partial last row is
	 * row rows + 1; the down arrow and double-click rely on that.
	 */
	private int rows = 0;

	/**
	 * Maximum ascent of the label font, set on each paint; cellAt and the row formulas divide by
	 * it, so it stays 0 until the first paint.
	 */
	private int lineHeight = 0;

	/**
	 * Read only by the complemented view, where a held shift key makes the highlight cover both
	 * strands.
	 */
	private boolean shiftDown = false; // keep track of whether or not the shift key is down
	/**
	 * In the complemented view without shift, chooses whether the highlight covers the upper
	 * strand (true) or the lower one; mousePressed sets it from the click height.
	 */
	private boolean upperHalf = true;

	/**
	 * Its end point is the caret cell as 1-based (column, row), and its marker is the other end of
	 * a range; a marker x of -1 means there is only a caret.
	 */
	private HitResult selection = new HitResult(new Point(1, 1), new Point(0, 0));

	/**
	 * Cell last found under the pointer by a press, click or drag; mouseMoved uses its own locals
	 * instead, so hovering does not move these.
	 */
	private int hoverRow = 0;
	private int hoverColumn = 0;
	/**
	 * 0-based index of the residue after which typed characters go; inserts happen at cursorIndex
	 * + 1.
	 */
	private int cursorIndex = 0;
	/**
	 * Residue index described by the tooltip, updated on every mouse move.
	 */
	private int hoverIndex = 0;

	/**
	 * Two 2x2 dots stacked vertically, at y -4 and y 0, so the shape's bounds are 6 pixels high;
	 * the complemented view uses that height to space the strands apart.
	 */
	private static final Shape gapMarker;

	static {
		Area area = new Area(new Ellipse2D.Float(0, -4, 2, 2));
		area.add(new Area(new Ellipse2D.Float(0, 0, 2, 2)));
		gapMarker = area;
	}

	/**
	 * The selection is only set up for an enabled sequence; the panel listens to its own keys and
	 * resizes.
	 */
	public SequenceGridPanel(BioDocument doc, SequenceEditor edit, BioSequence seq) {
		super(doc, edit, seq, 85);
		if (seq.isEnabled()) initSelection();
		addKeyListener(this);
		addComponentListener(this);
	}

	@Override
	protected final void paintSequence(Graphics2D g) {
		// A plain single-line grid is used whenever there is no complement or the sequence is
		// unlocked.
		if (complement == null || !sequence.isLocked()) { // a single grid sequence
			// Leaves a 25-pixel left margin for row numbers; for example a width of 425 gives (425
			// - 25) / 20 = 20 columns.
			columns = (getWidth() - 25) / 20;

			FontMetrics fm = g.getFontMetrics(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value));
			lineHeight = fm.getMaxAscent();

			// For example 45 residues over 20 columns gives 2 full rows, and the last 5 residues
			// sit on row 3.
			rows = sequence.getResidues().size() / columns;
			// Setting both sizes on every paint, followed by revalidate at the end, lets an
			// enclosing layout follow the sequence length.
			int totalHeight = rows * lineHeight + 50;
			setMinimumSize(new Dimension(1, totalHeight));
			setPreferredSize(new Dimension(1, totalHeight));
			g.setFont(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value));
			int x = 0, y = 0;
			y = 0;
			// Starting one line above the top means the row break at i = 0 brings y to 0 before
			// the first cell is drawn.
			y -= lineHeight;
			for (int i = 0; i < sequence.getResidues().size(); i++) {
				Residue2 residue = sequence.getResidues().get(i);
				Dimension d = FontUtil.textMetrics.measure(g, residue.getSymbol(), null);

				try {
					// A row break happens every columns residues; the catch covers the modulo when
					// columns is zero.
					if (i % columns == 0) {
						y += fm.getMaxAscent();
						x = 0;
					}
				} catch (ArithmeticException e) {}

				g.setColor(Color.BLACK);
				
				// An empty residue is drawn with the gap character from preferences: no bases in
				// DNA or RNA, or no amino acids in protein; a protein "*" is still drawn as its
				// own symbol.
				if (residue.getBases().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA)) {
					// Centres the text in cell x, whose centre is x * 20 + 10 + 25, and places the
					// baseline half a text height below y + 30.
					g.drawString(Preferences.nucleotideGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 30 + (float) d.getHeight() / 2);
				}
				else if (residue.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN && !residue.getSymbol().equals("*")) {
					g.drawString(Preferences.proteinGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 30 + (float) d.getHeight() / 2);
				}
				else {
					g.drawString(residue.getSymbol(), x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 30 + (float) d.getHeight() / 2);
				}

				// Each track has one mask flag per residue index; a flagged cell gets the track
				// colour at alpha 50, and pointAt's 1-based column is shifted back to 0-based for
				// the x.
				for (SequenceTrack track : sequence.getFeatures()) {
					if (track.getMask()[i]) {
						g.setColor(new Color(track.getColour().getRed(), track.getColour().getGreen(), track.getColour().getBlue(), 50));
						Point point = pointAt(i);
						g.fillRect((int) ((point.getX() - 1) * 20 + 25), lineHeight * point.y, 20, lineHeight);
					}
				}

				x++;
			}

			g.setColor(Color.GRAY);
			g.setFont(new Font("Monaco", Font.PLAIN, 10));
			// Labels the first row and every fifth row after it with the 1-based index of that
			// row's first residue; with 20 columns, row i = 5 shows 101.
			for (int i = 0; i < rows; i++) {
				g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
				if (i % 5 == 0 && i != 0) {
					y = i * lineHeight + 30;
					g.drawString(Integer.toString(i * columns + 1), 2, y);
				} else if (i == 0) {
					g.drawString(Integer.toString(1), 2, 30);
				}
			}

			// The selection is drawn only when the editor reports this panel as its active one;
			// refreshAll is called on each paint before that check.
			if (selection != null) {
				editor.refreshAll();
				AbstractSequencePanel selectionPanel = editor.getActivePanel();
				if (selectionPanel.equals(this)) {
					// The caret is a blue line at x = end.x * 20 + 25, the right edge of the end
					// column's cell; for example end (3, 1) puts it between residues 3 and 4,
					// where typing inserts.
					if (selection.getMarker().x == -1) {
						// caret only
						x = selection.getEnd().x * 20;
						y = (selection.getEnd().y - 1) * lineHeight;
						g.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
						g.setColor(Color.BLUE);
						g.drawLine(x + 25, y + 30 - lineHeight / 2, x + 25, 30 + lineHeight + y - lineHeight / 2);
					}
					else {
						x = (selection.getEnd().x) * 20;
						y = (selection.getEnd().y - 1) * lineHeight;
						int x2 = (selection.getMarker().x) * 20;
						int y2 = (selection.getMarker().y - 1) * lineHeight;
						
						// For a range on one row, a rightward drag stores marker = pointer column
						// + 1, so the fill from the left edge of cell end.x, of width x2 - x, ends
						// at the right edge of the pointer's cell.
						if (selection.getEnd().y == selection.getMarker().y) {
							g.setColor(new Color(0,0,255,50));
							if (selection.getEnd().y == selection.getEnd().y) {
								if (x > (x2)) {
									g.fillRect(x2 - 40 + 25, y + 30 - lineHeight / 2, x - (x2 - 40), lineHeight);
								}
								else {
									g.fillRect(x - 20 + 25, y + 30 - lineHeight / 2, x2 - x, lineHeight);
								}
							}
						}
						else {
							g.setColor(new Color(0,0,255,50));
							// When the marker row is below the end row, the first row is filled
							// from the end cell to columns * 20 + 25, the full rows in between are
							// filled whole, and the last row is filled through cell marker.x - 1.
							if ((selection.getMarker().y)>(selection.getEnd().y)) {
								//THIS DRAWS THE BEGINNING OF THE SELECTION
								g.fillRect(x - 20 + 25, y + 30 - lineHeight / 2, (columns+1) * 20 - x, lineHeight);
								//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
								int between = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1;
								g.fillRect(25, 30 + lineHeight + y - lineHeight / 2, columns*20, lineHeight * between);
								//THIS DRAWS THE END OF THE SELECTION
								g.fillRect(25, y2 + 30 - lineHeight / 2, (selection.getMarker().x - 1) * 20, lineHeight);
							}
							else {
								//THIS DRAWS THE BEGINNING FROM THE FRONT OF THE LINE TO THE STARTING POINT
								g.fillRect(25, y + 30 - lineHeight / 2, (selection.getEnd().x) * 20, lineHeight);
								//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
								int between = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1;
								g.fillRect(25, 30 - lineHeight + y - lineHeight / 2 - lineHeight * (between - 1), columns*20, lineHeight * between);
								//THIS DRAWS THE END OF THE SELECTION
								g.fillRect((selection.getMarker().x - 2) * 20 + 25, y2 + 30 - lineHeight / 2, ((columns+1) * 20 + 25) - ((selection.getMarker().x - 1) * 20 + 25), lineHeight);
							}
						}
					}
				}
			}
			// Pushes the preferred size set above into the layout.
			revalidate();
		} else { // a sequence in the complemented grid view (i.e. with another line below it that is linked and locked)
			AffineTransform original_at; // needed to keep track of old Transform for rendering gap markers
			columns = (getWidth() - 25) / 20;

			FontMetrics fm = g.getFontMetrics(new Font(Preferences.defaultSansFont.value, Font.PLAIN, Preferences.renderMonomerLabelFontSize.value));
			lineHeight = fm.getMaxAscent();

			rows = sequence.getResidues().size() / columns;
			// Three line heights per full row plus a 110-pixel margin.
			int totalHeight = rows * lineHeight * 3 + 30 + 80;
			setMinimumSize(new Dimension(1, totalHeight));
			setPreferredSize(new Dimension(1, totalHeight));
			g.setFont(new Font(Preferences.defaultSansFont.value, Font.PLAIN,
					Preferences.renderMonomerLabelFontSize.value));
			g.setColor(Color.BLACK);
			int x = 0, y = 0;
			y = 0;
			// Starts three lines above the top, offset by 17, so the first row break puts row 0 at
			// y = 17.
			y -= lineHeight * 3;
			y += 17;
			for (int i = 0; i < sequence.getResidues().size(); i++) {
				Residue2 residue = sequence.getResidues().get(i);
				// The complement residue is read at the same index as the residue being drawn.
				Residue2 complementResidue = complement.getResidues().get(i);
				Dimension d = FontUtil.textMetrics.measure(g, residue.getSymbol(), null);

				try {
					if (i % columns == 0) {
						y += fm.getMaxAscent() * 3;
						x = 0;
					}
				} catch (ArithmeticException e) {}

				if (residue.getBases().size() == 0 && (sequence.getType() == SequenceType.DNA || sequence.getType() == SequenceType.RNA)) {
					original_at = g.getTransform();
					g.setColor(Color.RED);
					// Moves the origin to just right of the cell centre to fill the marker there,
					// then restores the saved transform so the text below is not shifted.
					g.translate(x * 20 + 10.0f - d.getWidth() / 2 + 25 + 5, y + 30 + gapMarker.getBounds2D().getHeight() - 1);
					g.fill(gapMarker);
					g.setTransform(original_at);
					g.setColor(Color.BLACK);
					// The upper strand's baseline sits the marker height (6) above y + 34, and the
					// lower one sits 6 plus a text height below it.
					g.drawString(Preferences.nucleotideGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 - (float) gapMarker.getBounds2D().getHeight());
					g.drawString(Preferences.nucleotideGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 + (float) gapMarker.getBounds2D().getHeight() + d.height);
				}
				else if (residue.getAminoAcids().size() == 0 && sequence.getType() == SequenceType.PROTEIN && !residue.getSymbol().equals("*")) {
					original_at = g.getTransform();
					g.setColor(Color.RED);
					g.translate(x * 20 + 10.0f - d.getWidth() / 2 + 25 + 5, y + 30 + gapMarker.getBounds2D().getHeight() - 1);
					g.fill(gapMarker);
					g.setTransform(original_at);
					g.setColor(Color.BLACK);
					g.drawString(Preferences.proteinGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 - (float) gapMarker.getBounds2D().getHeight());
					g.drawString(Preferences.proteinGapCharacter.value, x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 + (float) gapMarker.getBounds2D().getHeight() + d.height);
				}
				else {
					// The red marker is drawn for every residue, not only gaps, so it separates
					// the two strands along the whole row.
					original_at = g.getTransform();
					
					g.setColor(Color.RED);
					g.translate(x * 20 + 10.0f - d.getWidth() / 2 + 25 + 5, y + 30 + gapMarker.getBounds2D().getHeight() - 1);
					g.fill(gapMarker);
					g.setTransform(original_at);
					g.setColor(Color.BLACK);
					
					g.drawString(residue.getSymbol(), x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 - (float) gapMarker.getBounds2D().getHeight());
					g.drawString(complementResidue.getSymbol(), x * 20 + 10.0f - (float) d.getWidth() / 2 + 25, y + 34 + (float) gapMarker.getBounds2D().getHeight() + d.height);
				}

				for (SequenceTrack track : sequence.getFeatures()) {
					if (track.getMask()[i]) {
						g.setColor(new Color(track.getColour().getRed(), track.getColour().getGreen(), track.getColour().getBlue(), 50));
						// In this view a feature fill spans all three lines of the row, starting
						// half a text height below y.
						g.fillRect((int) ((pointAt(i).getX() - 1) * 20 + 25), (int) (y + d.getHeight() / 2), 20, lineHeight * 3);
					}
				}

				x++;
			}

			g.setColor(Color.GRAY);
			g.setFont(new Font("Monaco", Font.PLAIN, 10));
			for (int i = 0; i < rows; i++) {
				g.setStroke(new BasicStroke(0.5f, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_BEVEL));
				if (i % 5 == 0 && i != 0) {
					// Uses row i - 1's y and first index; with 20 columns, i = 5 prints 81 at 4 *
					// lineHeight * 3 + 17 + 34, on the fifth row.
					y = (i - 1) * lineHeight * 3 + 17;
					g.drawString(Integer.toString((i - 1) * columns + 1), 2, y + 34);
				} else if (i == 0) {
					g.drawString(Integer.toString(1), 2, 34);
				} 
			}

			if (selection != null) {
				editor.refreshAll();
				AbstractSequencePanel selectionPanel = editor.getActivePanel();
				if (selectionPanel.equals(this)) {
					// The caret reaches from one ascent above the upper strand to one ascent below
					// the complement, across the marker gap.
					if (selection.getMarker().x == -1) {
						x = selection.getEnd().x * 20;
						y = (selection.getEnd().y - 1) * lineHeight * 3 + 17;
						g.setStroke(new BasicStroke(2, BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_BEVEL));
						g.setColor(Color.BLUE);
						g.drawLine(x + 25, (int)(y + 34 - gapMarker.getBounds2D().getHeight() - fm.getMaxAscent()), x + 25, (int) (y + 34 + gapMarker.getBounds2D().getHeight() + fm.getMaxAscent()));
					}
					else {
						x = (selection.getEnd().x) * 20;
						// This y includes the +34 text offset, unlike the caret's y, so the fills
						// below add only 17 more.
						y = (selection.getEnd().y - 1) * lineHeight * 3 + 34;
						int x2 = (selection.getMarker().x) * 20;
						int y2 = (selection.getMarker().y - 1) * lineHeight * 3 + 34;
						
						if (selection.getEnd().y == selection.getMarker().y) {
							g.setColor(new Color(0,0,255,50));
							if (selection.getEnd().y == selection.getEnd().y) {
								if (x > (x2)) {
									// With shift held, the band covers both strands and the marker
									// gap, 2 * lineHeight + 6 high; without it, upperHalf picks
									// the strand band.
									if (shiftDown) {
										g.fillRect(x2 - 40 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), x - (x2 - 40), (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									}
									else {
										if (upperHalf) {
											g.fillRect(x2 - 40 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), x - (x2 - 40), lineHeight);
										}
										else { 
											g.fillRect(x2 - 40 + 25, (int)(y+17+gapMarker.getBounds2D().getHeight()/2), x - (x2 - 40), lineHeight);
										}
									}
								}
								else {
									if (shiftDown) {
										g.fillRect(x - 20 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), x2 - x, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									}
									else {
										if (upperHalf) {
											g.fillRect(x - 20 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), x2 - x, lineHeight);
										}
										else { 
											g.fillRect(x - 20 + 25, (int)(y+17+gapMarker.getBounds2D().getHeight()/2), x2 - x, lineHeight);
										}
									}
								}
							}
						}
						else {
							g.setColor(new Color(0,0,255,50));
							// For ranges across rows, the first and last rows are partial, and the
							// loop fills each whole row in between, offset k * 3 line heights from
							// y.
							if (!(shiftDown)) {
								//Proceed through all lines it takes to display selection. 
								if ((selection.getMarker().y)>(selection.getEnd().y)) {
									//Blocks selection options for when the ending Y is greater than starting Y
									if (upperHalf) {
										//If starting Y is in upper half of line
										
										//THIS DRAWS THE BEGINNING OF THE SELECTION
										g.fillRect(x - 20 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (columns+1) * 20 - x, lineHeight);
										//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
										for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
											g.fillRect(25, (int)(y + k*lineHeight*3+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), columns*20, lineHeight);
										}
										//THIS DRAWS THE END OF THE SELECTION
										g.fillRect(25, (int)(y2+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (selection.getMarker().x - 1) * 20, lineHeight);
									}
									else {
										//If beginning of selection is in lower half of line
										//THIS DRAWS THE BEGINNING OF THE SELECTION
										g.fillRect(x - 20 + 25, (int)(y+17+gapMarker.getBounds2D().getHeight()/2), (columns+1) * 20 - x, lineHeight);
										//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
										for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
											g.fillRect(25, (int)(y + k*lineHeight*3 + 17 + gapMarker.getBounds2D().getHeight()/2), columns*20, lineHeight);
										}
										//THIS DRAWS THE END OF THE SELECTION
										g.fillRect(25, (int)(y2 + 17 + gapMarker.getBounds2D().getHeight()/2), (selection.getMarker().x - 1) * 20, lineHeight);
									}
								}
								else {
									if (upperHalf) {
										//THIS DRAWS THE BEGINNING FROM THE FRONT OF THE LINE TO THE STARTING POINT
										g.fillRect(25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (selection.getEnd().x) * 20, lineHeight);
										//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
										for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
											g.fillRect(25, (int)(y - k*lineHeight*3-gapMarker.getBounds2D().getHeight()/2), columns*20, lineHeight);
										}
										//THIS DRAWS THE END OF THE SELECTION
										g.fillRect((selection.getMarker().x - 2) * 20 + 25, (int)(y2+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (((columns+1) * 20 + 25) - ((selection.getMarker().x - 1) * 20 + 25)), lineHeight);
									}
									else {
										//THIS DRAWS THE BEGINNING FROM THE FRONT OF THE LINE TO THE STARTING POINT
										g.fillRect(25, lineHeight*3 + y, (selection.getEnd().x)*20, lineHeight);
										//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
										for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
											g.fillRect(25, (int)(y - k*lineHeight*3-gapMarker.getBounds2D().getHeight()/2), columns*20, lineHeight);
										}
										//THIS DRAWS THE END OF THE SELECTION
										g.fillRect((selection.getMarker().x - 2) * 20 + 25, y2 + lineHeight*3, ((columns + 1) * 20 + 25) - ((selection.getMarker().x - 1) * 20 + 25), lineHeight);
									}
								}
								
							}
							else {
								//Proceed through all lines it takes to display selection. 
								if ((selection.getMarker().y)>(selection.getEnd().y)) {
									//THIS DRAWS THE BEGINNING OF THE SELECTION
									g.fillRect((selection.getEnd().x - 1) * 20 + 25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (columns+1) * 20 - x, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
									for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
										g.fillRect(25, lineHeight*3*k + (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), columns*20, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									}
									//THIS DRAWS THE END OF THE SELECTION
									g.fillRect(25, (int)(y2+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (selection.getMarker().x) * 20, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									
								}
								else {
									//THIS DRAWS THE BEGINNING FROM THE FRONT OF THE LINE TO THE STARTING POINT
									g.fillRect(25, (int)(y+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (selection.getEnd().x) * 20, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									//THIS DRAWS THE ROWS IN BETWEEN THE FIRST AND LAST
									for (int k = Math.abs(selection.getEnd().y - selection.getMarker().y) - 1; k > 0; k--) {
										g.fillRect(25, (int)(y - k*lineHeight*3-gapMarker.getBounds2D().getHeight()/2), columns*20, (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
									}
									//THIS DRAWS THE END OF THE SELECTION
									g.fillRect((selection.getMarker().x - 2) * 20 + 25, (int)(y2+17-gapMarker.getBounds2D().getHeight()/2 - lineHeight), (((columns+1) * 20 + 25) - ((selection.getMarker().x - 1) * 20 + 25)), (int)(lineHeight*2 + gapMarker.getBounds2D().getHeight()));
								}	
							}
						}
					}
				}
			}
		} 
	}

	@Override
	public final void refresh() {}

	@Override
	public void mousePressed(MouseEvent e) {
		super.mousePressed(e);
		// Clicks in the top 15 pixels leave the selection alone. Otherwise the caret first jumps
		// to the last hover cell and any range is dropped, then it is recomputed from this event's
		// position.
		if (selection.getEnd().x != -1 && e.getY() >= 15) {
			selection.setEnd(new Point(hoverColumn, hoverRow));
			selection.setMarker(new Point(-1, 0));
			repaint();
			updateSelectionFromMouse(e);
		}
		
		// Determining if the cursor is closer to the upper or lower half of the line
		if (e.getY()<(hoverRow*(lineHeight*3+15)-((lineHeight*2)-15))) {
			upperHalf = true;
		}
		else {
			upperHalf = false;
		}
		
		// Every mouse handler ends by copying the event's shift state, so the highlight mode
		// follows the modifier at the last event.
		updateShiftFromMouse(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		if (e.getPoint().y > 15) {
			updateTooltip();
			updateSelectionFromMouse(e);
		}
		
		// A double-click selects everything: end at (1, 1) and marker one cell past the last
		// residue. With 45 residues and 20 columns this is (6, 3), following the +1 convention
		// used when dragging right.
		if (e.getClickCount() == 2) {
			selection.getEnd().y = 1;
			selection.getEnd().x = 1;
			selection.getMarker().y = rows + 1;
			selection.getMarker().x = sequence.getResidues().size() - rows * columns + 1;
		}
		repaint();
		updateShiftFromMouse(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		super.mouseReleased(e);
		// When the marker ends up on the end cell, the range is empty and collapses back to a
		// plain caret.
		if (selection != null && selection.getEnd().x == selection.getMarker().x && selection.getEnd().y == selection.getMarker().y) {
			selection.getMarker().x = -1;
			repaint();
		}
		updateShiftFromMouse(e);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		super.mouseDragged(e);
		if (complement == null || !sequence.isLocked()) {
			if (e.getY() > 15) {
				// Same cell lookup as updateSelectionFromMouse, but the caret stays put; only the
				// marker follows the drag.
				hoverRow = cellAt(e).y;
				hoverColumn = cellAt(e).x;
				if (hoverColumn > 0 && hoverRow > 0) {
					cursorIndex = (hoverRow - 1) * columns + hoverColumn - 1;
				}
			}
		} else { 
			if (e.getY() > 15) {
				// y cancels out of the divisor, leaving a row pitch of 3 * lineHeight; with
				// lineHeight 12, a pointer at y 80 gives (80 - 17) / 36 + 1 = row 2.
				int y = (selection.getEnd().y - 1) * lineHeight * 3 + 17+17;
				hoverRow = (e.getY()-17) / (Math.abs((y - (lineHeight/2)) - ((y + (lineHeight/2) + (2*lineHeight))))) + 1;
				hoverColumn = e.getX() / 20;
				if (hoverColumn > 0 && hoverRow > 0) {
					cursorIndex = (hoverRow - 1) * columns + hoverColumn - 1;
				}
			}
		}
		if (selection != null) {
			// indexOf2 orders cells as x + y * columns. A pointer at or before the caret puts the
			// marker on the pointer's cell; one after it puts the marker one column further right,
			// capped by the residue count.
			if (indexOf2(new Point(hoverColumn, hoverRow)) <= indexOf2(selection.getEnd())) {
				selection.getMarker().x = hoverColumn;
				selection.getMarker().y = hoverRow;
			} else { // we'll need the +1 offset on the last character of the selection region to extend to the right edge of the column
				selection.getMarker().x = Math.min(hoverColumn + 1, sequence.getResidues().size());
				selection.getMarker().y = hoverRow;
			}
			repaint();
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		super.mouseMoved(e);
		if (complement == null || !sequence.isLocked()) {
			if (e.getY() > 15) {
				// These locals shadow the fields, so hovering changes only hoverIndex and never
				// the cell that presses and drags use.
				int hoverRow, hoverColumn;
				hoverRow = cellAt(e).y;
				hoverColumn = cellAt(e).x;
				if (hoverColumn > 0 && hoverRow > 0) {
					try {
						hoverIndex = (hoverRow - 1) * columns + hoverColumn - 1;
					} catch (Exception ex) {}
				}
			}
			if (e.getPoint().y > 15) {
				updateTooltip();
			}
			repaint();
		}
		else {
			// This view ignores the top 17 pixels, where the single grid ignores 15.
			if (e.getY() > 17) {
				int hoverRow, hoverColumn;
				int y = (selection.getEnd().y - 1) * lineHeight * 3 + 17+17;
				hoverRow = (e.getY()-17) / (Math.abs((y - (lineHeight/2)) - ((y + (lineHeight/2) + (2*lineHeight))))) + 1;
				hoverColumn = e.getX() / 20;
				if (hoverColumn > 0 && hoverRow > 0) {
					try {
						hoverIndex = (hoverRow - 1) * columns + hoverColumn - 1;
					} catch (Exception ex) {}
				}
			}
		}
		
		// Both branches end by refreshing the tooltip and repainting.
		if (e.getPoint().y > 15) {
			updateTooltip();
		}
		repaint();

		updateShiftFromMouse(e);
	}

	@Override
	public void keyTyped(KeyEvent e) {
		updateShiftFromKey(e);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (selection != null) {
			// Key codes 65 to 90 are VK_A to VK_Z and 32 is VK_SPACE; requiring zero modifiers
			// keeps shifted and control letters out of the sequence.
			if (((e.getKeyCode() >= 65 && e.getKeyCode() <= 90) && e.getModifiers() == (0)) || (e.getKeyCode() == 32)) { // unmodified letters or space
				// A caret past the last residue, as on an empty sequence, inserts after the last one.
				if (cursorIndex >= sequence.getResidues().size()) {
					cursorIndex = sequence.getResidues().size() - 1;
					// On an empty sequence cursorIndex becomes -1 and the caret goes to (0, 1), so
					// the insert at cursorIndex + 1 lands at index 0.
					selection.setEnd(cursorIndex < 0 ? new Point(0, 1) : pointAt(cursorIndex));
				}
				// The key character is upper-cased before it is looked up in the symbol maps, so
				// lower-case typing finds the same entries.
				String character = Character.toString((Character.toUpperCase(e.getKeyChar())));
				if (sequence.getType() == SequenceType.PROTEIN) {
					if (e.getKeyCode() == 32) {
						if (selection.getMarker().x != -1) {
							// Typing over a range first removes the range, which also moves the
							// caret to just before it.
							removeSelected();
						}
						// Space inserts a residue with no amino acids, which paint shows with the
						// protein gap character.
						Residue2 res = new Residue2(Preferences.proteinGapCharacter.value);
						// The residue goes just after the caret, and the same index is given to
						// the InsertAction pushed onto the undo manager.
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						// The caret column and index both step past the new residue.
						selection.getEnd().x++;
						cursorIndex++;
					} else if (AminoAcid.bySymbol.containsKey(character)) {
						if (selection.getMarker().x != -1) {
							removeSelected();
						}
						AminoAcid aa = AminoAcid.bySymbol.get(character);
						Residue2 res = new Residue2(character);
						res.getAminoAcids().add(aa);
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						selection.getEnd().x++;
						cursorIndex++;
					} else {
						// A letter with no entry in the map is rejected with a beep, and nothing
						// is inserted.
						Toolkit.getDefaultToolkit().beep();
					}
				} else if (sequence.getType() == SequenceType.DNA) {
					if (e.getKeyCode() == 32) {
						if (selection.getMarker().x != -1) {
							removeSelected();
						}
						Residue2 res = new Residue2(Preferences.nucleotideGapCharacter.value);
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						selection.getEnd().x++;
						cursorIndex++;
					} else if (Base.dnaBySymbol.containsKey(character)) {
						if (selection.getMarker().x != -1) {
							removeSelected();
						}
						Base base = Base.dnaBySymbol.get(character);
						Residue2 res = new Residue2(character);
						res.getBases().add(base);
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						selection.getEnd().x++;
						cursorIndex++;
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				} else if (sequence.getType() == SequenceType.RNA) {
					if (e.getKeyCode() == 32) {
						if (selection.getMarker().x != -1) {
							removeSelected();
						}
						Residue2 res = new Residue2(Preferences.nucleotideGapCharacter.value);
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						selection.getEnd().x++;
						cursorIndex++;
					} else if (Base.rnaBySymbol.containsKey(character)) {
						if (selection.getMarker().x != -1) {
							removeSelected();
						}
						Base base = Base.rnaBySymbol.get(character);
						Residue2 res = new Residue2(character);
						res.getBases().add(base);
						sequence.getResidues().add(cursorIndex + 1, res);
						ArrayList<Residue2> residues = new ArrayList<Residue2>(); residues.add(res);
						InsertAction insert = new InsertAction(document, sequence, residues, cursorIndex + 1);
						document.getUndoManager().push(insert, true);
						selection.getEnd().x++;
						cursorIndex++;
					} else {
						Toolkit.getDefaultToolkit().beep();
					}
				}
				// The complement is built again from the sequence, so it keeps one residue for each of
				// the sequence's, which paint reads at the same index.
				if (complement != null) createComplement();
				repaint();
			} else if (e.getKeyCode() == 127 || e.getKeyCode() == 8) { // delete or backspace
				// A caret at column 0 or before, with no range, has nothing to remove.
				if (selection.getEnd().x <= 0 && selection.getMarker().x == -1) {
					Toolkit.getDefaultToolkit().beep();
				} else {
					DeleteMonomersEdit rem;
					boolean rangeRemoved = selection.getMarker().x != -1;
					if (selection.getMarker().x == -1) {
						ArrayList<Residue2> res = new ArrayList<Residue2>();
						// Removes the residue in the caret's cell, at (row - 1) * columns + column
						// - 1; with 20 columns, caret (3, 2) removes index 22, and the complement
						// loses the same index.
						res.add(sequence.getResidues().remove((selection.getEnd().y - 1) * columns + selection.getEnd().x - 1));
						if (complement != null) {
						    res.add(complement.getResidues().remove((selection.getEnd().y - 1) * columns + selection.getEnd().x - 1));
						}
						selection.getEnd().x--;
						// After the column decrement, the edit index (row - 1) * columns + x is
						// the removed index again, 22 in the example.
						rem = new DeleteMonomersEdit(document, sequence, res, (selection.getEnd().y - 1) * columns + selection.getEnd().x);
						document.getUndoManager().push(rem, true);
						cursorIndex--;
					} else {
						// After a range delete the caret index sits just before where the range
						// began.
						cursorIndex = selectionRange().x - 1;
						rem = removeSelected();
						document.getUndoManager().push(rem, true);
					}
					// Range deletes adjust masks inside removeSelected, so only a single-residue
					// delete is handled here.
					if (!rangeRemoved) for (SequenceTrack track : sequence.getFeatures()) {
						// indexOf2(end) - columns works out to the removed index, for example 2 +
						// 40 - 20 = 22. A track flagged there is rebuilt with SequenceCopier; any
						// other track has its mask shifted one step left from that index.
						if (track.getMask()[indexOf2(selection.getEnd()) - columns] || (indexOf2(selection.getMarker()) >= 0 ? track.getMask()[indexOf2(selection.getMarker())] : false)) {
							SequenceCopier copier = new SequenceCopier(sequence);
							sequence.getFeatures().set(sequence.getFeatures().indexOf(track), new SequenceTrack(sequence, track.getName(), copier.copy(track.getName()), track.getColour()));
						} else {
							for (int i = indexOf2(selection.getEnd()) - columns; i < track.getMask().length - 1; i++) {
								track.getMask()[i] = track.getMask()[i+1];
							}
						}
					}
					repaint();
				}
			} else if (e.getKeyCode() == 40 || e.getKeyCode() == 38 || e.getKeyCode() == 39 || e.getKeyCode() == 37) {
				// Arrow keys
				if (selection.getMarker().x != -1) {
					// An arrow first collapses a range to a caret at the marker's column, keeping
					// the caret's row.
					selection.getEnd().x = selection.getMarker().x;
					selection.getMarker().x = -1;
				}
				switch (e.getKeyCode()) {
				case KeyEvent.VK_LEFT:
					// Left stops with a beep at the first cell; otherwise the index steps back and
					// pointAt recomputes the cell, so the caret wraps to the previous row's end.
					if (selection.getEnd().x <= 1 && selection.getEnd().y == 1) {
						selection.getEnd().x = 1;
						Toolkit.getDefaultToolkit().beep();
					} else {
						cursorIndex--;
						selection.setEnd(pointAt(cursorIndex));
					}
					break;
				case KeyEvent.VK_RIGHT:
					// Right moves freely inside full rows; on the last row it stops with a beep
					// once cursorIndex reaches the last residue.
					if (selection.getEnd().x < columns && selection.getEnd().y < rows) {
						cursorIndex++;
						selection.setEnd(pointAt(cursorIndex));
					} else if (cursorIndex >= sequence.getResidues().size()-1) {
						Toolkit.getDefaultToolkit().beep();
					} else {
						cursorIndex++;
						selection.setEnd(pointAt(cursorIndex));
					}
					break;
				case KeyEvent.VK_UP:
					// Up and down move by whole rows, changing cursorIndex by columns.
					if (selection.getEnd().y <= 1) {
						selection.getEnd().y = 1;
						Toolkit.getDefaultToolkit().beep();
					} else {
						selection.getEnd().y--;
						cursorIndex = cursorIndex - columns;
					}
					break;
				case KeyEvent.VK_DOWN:
					// Down stops at row rows + 1, the partial row. Entering it puts the caret on
					// that row's last residue; with 45 residues and 20 columns that is column 5.
					if (selection.getEnd().y >= rows+1) {
						selection.getEnd().y = rows + 1;
						Toolkit.getDefaultToolkit().beep();
					} else if (selection.getEnd().y == rows){
						selection.getEnd().y++;
						cursorIndex = cursorIndex + columns;
						selection.getEnd().x = sequence.getResidues().size() - rows * columns;
					} else {
						selection.getEnd().y++;
						cursorIndex = cursorIndex + columns;
					}
					break;
				}
				repaint();
			}
		}
		// Shift state is refreshed after every key press, whether or not the key changed anything.
		updateShiftFromKey(e);
	}

	/**
	 * Maps a 0-based index to a 1-based (column, row); with 20 columns, 22 gives (3, 2). An index
	 * equal to the size is accepted, so the caret can sit after the last residue; anything outside
	 * that gives (-1, -1).
	 */
	private Point pointAt(int c) {
		if (c <= sequence.getResidues().size() && c >= 0) {
			int row = c / columns;
			int column = c - row * columns;
			return new Point(column + 1, row + 1);
		} else {
			return new Point(-1, -1);
		}
	}

	/**
	 * Only used to order cells and to find indexes by offset: for a 1-based cell it equals its
	 * 0-based index + columns + 1, so (3, 2) with 20 columns gives 43.
	 */
	private int indexOf2(Point p) {
		int index = 0;
		index += p.x;
		index += p.y * columns;
		return index;
	}

	private DeleteMonomersEdit removeSelected() {
		int start, end;
		// Whichever point orders first is the start. The marker side uses column - 2 because the
		// marker sits one past the last selected cell; end (3, 1) with marker (6, 1) gives start 2
		// and end 4.
		if (Math.min(indexOf2(selection.getEnd()), indexOf2(selection.getMarker())) == indexOf2(selection.getEnd())) {
			start = ((selection.getEnd().y - 1) * columns + selection.getEnd().x - 1);
			end = ((selection.getMarker().y - 1) * columns + selection.getMarker().x - 2);
		} else {
			end = ((selection.getEnd().y - 1) * columns + selection.getEnd().x - 1);
			start = ((selection.getMarker().y - 1) * columns + selection.getMarker().x - 2);
		}
		int startFlag = start;
		int len = Math.abs(start - end);
		ArrayList<Residue2> res = new ArrayList<Residue2>();
		// Removes len + 1 residues, always at start because the list shifts left; residues 2, 3
		// and 4 in the example, with complement residues interleaved in the list.
		for (int i = 0; i <= len; i ++) {
			res.add(sequence.getResidues().remove(start));
			if (complement != null) {
				res.add(complement.getResidues().remove(start));
			}
		}
		
		// A track flagged anywhere from start up to end is rebuilt from the sequence by
		// SequenceCopier; any other track has its mask shifted left by the removed count.
		for (SequenceTrack track : sequence.getFeatures()) {
			boolean toShift = true;
			for (int i = start; i < end; i++) {
				if (track.getMask()[i]) {
					SequenceCopier copier = new SequenceCopier(sequence);
					sequence.getFeatures().set(sequence.getFeatures().indexOf(track), new SequenceTrack(sequence, track.getName(), copier.copy(track.getName()), track.getColour()));
					toShift = false;
					break;
				}
			}
			
			if (toShift) {
				for (int i = start; i < track.getMask().length - len - 1; i++) {
					track.getMask()[i] = track.getMask()[i + len + 1];
				}
			}
		}
		
		// The caret goes to the cell before the old start, and the range is cleared.
		selection.setEnd(pointAt(startFlag - 1));
		selection.setMarker(new Point(-1, -1));

		// The edit records the removed residues and the start index.
		return new DeleteMonomersEdit(document, sequence, res, start);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		updateShiftFromKey(e);
	}

	@Override
	public final boolean selectIndex(int c) {
		// Moves only the caret; any range marker is left as it was. Returns false when pointAt
		// rejects the index.
		Point p = pointAt(c);
		if (p.getX() < 0 || p.getY() < 0) {
			return false;
		} else {
			selection.getEnd().x = p.x;
			selection.getEnd().y = p.y;
			repaint();
			return true;
		}
	}

	/**
	 * Both indexes must pass pointAt; the new HitResult takes the first cell one column to the
	 * left.
	 */
	public final boolean selectRange(int c1, int c2) {
		Point p1 = pointAt(c1);
		Point p2 = pointAt(c2);
		if (p1.getX() < 0 || p1.getY() < 0 || p2.x < 0 || p2.y < 0) {
			return false;
		} else {
			selection = new HitResult(new Point(p1.x - 1, p1.y), new Point(p2.x, p2.y));
			repaint();
			return true;
		}
	}

	@Override
	public final Point selectionRange() {
		int start, end;
		if (Math.min(indexOf2(selection.getEnd()), indexOf2(selection.getMarker())) == indexOf2(selection.getEnd())) {
			start = (selection.getEnd().y - 1) * columns + selection.getEnd().x - 1;
			end = (selection.getMarker().y - 1) * columns + selection.getMarker().x - 2;
		} else {
			end = (selection.getEnd().y - 1) * columns + selection.getEnd().x - 1;
			start = (selection.getMarker().y - 1) * columns + selection.getMarker().x - 2;
		}
		return new Point(start, end);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		selection.setEnd(new Point(1,1));
		selection.setMarker(new Point(-1,-1));
	}

	@Override
	public void componentMoved(ComponentEvent e) {}

	@Override
	public void componentShown(ComponentEvent e) {}

	@Override
	public void componentHidden(ComponentEvent e) {}

	private void updateTooltip() {
		// Only a hoverIndex inside the sequence gets a tooltip; otherwise the tooltip is cleared.
		if (hoverIndex <= sequence.getResidues().size() - 1) {
			Residue2 residue = sequence.getResidues().get(hoverIndex);
			boolean protein = sequence.getType() == SequenceType.PROTEIN;
			StringBuilder builder = new StringBuilder("<html>");
			
			// The locked complemented view shows the forward and reverse residue at the same
			// index, each named by its first amino acid or base, or "Gap" when it has none.
			if (complement != null && sequence.isLocked()) {
				Residue2 residueF = sequence.getResidues().get(hoverIndex);
				Residue2 residueR = complement.getResidues().get(hoverIndex);
				builder.append("<strong>")
				.append(protein ? "Amino Acid" : "Nucleotide")
				.append("</strong> - ");
				builder.append("  (").append(hoverIndex + 1).append(")");
				if (residue.isAny()) {
					builder.append("ANY");
				} else {
					if (protein) {
						builder.append("<br>").append("Forward: "+(residueF.getAminoAcids().isEmpty() ? "Gap" : ((AminoAcid) residueF.getAminoAcids().get(0)).getName())+" ("+residueF.getSymbol()+")");
						builder.append("<br>").append("Reverse: "+(residueR.getAminoAcids().isEmpty() ? "Gap" : ((AminoAcid) residueR.getAminoAcids().get(0)).getName())+" ("+residueR.getSymbol()+")");
					} else {
						builder.append("<br>").append("Forward: "+(residueF.getBases().isEmpty() ? "Gap" : ((Base) residueF.getBases().get(0)).getName())+" ("+residueF.getSymbol()+")");
						builder.append("<br>").append("Reverse: "+(residueR.getBases().isEmpty() ? "Gap" : ((Base) residueR.getBases().get(0)).getName())+" ("+residueR.getSymbol()+")");
					}
				}
				
				setToolTipText(builder.toString());
			}
			else {
			// The plain view appends the residue itself, then each amino acid or base with its
			// mass, adding the phosphate-terminated mass when a base has one.
			builder.append("<strong>")
			.append(protein ? "Amino Acid" : "Nucleotide")
			.append("</strong> -  ")
			.append(sequence.getResidues().get(hoverIndex));
			if (residue.isAny()) {
				builder.append("ANY");
			} else {
				if (protein) {
					for (AminoAcid aa : residue.getAminoAcids()) {
						builder.append("<br>").append(aa.getName()).append(", ").append(aa.getMass().getMass());
					}
				} else {
					for (Base base : residue.getBases()) {
						builder.append("<br>").append(base.getName()).append(", ").append(base.getMass().getMass());
						if (base.getPhosphateTerminatedMass() != null) {
							builder.append(" (").append(base.getPhosphateTerminatedMass().getMass()).append(" phosphate-terminated)");
						}
					}
				}
			builder.append(" (").append(hoverIndex + 1).append(")");
			}
			
			setToolTipText(builder.toString());
			}
		} else {
			setToolTipText(null);
		}
	}

	private void updateSelectionFromMouse(MouseEvent e) {
		// In the single grid the caret is set even when the pointer is in the top 15 pixels; it
		// then reuses the last hover cell.
		if (complement == null || !sequence.isLocked()) {
			if (e.getY() > 15) {
				hoverRow = cellAt(e).y;
				hoverColumn = cellAt(e).x;
				if (hoverColumn > 0 && hoverRow > 0) {
					cursorIndex = (hoverRow - 1) * columns + hoverColumn - 1;
				}
			}
			selection.getEnd().x = hoverColumn;
			selection.getEnd().y = hoverRow;
		}
		else {
			// In the complemented view the caret moves only below y 17, using the same 3 *
			// lineHeight row pitch as the drag handler.
			if (e.getY() > 17) {
				int y = (selection.getEnd().y - 1) * lineHeight * 3 + 17+17;
				hoverRow = (e.getY()-17) / (Math.abs((y - (lineHeight/2)) - ((y + (lineHeight/2) + (2*lineHeight))))) + 1;
				hoverColumn = e.getX() / 20;
				if (hoverColumn > 0 && hoverRow > 0) {
					cursorIndex = (hoverRow - 1) * columns + hoverColumn - 1;
				}
				selection.getEnd().x = hoverColumn;
				selection.getEnd().y = hoverRow;
			}
		}
	}

	/**
	 * The 1-based (column, row) of the single grid's cell drawn under the pointer: cell c spans x
	 * from (c - 1) * 20 + 25, the row numbers left of it giving column 0, and the letters of row r,
	 * whose baseline is half a text height below (r - 1) * lineHeight + 30, stand about a quarter
	 * line below that y, so the row is the lineHeight about there.
	 */
	private Point cellAt(MouseEvent e) {
		// With lineHeight 12, a pointer at (70, 55) gives column (70 - 5) / 20 = 3 and row (55 -
		// 30 + 3) / 12 + 1 = 3.
		return new Point((e.getX() - 5) / 20, (e.getY() - 30 + lineHeight / 4) / lineHeight + 1);
	}

	/**
	 * Key and mouse events both feed shiftDown, so the last event of either kind decides the
	 * highlight mode.
	 */
	private void updateShiftFromKey(KeyEvent e) {
		this.shiftDown = e.isShiftDown();
	}

	private void updateShiftFromMouse(MouseEvent e) {
		this.shiftDown = e.isShiftDown();
	}
}
