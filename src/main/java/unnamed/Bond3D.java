package unnamed;

public class Bond3D {
}
