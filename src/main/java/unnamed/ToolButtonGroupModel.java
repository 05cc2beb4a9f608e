/*
 * A ButtonGroup, in which selecting one member deselects the others.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Button group of one shell's tool buttons: selecting one tool deselects the others.
 */
public final class ToolButtonGroupModel extends ButtonGroup
{
	public ToolButtonGroupModel(final ApplicationShell shell)
	{
	}
}
