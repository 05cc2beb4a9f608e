/*
 * Adds nothing to ToolDispatcher; it only gives it this name.
 */
package unnamed;

public final class ToolRegistry
	extends ToolDispatcher
{
}
