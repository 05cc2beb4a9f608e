package unnamed;

public class ExitAction {
}
