package unnamed;

public class InsertAction {
}
