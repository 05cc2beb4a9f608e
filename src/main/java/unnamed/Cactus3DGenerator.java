package unnamed;

public class Cactus3DGenerator {
}
