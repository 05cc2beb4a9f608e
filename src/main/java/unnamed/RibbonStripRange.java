/*
 * Marks one ring's slice of a RibbonStrip patch's index buffer together with that ring's residue
 * label, and draws the slice in a colour chosen by the residue colorset setting. draw uploads and
 * binds the patch only when it differs from the owner's activeIndex, then records it there, so
 * consecutive ranges in one patch share a binding.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;

public final class RibbonStripRange
{
  private final RibbonStrip owner;
  private final String key;
  private final String upperKey;
  private final int patchIndex;
  private final int elementStart;
  private final int elementEnd;

  public RibbonStripRange(RibbonStrip owner, String key, int patchIndex, int elementStart, int elementEnd)
  {
    this.owner = owner;
    this.key = key;
    this.upperKey = (key == null ? null : key.toUpperCase());
    this.patchIndex = patchIndex;
    this.elementStart = elementStart;
    this.elementEnd = elementEnd;
  }

  public void draw(GL2 gl, ShaderProgram shader)
  {
    MeshBuffer patch = (MeshBuffer)this.owner.getPatches().get(this.patchIndex);
    if (this.patchIndex != this.owner.getActiveIndex())
    {
      patch.upload(gl);
      patch.bindAttributes(gl, shader);
      this.owner.setActiveIndex(this.patchIndex);
    }

    Color color = Color.WHITE;
    // Colorsets 1 to 6 each take one part of the residue's colour scheme from AminoAcid.bySymbol;
    // a null key or any other colorset leaves the colour white.
    if (this.key != null) {
      ColorScheme scheme = ((AminoAcid)AminoAcid.bySymbol.get(this.upperKey)).getColourScheme();
      switch (SettingsRegistry.renderRibbonResidueColorset.value)
      {
      case 1:
        color = scheme.getResidue().getColor();
        break;
      case 2:
        color = scheme.getChain().getColor();
        break;
      case 3:
        color = scheme.getCoil().getColor();
        break;
      case 4:
        color = scheme.getSheet().getColor();
        break;
      case 5:
        color = scheme.getHelix().getColor();
        break;
      case 6:
        color = scheme.getStructure().getColor();
      }

    }

    shader.setMaterialDiffuse(gl, color);
    gl.glBindBuffer(34963, patch.getIndexBufferId());
    // elementStart shifted left by two is a byte offset at four bytes per index; trace mode draws
    // the stored index pairs as lines, and the other mode draws triangles.
    gl.glDrawElements(SettingsRegistry.renderRibbonsTrace.value ? 1 : 4, this.elementEnd - this.elementStart, 5125, this.elementStart << 2);
  }
}
