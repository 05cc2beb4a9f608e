package unnamed;

public class Bond {
}
