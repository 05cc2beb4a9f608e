package unnamed;

public class MoleculeEdit {
}
