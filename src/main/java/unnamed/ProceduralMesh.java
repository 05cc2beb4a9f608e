/*
 * Generates simple shapes in code and passes their lists to fillBuffers: an arrow along Z, an open
 * unit cylinder, a prism extruded from a 2D polygon, a unit sphere, a single line segment, and a
 * mesh from lists given by the caller. Each constructor fills parallel lists of x, y, z triples
 * for positions and normals, so list position k in one matches position k in the other. The arrow,
 * prism and sphere also build an index list; the cylinder and line pass null and are drawn
 * unindexed.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point2f;
import javax.vecmath.Vector3f;

/**
 *
 * Proste proceduralne bryly
 */
public class ProceduralMesh extends BufferedMesh
{

    /**
     * Strzalka wzdluz osi Z (trzon i grot) o stalych wymiarach;
     * parametry nie sa uzywane.
     * @param r
     * @param slices
     */
    public ProceduralMesh(float r, int slices)
    {
        ArrayList<Float> vertices = new ArrayList<>(30);
        ArrayList<Float> normals = new ArrayList<>(30);
        // i runs from 0 to 10 inclusive, giving 11 rings of 8 vertices (88 vertices); the ring at
        // angle 2π repeats ring 0, so the seam closes without wrapping indices.
        for(int i=0; i<=10; i++)
        {
            double angle = 2*i*Math.PI/10.0;
            float sinA = (float)Math.sin(angle);
            float cosA = (float)Math.cos(angle);

            //Normalne: podstawa, trzon, spod grotu, grot
            addVector(normals, 0f, 0f, -1f);
            // The eight normals match the eight vertices below by position: base centre and base
            // rim face -Z, the two shaft vertices face outward, the head underside faces -Z, and
            // head rim and tip use (cos, sin, 1).
            addVector(normals, 0f, 0f, -1f);
            addVector(normals, cosA, sinA, 0f);
            addVector(normals, cosA, sinA, 0f);
            addVector(normals, 0f, 0f, -1f);
            addVector(normals, 0f, 0f, -1f);
            addVector(normals, cosA, sinA, 1f);
            addVector(normals, cosA, sinA, 1f);

            // Repeated positions let each part (base, shaft, head underside, cone) carry its own
            // normal at shared edges.
            addVector(vertices, 0f, 0f, 0f);
            addVector(vertices, 0.3f * cosA, 0.3f * sinA, 0f);
            addVector(vertices, 0.3f * cosA, 0.3f * sinA, 0f);
            addVector(vertices, 0.3f * cosA, 0.3f * sinA, 2f);
            addVector(vertices, 0.3f * cosA, 0.3f * sinA, 2f);
            addVector(vertices, 0.3f * cosA * 2f, 0.3f * sinA * 2f, 2f);
            addVector(vertices, 0.3f * cosA * 2f, 0.3f * sinA * 2f, 2f);
            addVector(vertices, 0f, 0f, 3f);
        }

        ArrayList<Integer> indices = new ArrayList<>();
        for(int i=0; i<10; i++)
        {
            // k is the first vertex of ring i; each j joins vertices j and j+1 of ring i with the
            // same pair in ring i+1, which sits 8 further on.
            int k = i * 8;
            for(int j=0; j<7; j++)
            {
                // c = a + 9 is b in the next ring and d = a + 8 is a in the next ring; for i = 0,
                // j = 0 the triangles are (0, 9, 1) and (9, 0, 8). In all 10 × 7 × 2 = 140
                // triangles.
                int a = j + k;
                int b = a + 1;
                int c = a + 7 + 2;
                int d = c - 1;
                indices.add(a);
                indices.add(c);
                indices.add(b);

                indices.add(c);
                indices.add(a);
                indices.add(d);
            }
        }
        this.fillBuffers(vertices, normals, indices);
    }

