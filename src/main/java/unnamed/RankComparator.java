package unnamed;

public class RankComparator {
}
