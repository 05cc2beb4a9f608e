package unnamed;

public class SequenceEditor {
}
