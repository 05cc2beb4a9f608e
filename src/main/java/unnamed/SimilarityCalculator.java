package unnamed;

public class SimilarityCalculator {
}