    public ProceduralMesh(float r, float h, int slices, boolean blank)
    {
        //Wymiary jednostkowe - r i h nie sa uzywane
        int step = 6 * slices + 6;
        // step is 6 * slices + 6 floats: two vertices per slice plus the closing pair, three
        // floats each.
        ArrayList<Float> vertices = new ArrayList<>(step);
        ArrayList<Float> normals = new ArrayList<>(step);
        for(int i=0; i<slices; i++) //default - pion
        {
            float normalX;
            float normalZ;
            // The circle lies in the XZ plane with radius 1 and height runs along Y from 0 to 1;
            // normals are the radial direction (cos, 0, sin).
            float angle = 2*i*(float)Math.PI/slices;
            float cosA = (float)Math.cos(angle);
            float sinA = (float)Math.sin(angle);
            normalX = cosA;
            normalZ = sinA;
            
            //Dodawanie wektorów
            //Dolny wierzcholek
            normals.add(normalX);
            normals.add(0f);
            normals.add(normalZ);
            vertices.add(cosA);        
            vertices.add(0f);
            vertices.add(sinA);
            //Górny wierzcholek
            normals.add(normalX);
            normals.add(0f);
            normals.add(normalZ);
            vertices.add(cosA);        
            vertices.add(1f);
            vertices.add(sinA);
        }
        //Zamkniecie pasa - powtorzenie pary wierzcholkow dla kata 0
        normals.add(1f);
        normals.add(0f);
        normals.add(0f);
        vertices.add(1f);
        vertices.add(0f);
        vertices.add(0f);

        normals.add(1f);
        normals.add(0f);
        normals.add(0f);
        vertices.add(1f);
        vertices.add(1f);
        vertices.add(0f);

        this.fillBuffers(vertices, normals, null);
    }

    public ProceduralMesh(ArrayList polygon, float height)
    {
        // Each edge adds 8 vertices of 3 floats (24), and the two cap centres add 6 more.
        int step = 24*polygon.size() + 6;  //CZTERY SCIANY NA KRAWEDZ + DWA SRODKI PODSTAW
        ArrayList<Float> vertices = new ArrayList<>(step);
        ArrayList<Float> normals = new ArrayList<>(step);
        Point2f center = new Point2f();
        for(int i=0; i<polygon.size(); i++)
        {
            int j = i+1;
            // The last point wraps to the first, so a 3-point polygon gives edges 0-1, 1-2 and
            // 2-0.
            if(i==polygon.size()-1)
                j = 0;
            Vector3f normal = new Vector3f();
            Vector3f up = new Vector3f(0f,0f,1f);
            Point2f a = (Point2f)polygon.get(i);
            Point2f b = (Point2f)polygon.get(j);
            Vector3f ab = new Vector3f(b.x - a.x, b.y-a.y, 0f);
            // up × ab is (-dy, dx, 0), pointing to the left of a→b; for a = (0,0), b = (1,0) it is
            // (0, 1, 0).
            normal.cross(up, ab);
            for(int k=0; k<2; k++)
            {
                //Wierzcholki dla dwoch trojkatow
                addVector(vertices, a.x, a.y, 0.5f);
                addVector(vertices, a.x, a.y, -0.5f);
                addVector(vertices, b.x, b.y, 0.5f);
                addVector(vertices, b.x, b.y, -0.5f);
            }
            //Normalne ze soba nie kojarzone
            for(int k=0; k<4; k++)
                addVector(normals, normal.x, normal.y, normal.z);

             //gora i dol scian
             addVector(normals, 0f, 0f, 1f);
             addVector(normals, 0f, 0f, -1f);
                
             addVector(normals, 0f, 0f, 1f);
             addVector(normals, 0f, 0f, -1f);
            
            center.add(a);
        }
        // The centre is the mean of the points; an empty polygon gives 0 / 0 = NaN here and no
        // triangles.
        center.x /= polygon.size();
        center.y /= polygon.size();    
        //dodawanie podstaw
        addVector(normals, 0f, 0f, 1f);
        addVector(vertices, center.x, center.y, 0.5f);
        
        addVector(normals, 0f, 0f, -1f);
        addVector(vertices, center.x, center.y, -0.5f);
        

        //TUTAJ LINKOWANIE INDEKSOW JESZCZE
        ArrayList indices = new ArrayList();
        // The two centres sit after all 8n edge vertices, so with 4 edges they are 32 (top) and 33
        // (bottom).
        int centralVertex = polygon.size()*8; 
        for(int i=0; i<polygon.size(); i++)
        {
            int k = i * 8;
                    
            //SCIANA BOCZNA
            indices.add(k);
            // Side uses the first copy: k and k+2 are top corners, k+1 and k+3 bottom ones.
            indices.add(k+3);
            indices.add(k+1);

            indices.add(k);
            indices.add(k+2);
            indices.add(k+3);

            //PODSTAWY
            indices.add(k+4);
            indices.add(centralVertex);
            indices.add(k+6);

            indices.add(k+5);
            indices.add(k+7); 
            indices.add(centralVertex+1);            
        }
        this.fillBuffers(vertices, normals, indices);
    }

