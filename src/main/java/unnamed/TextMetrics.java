package unnamed;

public class TextMetrics {
}
