package unnamed;

public class GridConstraints {
}
