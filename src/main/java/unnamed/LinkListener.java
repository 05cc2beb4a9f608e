/*
 * Opens an activated hyperlink in the system browser, using the link's description when the event
 * carries no URL. Hover and exit events are ignored.
 */
package unnamed;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in an HTML pane in the system browser.
 */
public final class LinkListener implements HyperlinkListener {
	@Override
	public final void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
			BrowserOpener.open(e.getURL() != null ? e.getURL().toString() : e.getDescription());
	}
}
