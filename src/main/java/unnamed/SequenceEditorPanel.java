package unnamed;

public class SequenceEditorPanel {
}
