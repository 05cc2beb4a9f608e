package unnamed;

public class AbstractSequencePanel {
}
