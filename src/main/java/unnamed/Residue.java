package unnamed;

public class Residue {
}
