package unnamed;

public class BondElement {
}
