package unnamed;

public class TabManager {
}
