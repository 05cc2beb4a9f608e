package unnamed;

public class AnbLaunchAction {
}
