package unnamed;

public class Matrix {
}
