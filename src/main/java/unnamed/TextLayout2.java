package unnamed;

public class TextLayout2 {
}
