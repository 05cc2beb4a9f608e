package unnamed;

public class MutableIC3Options {
}
