package unnamed;

public class ChangeTracker {
}
