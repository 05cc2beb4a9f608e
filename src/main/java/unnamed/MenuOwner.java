package unnamed;

public class MenuOwner {
}
