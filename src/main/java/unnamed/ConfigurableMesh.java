/*
 * Builds a surface mesh from a VolumeGrid by choosing a mesher from a registry setting, running
 * it, and loading its vertex, normal and index lists into the inherited buffers.
 */
package unnamed;

/**
 *
 * Siatka powierzchni budowana przez wybrany w ustawieniach MeshBuilder
 */
public final class ConfigurableMesh extends BufferedMesh 
{
    private VolumeGrid settings;
    private MeshBuilder builder;
    
    public ConfigurableMesh(VolumeGrid settings)
    {
        this.settings = settings;
        // Values 0, 1 and 2 pick the three meshers; rebuild must run before any list getter is
        // read.
        switch (SettingsRegistry.renderSurfacesPolygonalization.value)
        {
            case 0:
                builder = new TetrahedralMesher(this.settings);
                break;
            case 1:
                builder = new SurfaceNetsMesher(this.settings);
                break;
            case 2:
                builder = new CubeMesher(this.settings);
                break;
        }
        builder.rebuild();
        // A value of 1 takes the getTriangle lists, any other value the plain lists.
        if(SettingsRegistry.renderSurfacesNormals.value==1)
        {
            this.fillBuffers(builder.getTriangleVertices(), builder.getTriangleNormals(), builder.getTriangleIndices());
        } 
        else
        {
            this.fillBuffers(builder.getVertices(), builder.getNormals(), builder.getIndices());
        }
    }
}
