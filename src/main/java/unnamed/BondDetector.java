package unnamed;

public class BondDetector {
}