    public ProceduralMesh(float r, int rows, int cols, boolean blank)
    {
        //Sfera jednostkowa - r nie jest uzywane
        int step = 3 * (rows+1) * (cols+1);
        ArrayList<Float> vertices = new ArrayList<>(step);
        ArrayList<Float> normals = new ArrayList<>(step);
        for (int i = 0; i <= rows; i++)
        {
            float phi = i * (float) Math.PI / (float) rows;
            float sinP = (float)Math.sin(phi);
            float cosP = (float)Math.cos(phi);

            for (int j = 0; j <= cols; j++)
            {
                float onePhi = 2 * j * (float) Math.PI / cols;
                float sinT = (float)Math.sin(onePhi);
                float cosT = (float)Math.cos(onePhi);

                float normalX = cosT * sinP;
                float normalY = cosP;
                float normalZ = sinT * sinP;
                
                normals.add(normalX);
                normals.add(normalY);
                normals.add(normalZ);
                
                
                float vertexX = normalX;
                float vertexY = normalY;
                float vertexZ = normalZ;

                vertices.add(vertexX);
                vertices.add(vertexY);
                vertices.add(vertexZ);
            }
        }
        ArrayList indices = new ArrayList();
        // From here cols is the row stride, one more than the column count; with rows = 2, cols =
        // 4 there are 5 vertices per row and 15 in all.
        cols++; //Wierzcholek A na koncu dalej bedzie poza scianami
        for (int i = 0; i < rows; i++)
        {
                int k = i * cols;
            
            for (int j = 0; j < cols; j++)
                {
                // j never reaches cols, so j % cols equals j; B is the same column one row down.
                // For i = 0, j = 0 the triangles are (0, 1, 5) and (5, 1, 6).
                int A = k + j % cols;
                int B = A + cols;
                indices.add(A);
                indices.add(A+1);
                indices.add(B);
                
                // The second triangle of the quad is left out only for the final j.
                if( j < cols - 1)
                {
                    indices.add(B);
                    indices.add(A+1);
                    indices.add(B+1);                    
                }                    
            }
        }
        this.fillBuffers(vertices, normals, indices);
    }

    /**
     * Konstruktor dla rysowania lini(np. pomocniczych)
     */
    public ProceduralMesh()
    {
        super();
        linesMode = true;

        // Six floats, all 0 except index 4, give the segment (0,0,0) to (0,1,0), drawn as one
        // GL_LINES pair.
        ArrayList<Float> vertices = new ArrayList<>(2 * 3);
        for(int i = 0; i< 2*3; i++)
        {
            if(i==4)
            {
                vertices.add(1f);
                continue;
            }
            vertices.add(0f);
        }

        //Potrzebne dla shadera nawet, jesli mesha nie zacienimy.
        ArrayList<Float> normals = new ArrayList<>(2*3);
        for(int i=0; i<2*3; i++)
        {
            normals.add(0f);
        }
        this.fillBuffers(vertices, normals,null);
    }

    /**
     * Siatka z gotowych list wierzcholkow, normalnych i indeksow
     * @param vertices
     * @param normals
     * @param indices
     */
    public ProceduralMesh(ArrayList vertices, ArrayList normals, ArrayList indices)
    {
                // The lists go straight to fillBuffers; a null index list gives an unindexed mesh.
                this.fillBuffers(vertices, normals, indices);
    }

}
