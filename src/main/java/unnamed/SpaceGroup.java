package unnamed;

public class SpaceGroup {
}
