package unnamed;

public class AppFiles {
}
