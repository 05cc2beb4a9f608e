/*
 * Draws a string as textured triangles in a single call: renderText takes layout lists from the
 * glyph atlas, fills the inherited vertex and normal buffers and its own texture coordinate
 * buffer, uploads, binds all three attributes, draws, and frees every buffer before returning.
 * upload and dispose are extended to cover the extra buffer, and draw always sends unindexed
 * GL_TRIANGLES.
 */
package unnamed;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 *
 * Siatka tekstu - bufory wierzcholkow i normalnych z BufferedMesh
 * oraz dodatkowy bufor wspolrzednych tekstury (typ float)
 */
public final class TextMesh extends BufferedMesh 
{
    /**
     * Two floats per vertex, matching the size 2 in the attribute pointer.
     */
    private FloatBuffer texCoords;
    private int texCoordBufferId = -1;
    
    /**
     * Buduje siatke tekstu, wysyla ja do GPU, rysuje i od razu zwalnia bufory.
     * @param gl
     * @param shader
     * @param font
     * @param text
     * @param offset
     * @param size
     */
    public final void renderText(GL2 gl, TexCoordShader shader, GlyphAtlas font, String text, Point3f offset, float size)
    {
        //Dane
        ArrayList fontData = font.layoutText(text, offset, size);      
        
        //0 - wierzcholki
        //1 - wspolrzedne tekstury
        //2 - dane przekazywane jako normalne
        
        fillBuffers((ArrayList)fontData.get(0), (ArrayList)fontData.get(2), null);
        ArrayList<Float> texCoordList = (ArrayList<Float>)fontData.get(1);
        texCoords = Buffers.newDirectFloatBuffer(texCoordList.size());
        for(Float e: texCoordList)
        {
            float a = e;            
            texCoords.put(a);
        }
        texCoords.rewind();
        
        // upload has to run before the texture coordinate pointer is set, since that is where
        // texCoordBufferId gets its buffer name.
        this.upload(gl);
        bindAttributes(gl, shader);
        // bindAttributes leaves the normal buffer bound, so the texture coordinate buffer must be
        // bound again before its pointer is set.
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, texCoordBufferId);
        gl.glEnableVertexAttribArray(shader.getTexCoordAttrib());
        gl.glVertexAttribPointer(shader.getTexCoordAttrib(), 2,
                GL2.GL_FLOAT, false, 0, 0L);
        draw(gl);
        // unbindAttributes disables only position and normal, so this attribute is disabled here.
        gl.glDisableVertexAttribArray(shader.getTexCoordAttrib());
        unbindAttributes(gl, shader);
        // Buffers are freed after every call, so each call generates and fills them anew.
        dispose(gl);
    }
    
    @Override
    public final void upload(GL2 gl)
    {
        if (texCoordBufferId == -1)
        {
            int[] buff = new int[1];
            gl.glGenBuffers(1, buff, 0);
            texCoordBufferId = buff[0];
        }
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, texCoordBufferId);
        gl.glBufferData(GL2.GL_ARRAY_BUFFER, texCoords.capacity() * (Float.SIZE / Byte.SIZE), texCoords, GL2.GL_STATIC_DRAW);
        // Because dispose reset vertexBufferId, the inherited upload also generates fresh vertex
        // and normal buffers.
        super.upload(gl);
    }

    @Override
    public final void draw(GL2 gl)
    {
        // Mode flags and indices play no part here; every three vertices form one triangle.
        gl.glDrawArrays(GL2.GL_TRIANGLES, 0, vertices.capacity() / 3);
    }

    @Override
    public final void dispose(GL2 gl)
    {
        super.dispose(gl);
        gl.glDeleteBuffers(1, new int[]
        {
            texCoordBufferId
        }, 0);
        texCoords = null;
        texCoordBufferId = -1;
    }
}
