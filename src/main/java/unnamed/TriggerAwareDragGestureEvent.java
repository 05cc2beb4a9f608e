/*
 * Drag gesture event that keeps its own trigger event as a fallback and always reports a copy drag
 * action, whatever action is passed in.
 */
package unnamed;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.event.InputEvent;
import java.util.List;

public final class TriggerAwareDragGestureEvent extends DragGestureEvent {

	private final InputEvent triggerEvent;

	public TriggerAwareDragGestureEvent(final DragGestureRecognizer dgr, final int act, final Point ori,
			final List<? extends InputEvent> evs, final InputEvent triggerEvent) {
		super(dgr, DnDConstants.ACTION_COPY, ori, evs);
		this.triggerEvent = triggerEvent;
	}

	@Override
	public InputEvent getTriggerEvent() {
		// Returns the stored trigger only when the inherited lookup yields null; otherwise the
		// inherited trigger is returned.
		if (super.getTriggerEvent() == null) {
			return triggerEvent;
		}
		return super.getTriggerEvent();
	}

}
