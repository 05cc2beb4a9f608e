/*
 * An abstract panel whose subclasses define deselectAll to clear every option they show.
 */
package unnamed;

import javax.swing.JPanel;

/**
 * Panel of options that can all be cleared at once.
 */
public abstract class ContentPane extends JPanel
{
	public abstract void deselectAll();
}
