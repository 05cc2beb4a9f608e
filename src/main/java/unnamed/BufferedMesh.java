/*
 * Keeps mesh geometry in direct NIO buffers and moves it into OpenGL buffer objects for drawing
 * with a shader. Subclass constructors build lists of x, y, z triples for positions and normals,
 * plus an optional index list, and hand them to fillBuffers. upload creates two or three buffer
 * objects and copies the data in, bindAttributes points the shader's position and normal
 * attributes at them, and draw issues the call picked by the mode flags. unbindAttributes and
 * dispose then undo the bindings and free the GPU buffers, with vertexBufferId at -1 marking a
 * mesh that has none.
 */
package unnamed;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL2;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

/**
 *
 * Klasa obsługująca proste, rysowane obiekty - implementuje rysowanie
 * geometrii
 */
public abstract class BufferedMesh
{
    protected FloatBuffer vertices;
    private FloatBuffer normals;
    /**
     * Stays null when no index list is given; that null decides whether upload makes a third
     * buffer and whether draw uses glDrawArrays or glDrawElements.
     */
    private IntBuffer indices;
    
    private int vertexBufferId = -1;
    private int normalBufferId;
    private int indexBufferId;
    
    /**
     * draw checks pointsMode first, then linesMode, and only otherwise draws triangles; wireframe
     * matters only in that last case and only for indexed meshes.
     */
    private boolean pointsMode = false;
    protected boolean linesMode = false;
    private boolean wireframe = false;
        
    /**
     * Wypełnia bufory wierzchołków, normalnych i (opcjonalnie) indeksów
     * @param vertexList
     * @param normalList
     * @param indexList 
     */
    protected final void fillBuffers(ArrayList vertexList, ArrayList normalList, ArrayList indexList)
    {
        // Capacity equals the list size, and draw takes capacity / 3 as the vertex count, so the
        // list must hold whole triples; 30 floats give 10 vertices.
        vertices =  Buffers.newDirectFloatBuffer(vertexList.size());
        for(Float vertex : (ArrayList<Float>)vertexList)
        {
            float a = vertex;
            vertices.put(a);
        }
        // Rewind puts the position back to 0 after the puts, so upload hands the whole buffer to
        // glBufferData.
        vertices.rewind();
        
        normals = Buffers.newDirectFloatBuffer(normalList.size());
        for(Float normal : (ArrayList<Float>)normalList)
        {
            float a = normal;
            normals.put(a);
        }
        normals.rewind();
        
        if(indexList != null)        
        {
            indices = Buffers.newDirectIntBuffer(indexList.size());
            for(Integer index : (ArrayList<Integer>)indexList)
            {
                int a = index;
                indices.put(a);
            }
            indices.rewind();
        }
    }
    
    public final boolean isBuffered()
    {
        return vertexBufferId != -1;
    }
    
