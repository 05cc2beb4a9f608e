package unnamed;

public class RecentAction {
}
