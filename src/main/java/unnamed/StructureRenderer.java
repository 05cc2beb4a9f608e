package unnamed;

public class StructureRenderer {
}
