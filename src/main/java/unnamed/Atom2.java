package unnamed;

public class Atom2 extends Atom3 {
}
