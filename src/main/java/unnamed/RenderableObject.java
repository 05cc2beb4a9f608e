package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

/**
 * A base implementation of {@link Renderable}.
 */
public abstract class RenderableObject extends TextAnnotationBase implements Renderable
{
	private ArrayList children = new ArrayList();
	
	/** {@inheritDoc} */
	@Override
	public final void addChild( Renderable child )
	{
		AppUtils.copyStyleProperties( child, this );
	}
	
	/** {@inheritDoc} */
	@Override
	public final ArrayList getChildren()
	{
		// Returns the list itself, not a copy.
		return children;
	}
	
	/** {@inheritDoc} */
	@Override
	public final Point3f getCenter()
	{
		// Final and null for every subclass, so callers must handle a null center and null bounds.
		return null;
	}
	
	/** {@inheritDoc} */
	@Override
	public final BaseSequence getBounds()
	{
		return null;
	}
	
	/** Whether this object is drawn transparent. */
	public abstract boolean isTransparent();
}
