package unnamed;

public class Residue2 {
}
