/*
 * Adds the lasso, shape lasso, eraser and 3D rotation tools in that order; the one-argument
 * constructor passes a null group to each of them.
 */
package unnamed;

import javax.swing.ButtonGroup;

/**
 * Tool bar of the selection and editing tools: lasso, shape lasso, eraser and 3D rotation.
 */
public final class TextToolBar extends Container2
{
	public TextToolBar(final AppContext app, final ButtonGroup group)
	{
		super(0);
		this.add(new LassoTool(app, group));
		this.add(new LassoShapesTool(app, group));
		this.add(new EraseTool(app, group));
		this.add(new Rotate3DTool(app, group));
	}

	public TextToolBar(final AppContext app)
	{
		this(app, null);
	}
}
