package unnamed;

public class CubeMesher {
}
