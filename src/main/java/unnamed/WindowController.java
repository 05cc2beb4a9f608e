package unnamed;

public class WindowController {
}
