package unnamed;

/**
 * Menu action of the 3D viewer's item menu; it runs nothing until that menu is joined.
 */
public final class ItemBAction extends MenuAction
{
}
