package unnamed;

public class EigenSolver {
}
