package unnamed;

public class PrintPreviewAction {
}
