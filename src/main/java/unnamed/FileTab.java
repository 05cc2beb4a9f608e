package unnamed;

public class FileTab {
}
