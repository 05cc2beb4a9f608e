package unnamed;

public class MeshSegment {
}
