/*
 * Lets the user drag out nanotube and prism templates, with the size taken from the drag. The
 * press stores a point through setPoint, and dragging moves the start point, which anchors the
 * template. paintOverlay derives the template size from the spans between the two points, rebuilds
 * a flagged preview when needed, and draws it. On release, a new molecule is built from the stored
 * count, depth, height and flip flag, wrapped in a MoleculeEdit and pushed to the undo manager.
 * All drag state is then reset.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.vecmath.Point2f;

/**
 * <code>InteractionMode</code> which lets the user drag out nanotube
 * and prism templates, sized by the drag, onto the drawing panel.
 */
public final class RingTemplateTool2 extends InteractionMode {

	/**
	 * Previews always come from armchairBuilder, built with true; the molecule committed on
	 * release comes from ringBuilder, built with false.
	 */
	private final static TemplateBuilder armchairBuilder;
	private final static TemplateBuilder ringBuilder;
	/**
	 * Reset to -1 after each release and on exit, so the next paint sees a changed size and builds
	 * a new preview.
	 */
	private int ringCount, ringDepth, ringHeight;
	private boolean flipped;
	private String description;
	private Molecule2 preview;
	private int mode = NanotubeType.NANOTUBE;
	private boolean armchairMode;

	static {
		armchairBuilder = new TemplateBuilder(true);
		ringBuilder = new TemplateBuilder(false);
	}

	/**
	 * Create a new instance of <code>RingTemplateTool2</code>, bound to the
	 * provided <code>AppContext</code>.
	 * 
	 * @param mediator The parent instance owning this
	 * <code>InteractionMode</code>.
	 */
	public RingTemplateTool2(AppContext mediator) {
		super(mediator);
	}

	@Override
	protected final void onEnter() {

	}

	@Override
	protected final void onExit() {
		ringCount = ringDepth = ringHeight = -1;
		preview = null;
		description = null;
		mediator.getGui().getCanvas().getState().startPoint = null;
		mediator.getGui().getCanvas().getState().setPoint(null, false);
	}

	@Override
	protected final void onMousePressed(MouseEvent some) {
		Point2f m = new Point2f(toModel(some.getX()), toModel(some.getY()));
		// A press only records its position; without a following drag the start point stays null,
		// paintOverlay builds no preview and the release commits nothing.
		mediator.getGui().getCanvas().getState().setPoint(m, false);
		mediator.refresh();
	}

	@Override
	protected final void onMouseClicked(MouseEvent some) {
	}

	@Override
	protected final void onMouseDragged(MouseEvent some) {
		mediator.getGui().getCanvas().getState().startPoint = 
							new Point2f(toModel(some.getX()), toModel(some.getY()));

		mediator.refresh();
	}

	@Override
	protected final void onMouseReleased(MouseEvent some) {

		// preview is non-null only if paintOverlay has run with both points set, so releasing
		// after a bare click adds nothing.
		if(preview != null) {

			Molecule2 ring = null;

			switch(mode) {
			case NanotubeType.NANOTUBE:
				// paintOverlay stores depth 0 for zigzag and depth equal to the ring count for
				// armchair, which is how the ring type is chosen here. A fresh molecule is built
				// rather than reusing the flagged preview.
				ring = ringBuilder.build((ringDepth == 0 ? RingType.ZIGZAG : RingType.ARMCHAIR), ringCount, ringDepth, ringHeight);

				if(flipped) {
					for(Atom4 atom : (ArrayList<Atom4>) ring.getAtoms()) {
						atom.getPosition().y = -atom.getPosition().y;
					}
				}

				ring.setPosition(mediator.getGui().getCanvas().getState().startPoint.x, 
						mediator.getGui().getCanvas().getState().startPoint.y);
				break;


			case NanotubeType.PRISM:
				ring = PrismBuilder.build(ringCount);
				// The anchor is moved left by the circumradius R = (L/2)/sin(pi/n) of an n-gon
				// with side L: for n=6 and L=20, R=20.
				ring.setPosition(mediator.getGui().getCanvas().getState().startPoint.x - 
						(float) ((Constants.bondLength.value / 2) / Math.sin(Math.PI / ringCount)), 
						mediator.getGui().getCanvas().getState().startPoint.y);
				break;
			}

			if(ring != null) {
				ArrayList<Molecule2> ringContainer = new ArrayList<Molecule2>(1);
				ringContainer.add(ring);
				MoleculeEdit edit = new MoleculeEdit(mediator, ringContainer);
				edit.setDescription("Built " + description);
				edit.undo();
				mediator.getUndoManager().push(edit, true);
				mediator.refresh();
			}
		}

		// Runs after every release, committed or not, so the next drag starts from scratch.
		ringCount = ringDepth = ringHeight = -1;
		preview = null;
		description = null;
		mediator.getGui().getCanvas().getState().startPoint = null;
		mediator.getGui().getCanvas().getState().setPoint(null, false);

		mediator.refresh();
	}

	@Override
	protected final void onDeactivate() {

	}

	@Override
	protected final void onKeyPressed(KeyEvent some) {
		mediator.refresh();
	}

	@Override
	protected final void onKeyReleased(KeyEvent some) {
		mediator.refresh();
	}

