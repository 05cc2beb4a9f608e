package unnamed;

public class SimpleMessage {
}
