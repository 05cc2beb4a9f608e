package unnamed;

public class FileLoadedAction {
}
