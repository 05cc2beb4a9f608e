package unnamed;

public class NewAction {
}
