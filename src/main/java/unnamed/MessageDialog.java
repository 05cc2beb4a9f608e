package unnamed;

public class MessageDialog {
}
