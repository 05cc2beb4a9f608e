package unnamed;

public class TubeRenderer {
}
