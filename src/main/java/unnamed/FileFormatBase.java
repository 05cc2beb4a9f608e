package unnamed;

public class FileFormatBase {
}
