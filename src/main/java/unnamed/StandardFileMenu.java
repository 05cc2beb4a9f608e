package unnamed;

public class StandardFileMenu {
}
