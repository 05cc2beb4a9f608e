package unnamed;

public class Triangle {
}
