package unnamed;

public class Atom {
}
