package unnamed;

public class SpiroCleaner {
}
