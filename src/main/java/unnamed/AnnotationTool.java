/*
 * Lets the user place a text annotation with the mouse. Press, drag and release each move the
 * canvas state's start point to the pointer in model coordinates. paintOverlay draws the canvas
 * state's overlay centred on that point. Release also sets a second point and clears the hover,
 * and onExit clears both points again. Key events only trigger a refresh, and the text and fill
 * values are simply stored for callers.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.vecmath.Point2f;

/**
 * <code>InteractionMode</code> object which lets the user position
 * a text annotation on the drawing panel with the mouse.
 */
public final class AnnotationTool extends InteractionMode {
	
	private String text;
	private boolean filled;

	/**
	 * Create a new instance of <code>AnnotationTool</code>, bound to
	 * the provided parent <code>AppContext</code>.
	 * @param document The <code>AppContext</code> instance owning
	 *  this <code>InteractionMode</code>.
	 */
	public AnnotationTool(AppContext document) {
		super(document);
	}

	@Override
	protected final void onEnter() {
		mediator.getToolManager().setTool(ToolType.ANNOTATION);
	}

	@Override
	protected final void onExit() {
		mediator.getGui().getCanvas().getState().startPoint = null;
		mediator.getGui().getCanvas().getState().setPoint(null, false);
	}

	@Override
	protected final void onKeyReleased(KeyEvent some) {
		mediator.refresh();
	}

	@Override
	protected final void onKeyPressed(KeyEvent some) {
		mediator.refresh();
	}

	@Override
	protected final void onMousePressed(MouseEvent some) {
		mediator.getGui().getCanvas().getState().startPoint = new Point2f(toModel(some.getX()), toModel(some.getY()));
		mediator.refresh();
	}

	@Override
	protected final void onMouseClicked(MouseEvent some) {
		
	}

	@Override
	protected final void onMouseDragged(MouseEvent some) {
		mediator.getGui().getCanvas().getState().startPoint = new Point2f(toModel(some.getX()), toModel(some.getY()));
		mediator.refresh();
	}

	@Override
	protected final void onMouseReleased(MouseEvent some) {
		mediator.getGui().getCanvas().getState().startPoint = new Point2f(toModel(some.getX()), toModel(some.getY()));
		// The second point is one model unit right of and below the start, so the two points
		// always differ; a release at model (40,20) gives start (40,20) and point (41,21).
		mediator.getGui().getCanvas().getState().setPoint(new Point2f(toModel(some.getX()) + 1, toModel(some.getY()) + 1), false);

		mediator.getGui().getCanvas().getHoverModel().setHover(null);
	}

	@Override
	protected final void onDeactivate() {

	}

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	@Override
	protected final void paintOverlay(Graphics2D paintBrush) {
		// Drawing needs both an overlay and an anchor; without either, this returns before the
		// size lookups below could dereference null.
		if(mediator.getGui().getCanvas().getState().overlay == null || mediator.getGui().getCanvas().getState().startPoint == null)
			return;
		mediator.getGui().getCanvas().getState().overlay.setPreview(RenderSettings.current());
		// Half the overlay size is subtracted from the anchor so the overlay is centred on it: a
		// 60x20 overlay anchored at (100,50) is drawn from (70,40).
		float halfWidth = (float) mediator.getGui().getCanvas().getState().overlay.getSize().getWidth() / 2;
		float halfHeight = (float) mediator.getGui().getCanvas().getState().overlay.getSize().getHeight() / 2;
		paintBrush.translate(mediator.getGui().getCanvas().getState().startPoint.x - halfWidth, mediator.getGui().getCanvas().getState().startPoint.y - halfHeight);
		mediator.getGui().getCanvas().getState().overlay.draw(paintBrush);
		// The exact inverse translation restores the brush, so anything painted with it afterwards
		// is not shifted.
		paintBrush.translate(-mediator.getGui().getCanvas().getState().startPoint.x + halfWidth, -mediator.getGui().getCanvas().getState().startPoint.y + halfHeight);
	}

	public final boolean isFilled() {
		return filled;
	}

	public final void setFilled(boolean value) {
		filled = value;
	}

}
