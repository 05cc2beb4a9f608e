package unnamed;

public class RnaToProteinOperation {
}
