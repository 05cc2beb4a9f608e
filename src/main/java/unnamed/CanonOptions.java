package unnamed;

public class CanonOptions {
}
