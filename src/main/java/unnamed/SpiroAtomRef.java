package unnamed;

public class SpiroAtomRef {
}
