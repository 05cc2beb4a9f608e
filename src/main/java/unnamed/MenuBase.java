/*
 * Abstract base for menus; it is constructed with an ApplicationShell that it neither stores nor
 * uses.
 */
package unnamed;

public abstract class MenuBase {
	
	public MenuBase(final ApplicationShell shell) {}
}
