package unnamed;

public class SweepBuilder {
}
