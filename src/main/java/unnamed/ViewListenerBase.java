package unnamed;

public class ViewListenerBase {
}
