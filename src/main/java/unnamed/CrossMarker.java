/*
 * Builds a fixed line mesh drawn as unindexed GL_LINES: a segment along Z from -6 to 6 with two
 * short strokes leaning back from each end.
 */
package unnamed;

import java.util.ArrayList;

/**
 *
 * Odcinek wzdluz osi Z zakonczony grotami na obu koncach
 */
public final class CrossMarker extends BufferedMesh 
{
    public CrossMarker()
    {
        super();
        linesMode = true;
        // Five segments of two vertices each, three floats per vertex, give 30 floats; draw then
        // sends 30 / 3 = 10 vertices, which GL_LINES pairs into 5 lines.
        ArrayList<Float> vector = new ArrayList<>(30);       
        vector.add(0f);
        vector.add(0f);
        vector.add(-6f);
        vector.add(0.1f);
        vector.add(0f);
        vector.add(-5.7f);
        
        vector.add(0f);
        vector.add(0f);
        vector.add(-6f);
        vector.add(-0.1f);
        vector.add(0f);
        vector.add(-5.7f);
        
        vector.add(0f);
        vector.add(0f);
        vector.add(-6f);
        vector.add(0f);
        vector.add(0f);
        vector.add(6f);
        
        vector.add(0f);
        vector.add(0f);
        vector.add(6f);
        vector.add(0.1f);
        vector.add(0f);
        vector.add(5.7f);
        
        vector.add(0f);
        vector.add(0f);
        vector.add(6f);
        vector.add(-0.1f);
        vector.add(0f);
        vector.add(5.7f);
        
        //NORMALE NIEISTOTNE
        ArrayList<Float> normals = new ArrayList<>(30);
        // Zeros are enough here, but the list still needs one triple per vertex because
        // bindAttributes always feeds the normal attribute.
        for(int i=0; i<30; i++)
            normals.add(0f);
        
        this.fillBuffers(vector, normals, null);
    }
}