    public void upload(GL2 gl)
    {
        // Only the first upload generates buffer names; later calls reuse the same ids and
        // glBufferData replaces their contents.
        if(!isBuffered()) //i.e. jesli nie zostalo jeszcze zbuforowane zadnymi wertexami normalsami czy indeksami
        {
            int[] buffers = new int[indices==null?2:3]; //w zaleznosci czy jest lista indeksow czy nie
            gl.glGenBuffers(buffers.length, buffers, 0);
            vertexBufferId = buffers[0];
            normalBufferId = buffers[1];
            if(indices!=null)
                indexBufferId = buffers[2];
        }        
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexBufferId);
        // Sizes are in bytes: capacity times Float.SIZE / Byte.SIZE, which is 32 / 8 = 4, so 30
        // floats take 120 bytes.
        gl.glBufferData(GL2.GL_ARRAY_BUFFER, vertices.capacity()*(Float.SIZE/Byte.SIZE), vertices, GL2.GL_STATIC_DRAW);
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, normalBufferId);
        gl.glBufferData(GL2.GL_ARRAY_BUFFER, normals.capacity()*(Float.SIZE/Byte.SIZE), normals, GL2.GL_STATIC_DRAW);
        
        if(indices!=null)
        {
            gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
            gl.glBufferData(GL2.GL_ELEMENT_ARRAY_BUFFER, indices.capacity()*(Integer.SIZE/Byte.SIZE), indices, GL2.GL_STATIC_DRAW);
        }
                
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
        gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, 0);
        gl.glBindVertexArray(0);
    }
    
    //Ustaw atrybuty(VERTEXY/NORMALE)!

    public final void bindAttributes(GL2 gl, ShaderProgram program)
    {
        // Each attribute reads three packed floats (stride 0, offset 0) from the buffer bound when
        // glVertexAttribPointer runs, so each bind must come right before its pointer call.
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, vertexBufferId);
        gl.glEnableVertexAttribArray(program.getVertexPositionAttrib());
        gl.glVertexAttribPointer(program.getVertexPositionAttrib(), 3,
            GL2.GL_FLOAT, false, 0, 0L);
        
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, normalBufferId);
        gl.glEnableVertexAttribArray(program.getVertexNormalAttrib());
        gl.glVertexAttribPointer(program.getVertexNormalAttrib(), 3,
                GL2.GL_FLOAT, false, 0, 0L);
    }
    
    //Tu ze wzgledu na to ze rysowanie konretnych POWIERZCHNI
    //sie troche rozni wprzyupadku punktow czy wireframe stworzone są metody
    //w odziedziczonych klasach

    public void draw(GL2 gl)
    {
        if(pointsMode)
            gl.glDrawArrays(GL2.GL_POINTS, 0, vertices.capacity() / 3);
        else if(linesMode)
        {
            if(indices==null)
                gl.glDrawArrays(GL2.GL_LINES, 0, vertices.capacity()/3);
            else
            {
                // Bound here because upload and unbindAttributes leave the element buffer unbound;
                // the final 0 is a byte offset into it.
                gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
                gl.glDrawElements(GL2.GL_LINES, indices.capacity(), GL2.GL_UNSIGNED_INT, 0L);
            }
            
        }
        else
        {
            // Polygon mode goes to lines only around indexed triangle draws and is set back to
            // fill right after, so later draws are unaffected.
            if (wireframe && indices!=null)
                gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_LINE);
            // Without indices the vertices are read as one triangle strip, in the order the
            // cylinder constructor of ProceduralMesh writes them.
            if(indices==null)
                gl.glDrawArrays(GL2.GL_TRIANGLE_STRIP, 0, vertices.capacity()/3);
            else
            {
                gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, indexBufferId);
                gl.glDrawElements(GL2.GL_TRIANGLES, indices.capacity(), GL2.GL_UNSIGNED_INT, 0L);
            }                
            if(wireframe && indices!=null)
                gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_FILL);
        }
    }
    
    //Po icj rysowaniu odwiaz atrybyty
    public static void unbindAttributes(GL2 gl, ShaderProgram shader)
    {
        gl.glBindBuffer(GL2.GL_ARRAY_BUFFER, 0);
        gl.glBindBuffer(GL2.GL_ELEMENT_ARRAY_BUFFER, 0);
        gl.glDisableVertexAttribArray(shader.getVertexPositionAttrib());
        gl.glDisableVertexAttribArray(shader.getVertexNormalAttrib());
        gl.glBindVertexArray(0);
    }    
    
    //Zniszcz
    public void dispose(GL2 gl)
    {
        int[] buffers = new int[indices==null?2:3];
        buffers[0] = vertexBufferId;
        buffers[1] = normalBufferId;
        if(buffers.length == 3)
            buffers[2] = indexBufferId;        
        gl.glDeleteBuffers(buffers.length, buffers, 0);
        // After this, fillBuffers and upload must both run again before the mesh can be drawn.
        vertices = null;
        normals = null;
        indices = null;
        // vertexBufferId back at -1 makes isBuffered false, so the next upload generates new
        // names.
        indexBufferId = -1;
        normalBufferId = -1;
        vertexBufferId = -1;
    }
    
    /**
     * Takes only the first three components; fewer than three throws
     * ArrayIndexOutOfBoundsException and extra ones are ignored.
     */
    protected static void addVector(ArrayList vector, float... components)
    {
        for(int i = 0; i<3; i++)
        {
            vector.add(components[i]);
        }
    }

    public final int getIndexBufferId()
    {
        return indexBufferId;
    }

    public final void setPointsMode(boolean pointsMode)
    {
        this.pointsMode = pointsMode;
    }

    public final void setWireframe(boolean wireframe)
    {
        this.wireframe = wireframe;
    }

    public final void setLinesMode(boolean linesMode)
    {
        this.linesMode = linesMode;
    }
}
