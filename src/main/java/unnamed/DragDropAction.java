package unnamed;

/**
 * A tool that drags content off the page; when the drag ends, the page goes back to selecting.
 */
public interface DragDropAction
{
}
