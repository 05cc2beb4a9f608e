package unnamed;

public class OnlineAction {
}