	@Override
	protected final void paintOverlay(Graphics2D paintBrush) {
		if (mediator.getGui().getCanvas().getState().startPoint == null || mediator.getGui().getCanvas().getState().endPoint == null)
			return;

		float xSpan = Math.abs(mediator.getGui().getCanvas().getState().endPoint.x - mediator.getGui().getCanvas().getState().startPoint.x);
		float ySpan = Math.abs(mediator.getGui().getCanvas().getState().endPoint.y - mediator.getGui().getCanvas().getState().startPoint.y);
		// A drag upward mirrors the template's y coordinates, both in the preview and in the
		// committed molecule.
		boolean flip = (mediator.getGui().getCanvas().getState().endPoint.y < mediator.getGui().getCanvas().getState().startPoint.y);

		switch(mode) {
		case NanotubeType.NANOTUBE:
			if(isArmchairMode()) {
				// Height counts rows of height (L/2)*sqrt(3), with a minimum of 3. Size is
				// xSpan*2*ringScale/(L*0.7*sqrt(3)) rounded, also with a minimum of 3. With L=20,
				// ringScale 1, xSpan=50 and ySpan=100, this gives height 6 and size 4.
				int height = Math.max(3, (int) Math.ceil(ySpan / ((Constants.bondLength.value / 2) * Math.sqrt(3))));
				int templateSize = Math.max(3, (int) Math.round(Math.sqrt(Math.pow(xSpan * 2 * Constants.ringScale.value 
						/ Constants.bondLength.value / 0.7, 2) / 3)));

				if(this.ringCount != templateSize || ringDepth != 0 || ringHeight != height || flipped != flip) {
					this.ringCount = templateSize;
					ringDepth = templateSize;
					ringHeight = height;
					flipped = flip;
					preview = armchairBuilder.build(RingType.ARMCHAIR, ringCount, ringCount, height);
					// The armchair label reports height minus 2, while the zigzag label reports
					// height minus 1.
					description = "(" + ringCount + "," + ringDepth + ") Armchair h=" + (height - 2);

					for(Atom4 atom : (ArrayList<Atom4>) preview.getAtoms()) {
						if(flip) atom.getPosition().y = -atom.getPosition().y;
						atom.setFlagged(true);
					}

					for(DrawableBond bond : (ArrayList<DrawableBond>) preview.getBonds()) {
						bond.setFlagged(true);
					}

					preview.setPosition(mediator.getGui().getCanvas().getState().startPoint.x, mediator.getGui().getCanvas().getState().startPoint.y);
				}
			} else {
				// Zigzag rows are 1.5 bond lengths tall, with a minimum height of 2. Size is
				// xSpan*2*ringScale/L/0.7 rounded, with a minimum of 3. With L=20, ringScale 1,
				// xSpan=50 and ySpan=100, this gives height 4 (3.33 rounded up) and size 7.
				int height = Math.max(2, (int) Math.ceil(ySpan / (Constants.bondLength.value * 1.5)));
				int templateSize = Math.max(3, (int) Math.round(xSpan * 2 * Constants.ringScale.value 
						/ Constants.bondLength.value / 0.7));

				// The zigzag preview is rebuilt only when its size, height or flip differs from
				// the stored values.
				if(this.ringCount != templateSize || ringDepth != 0 || ringHeight != height || flipped != flip) {
					this.ringCount = templateSize;
					ringDepth = 0;
					ringHeight = height;
					flipped = flip;
					preview = armchairBuilder.build(RingType.ZIGZAG, ringCount, ringDepth, ringHeight);
					description = "(" + ringCount + "," + ringDepth + ") Zigzag h=" + (ringHeight - 1);

					for(Atom4 atom : (ArrayList<Atom4>) preview.getAtoms()) {
						if(flip) atom.getPosition().y = -atom.getPosition().y;
						atom.setFlagged(true);
					}

					for(DrawableBond bond : (ArrayList<DrawableBond>) preview.getBonds()) {
						bond.setFlagged(true);
					}

					preview.setPosition(mediator.getGui().getCanvas().getState().startPoint.x, mediator.getGui().getCanvas().getState().startPoint.y);
				}
			}
			break;

		case NanotubeType.PRISM:
			// Solves side L = 2*R*sin(pi/n) for n with R = xSpan: L=20 and xSpan=20 give asin(0.5)
			// = pi/6, so n=6. When xSpan is below L/2, asin returns NaN, Math.round(NaN) is 0, and
			// the minimum of 3 applies.
			int prismSize = Math.max(3, (int) Math.round(Math.PI / Math.asin(Constants.bondLength.value / (xSpan * 2))));

			// The prism preview is rebuilt and repositioned only when the computed size changes.
			if(ringCount != prismSize) {
				this.ringCount = prismSize;
				preview = PrismBuilder.build(ringCount);
				description = "Prism " + Integer.toString(ringCount);

				for(Atom4 atom : (ArrayList<Atom4>) preview.getAtoms()) {
					atom.setFlagged(true);
				}

				for(DrawableBond bond : (ArrayList<DrawableBond>) preview.getBonds()) {
					bond.setFlagged(true);
				}

				preview.setPosition(mediator.getGui().getCanvas().getState().startPoint.x - (float) ((Constants.bondLength.value / 2) / Math.sin(Math.PI / ringCount)), 
						mediator.getGui().getCanvas().getState().startPoint.y);
			}
		default:
			break;
		}

		if(preview != null) preview.draw(paintBrush);
	}

	/**
	 * Expects a NanotubeType value. Any other value builds no preview and commits no ring.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}

	/** Whether tubes are built armchair (else zigzag). */
	public final boolean isArmchairMode() {
		return armchairMode;
	}

	public final void setArmchairMode(boolean armchairMode) {
		this.armchairMode = armchairMode;
	}

	/**
	 * The same text is used as the undo label, prefixed with "Built ".
	 */
	public final String getDescription() {
		return description;
	} 
}
