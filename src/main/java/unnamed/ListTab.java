package unnamed;

public class ListTab {
}
