package unnamed;

public class MoleculeCommand {
}
