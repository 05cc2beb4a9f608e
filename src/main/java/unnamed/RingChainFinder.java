package unnamed;

public class RingChainFinder {
}
