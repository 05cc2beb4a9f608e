package unnamed;

public class MoleculePanel {
}
