package unnamed;

public class DistanceMatrixBuilder {
}
