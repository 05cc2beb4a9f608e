package unnamed;

public class InitializeAction {
}
