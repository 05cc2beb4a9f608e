package unnamed;

public class AlternateFileMenu {
}
