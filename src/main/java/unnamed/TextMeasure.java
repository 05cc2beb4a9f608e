package unnamed;

public class TextMeasure {
}
