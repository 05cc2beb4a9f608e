package unnamed;

public class OrientedBond {
}
