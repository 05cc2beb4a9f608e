package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.JPanel;

/**
 * Panel holding the character table of the character selection dialog. Paints
 * a magnified image of the character that the cursor last hovered in its
 * top-left corner.
 * 
 */
final class GlyphPreviewPanel extends JPanel
{
	private CharacterSelectionDialog owner;

	GlyphPreviewPanel(final CharacterSelectionDialog parent, final LayoutManager layout)
	{
		super(layout);
		owner = parent;
	}

	/**
	 * Paint the magnified representation of the character as well as the
	 * character's unicode value.
	 * 
	 * @param g the graphics component
	 */
	@Override
	protected final void paintComponent(final Graphics g)
	{
		super.paintComponent(g);
		// Nothing but the background is painted until the main window has preview text.
		if (owner.mainWindow.getPreviewText() != null)
		{
			Font font;
			// Only the first character of the preview text picks the font. If the small font
			// cannot show it, a fallback font is used, with DejaVu derived from the loaded font
			// instead of looked up by name.
			if (Constants.smallFont.canDisplay(owner.mainWindow.getPreviewText().charAt(0)))
			{
				font = new Font(Constants.characterFontName.value, 0, 40);
			}
			else
			{
				if (Constants.fallbackFontName.value.equals("DejaVu"))
				{
					font = Constants.dejaVuFont.deriveFont(0, 40f);
				}
				else
				{
					font = new Font(Constants.fallbackFontName.value, 0, 40);
				}
			}
			g.setFont(font);
			Dimension size = FontUtil.TextMetrics.getTextSize((Graphics2D) g, owner.mainWindow.getPreviewText(), font);

			// Draw the character image
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Stroke originalStroke = g2.getStroke();
			g2.setStroke(new BasicStroke(2));
			g2.setColor(Color.BLACK);
			// The black rectangle is slightly larger than the white one drawn over it, leaving a
			// black frame around the glyph box.
			g2.fillRect(4, 4, size.width + 13, size.height + 15);
			g2.setColor(Color.WHITE);
			g2.fillRect(5, 5, size.width + 10, size.height + 12);
			g2.setColor(Color.BLACK);
			g2.drawString(owner.mainWindow.getPreviewText(), 10, 10 + size.height);

			// Draw the unicode string
			g2.setFont(Constants.smallFont);
			// The four nibbles are: selected row, selected column, hovered row, hovered column.
			// Row 0, column 3, hovering cell 4,1 gives 0x341.
			String codePosition = Integer.toString((owner.curUByteRow << 12) + (owner.curUByteColumn << 8) + (owner.nextUByteRow << 4) + owner.nextUByteColumn, 16);
			StringBuilder builder = new StringBuilder();
			// Left-pad with zeros to four hex digits, so 0x341 shows as "U-0341".
			for (int i = 0; i < 4 - codePosition.length(); i++)
				builder.append('0');
			builder.append(codePosition);
			codePosition = builder.toString();
			g2.drawString("U-" + codePosition, 6, 30 + size.height);
			g2.setStroke(originalStroke);
		}
	}
}
