package unnamed;

public class PageSetupAction {
}
