/*
 * Builds a fixed faceted solid from a table of 32 points and 60 triangles, unrolling each triangle
 * into three vertices of its own so all three carry one flat normal taken from the triangle's
 * edges. The vertex, normal and index lists then go to fillBuffers; the index list just counts
 * from 0 to 179, so indexed drawing follows plain vertex order.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 *
 * Bryla z plaskimi scianami - kazdy trojkat ma wlasne wierzcholki i normalna
 */
public final class TruncatedIcosahedron extends BufferedMesh
{
    public TruncatedIcosahedron()
    {
        //Wierzcholki jako kolejne trojki x, y, z; potem przerzucane
        //do ArrayList<Float>
        float[] rawVertices = new float[]
        {
            0.8944f, 0.4472f, 0.0000f,
             0.2764f, 0.4472f, 0.8506f,
             0.2764f, 0.4472f,-0.8506f,
            -0.7236f, 0.4472f, 0.5257f,
            -0.7236f, 0.4472f,-0.5257f,
            -0.3416f, 0.4472f, 0.0000f,
            -0.1056f, 0.4472f, 0.3249f,
            -0.1056f, 0.4472f,-0.3249f,
             0.2764f, 0.4472f, 0.2008f,
             0.2764f, 0.4472f,-0.2008f,
            -0.8944f,-0.4472f, 0.0000f,
            -0.2764f,-0.4472f, 0.8506f,
            -0.2764f,-0.4472f,-0.8506f,
             0.7236f,-0.4472f, 0.5257f,
             0.7236f,-0.4472f,-0.5257f,
             0.3416f,-0.4472f, 0.0000f,
             0.1056f,-0.4472f, 0.3249f,
             0.1056f,-0.4472f,-0.3249f,
            -0.2764f,-0.4472f, 0.2008f,
            -0.2764f,-0.4472f,-0.2008f,
            -0.5527f, 0.1058f, 0.0000f,
            -0.1708f, 0.1058f, 0.5527f,
            -0.1708f, 0.1058f,-0.5527f,
             0.4471f, 0.1058f, 0.3249f,
             0.4471f, 0.1058f,-0.3249f,
             0.5527f,-0.1058f, 0.0000f,
             0.1708f,-0.1058f, 0.5527f,
             0.1708f,-0.1058f,-0.5527f,
            -0.4471f,-0.1058f, 0.3249f,
            -0.4471f,-0.1058f,-0.3249f,
             0.0000f, 1.0000f, 0.0000f,
             0.0000f,-1.0000f, 0.0000f
        };
        
        // Each row names three points of rawVertices by number; 60 rows give 180 entries, the
        // bound of the loop below.
        int[] rawIndices = new int[]
        {
             0,  9,  8,
             2,  7,  9,
             4,  5,  7,
             3,  6,  5,
             1,  8,  6,
             0,  8, 23,
            30,  6,  8,
             3, 21,  6,
            11, 26, 21,
            13, 23, 26,
             2,  9, 24,
            30,  8,  9,
             1, 23,  8,
            13, 25, 23,
            14, 24, 25,
             4,  7, 22,
            30,  9,  7,
             0, 24,  9,
            14, 27, 24,
            12, 22, 27,
             3,  5, 20,
            30,  7,  5,
             2, 22,  7,
            12, 29, 22,
            10, 20, 29,
             1,  6, 21,
            30,  5,  6,
             4, 20,  5,
            10, 28, 20,
            11, 21, 28,
            10, 19, 18,
            12, 17, 19,
            14, 15, 17,
            13, 16, 15,
            11, 18, 16,
            31, 19, 17,
            14, 17, 27,
             2, 27, 22,
             4, 22, 29,
            10, 29, 19,
            31, 18, 19,
            12, 19, 29,
             4, 29, 20,
             3, 20, 28,
            11, 28, 18,
            31, 16, 18,
            10, 18, 28,
             3, 28, 21,
             1, 21, 26,
            13, 26, 16,
            31, 15, 16,
            11, 16, 26,
             1, 26, 23,
             0, 23, 25,
            14, 25, 15,
            31, 17, 15,
            13, 15, 25,
             0, 25, 24,
             2, 24, 27,
            12, 27, 17
        };
        
        // The lists grow to 540 floats each (60 triangles × 3 vertices × 3 floats) despite the
        // small initial capacity.
        ArrayList<Float> vertexList = new ArrayList<>(6);
        ArrayList<Float> normalList = new ArrayList<>(6);        
        ArrayList<Integer> indexList = new ArrayList<>();
                
        // j steps through the index table one triangle at a time; 180 is the table length, so
        // adding rows means changing this bound too.
        for(int j=0; j<180; j+=3)
        {
            int a,b,c;
           
            // Multiplying by 3 turns a point number into its offset in rawVertices; point 23
            // starts at float 69.
            a = rawIndices[j]*3;
            b = rawIndices[j+1]*3;
            c = rawIndices[j+2]*3;
            Point3f A = new Point3f(rawVertices[a],rawVertices[a+1],rawVertices[a+2]);
            Point3f B = new Point3f(rawVertices[b],rawVertices[b+1],rawVertices[b+2]);
            Point3f C = new Point3f(rawVertices[c],rawVertices[c+1],rawVertices[c+2]);
            
            Vector3f normal = new Vector3f();
            
            // ab is A - B and bc is C - B; bc × ab equals (B - A) × (C - A), so the normal points
            // toward the side from which A, B, C run counterclockwise.
            Vector3f ab = new Vector3f(A);
            ab.sub(B);
            Vector3f bc = new Vector3f(C);
            bc.sub(B);
            normal.cross(bc, ab);
            // Normalized to unit length, since the cross product's length depends on the
            // triangle's size.
            normal.normalize();

            vertexList.add(A.x);
            vertexList.add(A.y);
            vertexList.add(A.z);
            
            vertexList.add(B.x);
            vertexList.add(B.y);
            vertexList.add(B.z);
            
            vertexList.add(C.x);
            vertexList.add(C.y);
            vertexList.add(C.z);
            
            // The same normal is written for all three corners, which gives the flat look; since j
            // is a multiple of 3, j + k yields 0, 1, 2 for the first triangle and 3, 4, 5 for the
            // second.
            for (int k = 0; k < 3; k++)
            {
                normalList.add(normal.x);
                normalList.add(normal.y);
                normalList.add(normal.z);
                indexList.add(j+k);
            }
            
        }
        
        // With a non-null index list, draw takes the glDrawElements path with GL_TRIANGLES.
        this.fillBuffers(vertexList, normalList, indexList);
    }
}
