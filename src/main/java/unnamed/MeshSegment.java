/*
 * Draws one range of triangle indices from one of a tube's buffers, tinted with a residue colour.
 * Segments of the same tube share the owner's record of the last bound buffer, so a run of
 * segments from one buffer binds it only once. That record is only correct if every segment of the
 * tube is rendered through this method in turn.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

/**
 * The indices that one path slice added to one buffer of a tube, drawn in the colour of the
 * slice's residue under the tube residue colour set (1 to 6; other values draw white).
 */
public final class MeshSegment
{
	private final TubeMesh2 owner;
	private final String key;
	private final int bufferIndex;
	private final int elementStart;
	private final int elementEnd;

	public MeshSegment(TubeMesh2 owner, String key, int bufferIndex, int elementStart, int elementEnd)
	{
		this.owner = owner;
		// Uppercased once here so that the lookup in AminoAcid.bySymbol matches whatever case the
		// key was given in. A null key stays null and draws white.
		this.key = key == null ? null : key.toUpperCase();
		this.bufferIndex = bufferIndex;
		this.elementStart = elementStart;
		this.elementEnd = elementEnd;
	}

	public void render(GL2 gl, ShaderProgram shader)
	{
		MeshBuffer buffer = (MeshBuffer) owner.getMeshes().get(bufferIndex);
		// Rebinds only when this segment lies in another buffer than the one bound last.
		if (bufferIndex != owner.getIndex())
		{
			// Uploads the buffer lazily, the first time any segment needs it.
			if (!buffer.isBuffered())
				buffer.upload(gl);
			buffer.bindAttributes(gl, shader);
			// Records the bound buffer in the owner, so the next segment that lies in the same
			// buffer skips both the upload check and the attribute binding.
			owner.setIndex(bufferIndex);
		}
		Color color = Color.WHITE;
		AminoAcid aa = key == null ? null : AminoAcid.bySymbol.get(key);
		if (aa != null)
		{
			ColorScheme scheme = aa.getColourScheme();
			// A colour set outside 1 to 6, or a key with no amino acid, leaves the colour white.
			switch (SettingsRegistry.renderTubesResidueColorset.value)
			{
				case 1: color = scheme.getResidue().getColor(); break;
				case 2: color = scheme.getChain().getColor(); break;
				case 3: color = scheme.getCoil().getColor(); break;
				case 4: color = scheme.getSheet().getColor(); break;
				case 5: color = scheme.getHelix().getColor(); break;
				case 6: color = scheme.getStructure().getColor(); break;
			}
		}
		shader.setMaterialDiffuse(gl, color);
		// 34963 is GL_ELEMENT_ARRAY_BUFFER, 4 GL_TRIANGLES and 5125 GL_UNSIGNED_INT; the offset is
		// in bytes.
		gl.glBindBuffer(34963, buffer.getIndexBufferId());
		// The count is elementEnd − elementStart indices, and the offset is elementStart × 4
		// bytes, since each unsigned int index takes four bytes. For example, start 300 and end
		// 420 draw 120 indices beginning at byte 1200.
		gl.glDrawElements(4, elementEnd - elementStart, 5125, (long) elementStart << 2);
	}
}
