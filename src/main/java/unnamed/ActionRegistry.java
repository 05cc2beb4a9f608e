package unnamed;

public class ActionRegistry {
}
