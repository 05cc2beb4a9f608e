package unnamed;

public class SequenceHeaderPanel {
}
