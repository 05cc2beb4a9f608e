package unnamed;

public class KeyQueue {
}
