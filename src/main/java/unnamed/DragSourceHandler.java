/*
 * Starts drags of the current selection and restores the tool state when a drag ends. Once
 * setDragBlocked(false) has been called, a recognized gesture renders the selected atoms, bonds
 * and shapes to an image and wraps the selection in a TemplateTransfer. It then starts a copy drag
 * with this object as the listener. dragEnter picks the cursor, and dragDropEnd switches back to
 * the select tool.
 */
package unnamed;

import java.awt.Image;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.image.BufferedImage;

public final class DragSourceHandler implements DragGestureListener, DragSourceListener {

	private final AppContext host;

	// while set, drag gestures are ignored
	private boolean dragBlocked = true;

	public DragSourceHandler(final AppContext host) {
		this.host = host;
	}

	/**
	 * Runs whether or not the drop succeeded, so a drag-drop tool is always replaced by the select
	 * tool and the canvas asks for keyboard focus again.
	 */
	@Override
	public void dragDropEnd(final DragSourceDropEvent dropEvent) {
		if (host.getToolManager().getCurrentTool() instanceof DragDropAction) {
			host.getToolManager().setActiveTool(host.getToolManager().getSelectTool());
			host.getGui().getCanvas().requestFocusInWindow();
		}
		if (!dropEvent.getDropSuccess()) {
			return;
		}
	}

	@Override
	public void dragEnter(final DragSourceDragEvent dragEvent) {
		final DragSourceContext context = dragEvent.getDragSourceContext();
		final int dropAction = dragEvent.getDropAction();
		// Any drop action containing the copy bit shows the copy-drop cursor; every other action
		// shows the no-drop cursor.
		if ((dropAction & DnDConstants.ACTION_COPY) != 0) {
			context.setCursor(DragSource.DefaultCopyDrop);
		} else {
			context.setCursor(DragSource.DefaultCopyNoDrop);
		}
	}

	@Override
	public void dragExit(final DragSourceEvent dragEvent) {
	}

	@Override
	public void dragOver(final DragSourceDragEvent dragEvent) {
	}

	@Override
	public void dropActionChanged(final DragSourceDragEvent dropEvent) {
	}

	@Override
	public void dragGestureRecognized(final DragGestureEvent dge) {
		if (dragBlocked) {
			return;
		}
		try {
			BufferedImage imageSnapshot = AppUtils.renderToImage(host.getSelection().getAtoms(),
					host.getSelection().getBonds(), host.getSelection().getShapes(), true);
			final TemplateTransfer transfer = new TemplateTransfer(host);
			if (DragSource.isDragImageSupported()) {
				BufferedImage image = imageSnapshot;
				// Scale factor that fits the longer side into 300 pixels: a 600x450 snapshot gives
				// max(2.0, 1.5) = 2.0 and is drawn at 300x225, while images within 300 pixels keep
				// their size.
				double resize = Math.max(imageSnapshot.getHeight() / 300.0, imageSnapshot.getWidth() / 300.0);
				if (resize > 1) {
					image = AppUtils.toBufferedImage(imageSnapshot.getScaledInstance(
							(int) Math.round(imageSnapshot.getWidth() / resize),
							(int) Math.round(imageSnapshot.getHeight() / resize), Image.SCALE_SMOOTH));
				}
				Point offset = new Point();
				// The image offset is half the image size, positive on Windows and negative on
				// other platforms.
				if (Platform.isWindows) {
					offset.x = image.getWidth() / 2;
					offset.y = image.getHeight() / 2;
				} else {
					offset.x = -image.getWidth() / 2;
					offset.y = -image.getHeight() / 2;
				}
				dge.startDrag(DragSource.DefaultCopyNoDrop, image, offset, transfer, this);
			} else {
				dge.startDrag(DragSource.DefaultCopyNoDrop, transfer, this);
			}
		} catch (final InvalidDnDOperationException dndException) {
			System.err.println(dndException);
		}
	}

	/**
	 * Drags start out blocked, so a caller must pass false before any gesture can start a drag.
	 */
	public void setDragBlocked(final boolean dragBlocked) {
		this.dragBlocked = dragBlocked;
	}

}
