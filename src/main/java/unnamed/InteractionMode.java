package unnamed;

public abstract class InteractionMode {
}
