/*
 * Declares two menu actions for subclasses to supply, on top of what EditMenu provides.
 */
package unnamed;

/**
 * Two related menu actions handed out together, beside the edit menu's clipboard actions.
 */
public abstract class AbstractActionPair extends EditMenu
{
	public abstract MenuAction getFirst();

	public abstract MenuAction getSecond();
}
