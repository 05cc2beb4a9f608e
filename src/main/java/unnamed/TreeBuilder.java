package unnamed;

public class TreeBuilder {
}
