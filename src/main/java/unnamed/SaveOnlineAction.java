package unnamed;

public class SaveOnlineAction {
}
