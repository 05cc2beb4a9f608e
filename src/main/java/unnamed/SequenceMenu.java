package unnamed;

public class SequenceMenu {
}
