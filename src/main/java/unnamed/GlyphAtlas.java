/*
 * Renders a fixed set of glyphs (printable ASCII plus the degree and angstrom signs) into one
 * image, records where each glyph sits, and turns strings into per-vertex arrays that sample that
 * image. buildAtlas must run first: it sets the font, fills glyphMetrics and the image, and marks
 * the atlas dirty. layoutText reads glyphMetrics and the image size to build quad data. upload
 * copies the image into a GL texture whenever dirty is set, and bind and unbind then select that
 * texture for drawing. Image layout and UV math both use the same HiDPI factor of 2 on
 * high-density Macs.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;

import javax.vecmath.Point3f;

public final class GlyphAtlas
{
	/**
	 * Characters placed in the atlas, in cell order; the static block fills it once.
	 */
	private static final StringBuilder glyphChars = new StringBuilder();
	private static       int    gridSize;

	static
	{
		for (int i = 32; i < 127; i++) {
			glyphChars.append((char) i);
		}

		glyphChars.append(Symbols.DEGREE_SIGN.getText());
		glyphChars.append(Symbols.ANGSTROM_SIGN.getText());

		// Columns per row, near the square root of 1.5 times the glyph count; with 97 characters,
		// sqrt(145.5) ≈ 12.06 gives 13 columns and so 8 rows.
		gridSize = (int) Math.ceil(Math.sqrt(glyphChars.length() * 1.5));
	}

	private Font     font;
	private int      lineHeight;
	private int      textureId = -1;
	private boolean  dirty;
	private BufferedImage     image;
	/**
	 * Per glyph: {left x of its cell, baseline y, ink width, row index, outline min x}, all in
	 * unscaled image units.
	 */
	private HashMap<Character, float[]> glyphMetrics = new HashMap<>();

	public final void buildAtlas(Font font)
	{
		this.font   = font;
		// Each atlas row is 1.5 times the font size tall; a 16-point font gives 24-unit rows.
		lineHeight  = (int) (font.getSize() * 1.5);

		float maxX = -1.0f, x = 4.0f;

		TextMeasure helper = new TextMeasure();
					helper.setFont  (this.font);

		BasicStroke pathStroke = new BasicStroke(1.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL);
					helper.setStroke(pathStroke);

		for (int i = 0; i < glyphChars.length(); i++) {
			char glyph = glyphChars.charAt(i);
			int  row   = i / gridSize;

			// Each new row restarts the cursor at the 4-unit left margin.
			if (i % gridSize == 0) {
				x = 4;
			}

			TextLayout   layout     = new TextLayout       (Character.toString(glyph), this.font, new FontRenderContext(null, false, false));
			AffineTransform newTrans = new AffineTransform ();

			helper.reset();
			helper.draw(layout.getOutline(newTrans));

			// Glyphs with no outline, such as the space, get a third of the font size as width and
			// no offset.
			float width  = (helper.getBounds() == null ? this.font.getSize2D() / 3 : (float) helper.getBounds().getWidth ());
			float offsX  = (helper.getBounds() == null ? 0f                        : (float) helper.getBounds().getMinX  ());

			// The baseline sits a quarter line above the bottom of its row: row 0 with 24-unit
			// rows gives y = 18.
			glyphMetrics.put(Character.valueOf(glyph),
					new float[] { x, (lineHeight * (row + 1)) - lineHeight * 0.25f, width, row, offsX });

			// Glyphs are separated by 4 units; maxX keeps the widest row so the image is wide
			// enough for every row.
			x += width + 4f;
			maxX = Math.max(x, maxX);
		}

		int imageWidth  = (int) Math.ceil(maxX);
		int imageHeight = lineHeight * (int) Math.ceil((float) glyphChars.length() / gridSize);
		// On HiDPI Macs the bitmap is doubled, while g2.scale keeps drawing in the same units as
		// glyphMetrics.
		int scaleFactor = Platform.isHiDpiMac ? 2 : 1;

		BufferedImage  image = new BufferedImage (imageWidth * scaleFactor, imageHeight * scaleFactor, BufferedImage.TYPE_4BYTE_ABGR_PRE);
		Graphics2D     g2    = image.createGraphics();

		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,      RenderingHints.VALUE_ANTIALIAS_ON);

		if (Platform.isHiDpiMac) {
			g2.scale(scaleFactor, scaleFactor);
		}

		g2.setFont(this.font);

		//noinspection ConstantConditions
		if (SettingsRegistry.sceneFontShadow.value) {
			// The shadow pass draws each glyph's stroked outline and its filled text in black, so
			// the coloured pass on top gets a dark border.
			g2.setColor(Color.BLACK);
			g2.setStroke(pathStroke);

			for (int i = 0; i < glyphChars.length(); i++) {
				char  glyph   = glyphChars.charAt(i);
				float metrics[] = glyphMetrics.get(Character.valueOf(glyph));
				String glyphString = Character.toString(glyph);

				TextLayout   layout     = new TextLayout       (glyphString, this.font, new FontRenderContext(null, false, false));
				AffineTransform newTrans = new AffineTransform ();

					   // Subtracting the outline min x puts each glyph's ink at its recorded x,
					   // which is where layoutText's u coordinate starts.
					   newTrans.translate(metrics[0] - metrics[4], metrics[1]);
				g2.draw           (layout.getOutline(newTrans));
				g2.drawString     (glyphString, metrics[0] - metrics[4], metrics[1]);
			}
		}

		g2.setColor(SettingsRegistry.renderTextColor.value);

		for (int i = 0; i < glyphChars.length(); i++) {
			char  glyph     = glyphChars.charAt(i);
			float metrics[] = glyphMetrics.get(Character.valueOf(glyph));

			g2.drawString(Character.toString(glyph), metrics[0] - metrics[4], metrics[1]);
		}

		g2.dispose();

		this.image    = image;
		// Marks the new image so the next upload call sends it to the texture.
		dirty = true;
	}

	/**
	 * Returns three lists, with data only for characters found in the atlas: per glyph, 18 floats
	 * of anchor location (repeated for six vertices), 12 floats of UV pairs, and 18 floats of x, y
	 * offsets with s as the third component.
	 */
	public final ArrayList layoutText(String text, Point3f location, float s)
	{
		ArrayList traversals = new ArrayList(3);

		ArrayList locations = new ArrayList();
		ArrayList uvs       = new ArrayList();
		ArrayList offsets   = new ArrayList();
		traversals.add(locations);
		traversals.add(uvs);
		traversals.add(offsets);

		float wx = 0f;

		for (int i = 0; i < text.length(); i++) {
			char  c = text.charAt(i);
			float m[];

			if ((m = glyphMetrics.get(Character.valueOf(c))) != null) {
				wx += m[2];
			}
		}

		// Adds one unit of spacing per character gap, matching startX += 1 below; widths 10 and 12
		// for "ab" give 23, so the text starts at x = -11.5.
		wx += text.length() - 1;

		float startX = -wx / 2;
		// Vertical offsets span -lineHeight/2 to +lineHeight/2, centring the quad on the anchor.
		float startY = -(float) lineHeight / 2;
		int   texW   = image.getWidth();
		int   texH   = image.getHeight();
		int   scale  = Platform.isHiDpiMac ? 2 : 1;

		// Metrics are in unscaled units, so the HiDPI doubling is removed before normalising to
		// UVs.
		texW /= scale;
		texH /= scale;

		for (int i = 0; i < text.length(); i++) {
			char  c = text.charAt(i);
			float m[];

			if ((m = glyphMetrics.get(Character.valueOf(c))) != null) {
				// Build UV coordinates

				float u1 = (float) m[0] / texW;
				// With texW 200, a glyph at x 4 and width 10 gets u from 0.02 to 0.07; row 2 with
				// 24-unit rows and texH 192 gets v from 0.25 to 0.375.
				float u2 = ((float) m[0] + m[2]) / texW;
				float v1 = m[3] * (float) lineHeight / texH;
				float v2 = v1 + (float) lineHeight / texH;

				// Anchor location for each of the six vertices

				for (int j = 0; j < 6; j++) {
					locations.add(Float.valueOf(location.x));
					locations.add(Float.valueOf(location.y));
					locations.add(Float.valueOf(location.z));
				}

				// Vertex locations

				float lx1 = startX;
				// Advances the cursor by the glyph width; lx2 takes the advanced value.
				float lx2 =	startX	+= m[2];
				float ly1 =	startY;
				float ly2 =	startY	+ lineHeight;

				// Texture coordinates

				uvs.add(Float.valueOf(u1)); uvs.add(Float.valueOf(v1)); uvs.add(Float.valueOf(u2)); uvs.add(Float.valueOf(v2)); uvs.add(Float.valueOf(u2)); uvs.add(Float.valueOf(v1));
				// Each UV pair matches the offset of the same vertex below; the top edge ly2 pairs
				// with v1 because image rows run downward.
				uvs.add(Float.valueOf(u1)); uvs.add(Float.valueOf(v1)); uvs.add(Float.valueOf(u1)); uvs.add(Float.valueOf(v2)); uvs.add(Float.valueOf(u2)); uvs.add(Float.valueOf(v2));

				// Corner offsets of the two triangles

				offsets.add(Float.valueOf(lx1)); offsets.add(Float.valueOf(ly2)); offsets.add(Float.valueOf(s));
				offsets.add(Float.valueOf(lx2)); offsets.add(Float.valueOf(ly1)); offsets.add(Float.valueOf(s));
				offsets.add(Float.valueOf(lx2)); offsets.add(Float.valueOf(ly2)); offsets.add(Float.valueOf(s));

				offsets.add(Float.valueOf(lx1)); offsets.add(Float.valueOf(ly2)); offsets.add(Float.valueOf(s));
				offsets.add(Float.valueOf(lx1)); offsets.add(Float.valueOf(ly1)); offsets.add(Float.valueOf(s));
				offsets.add(Float.valueOf(lx2)); offsets.add(Float.valueOf(ly1)); offsets.add(Float.valueOf(s));

				startX += 1;
			}
		}

		return traversals;
	}

	public final boolean isUploaded()
	{
		return textureId != -1;
	}

	public final void upload(GL2 gl)
	{
		// A texture name is generated once and reused whenever a rebuilt image is uploaded.
		if (!isUploaded()) {
			int[] textureIds = new int[1];
				  gl.glGenTextures(1, textureIds, 0);

				  textureId = textureIds[0];
		}

		if (dirty) {
			gl.glActiveTexture(GL2.GL_TEXTURE0);
			gl.glBindTexture  (GL2.GL_TEXTURE_2D, textureId);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_WRAP_S,     GL2.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_WRAP_T,     GL2.GL_CLAMP_TO_EDGE);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MIN_FILTER, GL2.GL_NEAREST);
			gl.glTexParameteri(GL2.GL_TEXTURE_2D, GL2.GL_TEXTURE_MAG_FILTER, GL2.GL_NEAREST);

			// Reorder the image's ABGR bytes into RGBA

			byte[] inputBytes  = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();
			byte[] temp        = new byte[inputBytes.length];
			int    i           = 0;

			// Reversing each 4-byte group turns the raster's A, B, G, R order into R, G, B, A;
			// alpha stays premultiplied.
			while (i < inputBytes.length) {
				temp[i]     = inputBytes[i + 3];
				temp[i + 1] = inputBytes[i + 2];
				temp[i + 2] = inputBytes[i + 1];
				temp[i + 3] = inputBytes[i];

				i += 4;
			}

			byte[]     bytes  = temp;
			ByteBuffer buffer = ByteBuffer.allocateDirect(temp.length);
			          	  buffer.order(ByteOrder.nativeOrder());
			              buffer.put(bytes, 0, bytes.length);
			              // Rewinding resets the position to 0 so GL reads from the first byte.
			              buffer.rewind();

			// Uploads the bitmap at full size, including the HiDPI doubling; UVs are fractions, so
			// they still line up.
			gl.glTexImage2D(GL2.GL_TEXTURE_2D, 0, GL2.GL_RGBA, image.getWidth(), image.getHeight(), 0, GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, buffer);
			gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);

			dirty = false;
		}
	}

	/**
	 * Needs upload to have run first so textureId holds a generated name.
	 */
	public final void bind(GL2 gl)
	{
		gl.glBindTexture(GL2.GL_TEXTURE_2D, textureId);
	}

	public static void unbind(GL2 gl)
	{
		gl.glBindTexture(GL2.GL_TEXTURE_2D, 0);
	}

	public final BufferedImage getImage()
	{
		return image;
	}

	public final boolean isDirty()
	{
		return dirty;
	}
}
