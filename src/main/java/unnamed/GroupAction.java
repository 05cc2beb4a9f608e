package unnamed;

public class GroupAction {
}
