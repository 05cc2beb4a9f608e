package unnamed;

public abstract class Annotations {
}
