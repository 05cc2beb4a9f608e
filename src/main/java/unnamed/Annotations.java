/*
 * Abstract holder of a document tab's title, file location, saved and selected flags and a
 * Metadata object of descriptive fields. Every call to setSaved then calls updateTitle, so
 * subclasses can keep the window title in step with the saved state. loadState, saveState,
 * setState and getStateObject are where subclasses move application state into and out of the tab.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * An open document tab: its title, file location, saved state and descriptive metadata
 * (title, author, comments...). Subclasses keep and restore the application state that belongs
 * to the tab.
 */
public abstract class Annotations {

	protected String title;
	protected String location;
	/**
	 * A new tab starts as saved, so it counts as unchanged until setSaved(false) is called.
	 */
	protected boolean saved = true;
	/** The view options' state that the tab keeps for its view. */
	protected Object viewState;
	/**
	 * Created with the tab and never replaced; getMetadata returns this one object, so callers
	 * edit it in place.
	 */
	private final Metadata metadata = new Metadata();
	private boolean selected;

	/** The descriptive metadata a document file carries. */
	public static final class Metadata {
		/**
		 * A raw list; callers cast its entries to Comment, as the annotations dialog listeners do.
		 */
		private final ArrayList comments = new ArrayList();
		private String title;
		private String author;
		private String description;
		private String keywords;
		private String copyrightStatus;
		private String infoUrl;
		private String notice;

		/** The comments (Comment) of the document. */
		public ArrayList getComments() {
			return comments;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String author) {
			this.author = author;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}

		public String getCopyrightStatus() {
			return copyrightStatus;
		}

		public void setCopyrightStatus(String copyrightStatus) {
			this.copyrightStatus = copyrightStatus;
		}

		public String getInfoUrl() {
			return infoUrl;
		}

		public void setInfoUrl(String infoUrl) {
			this.infoUrl = infoUrl;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}
	}

	public Annotations(String title) {
		this.title = title;
	}

	public final Metadata getMetadata() {
		return metadata;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getLocation() {
		return location;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	/** The name of the document's file, or its title while it has none. */
	public final String getFileName() {
		// Only the last path element is used: a location of "/docs/a.mol" gives "a.mol", and a tab
		// with no location gives its title.
		return location == null ? title : new File(location).getName();
	}

	public final boolean isSaved() {
		return saved;
	}

	public final void setSaved(boolean saved) {
		// The flag is set before updateTitle runs, so the subclass sees the new value; updateTitle
		// runs even when the value did not change.
		this.saved = saved;
		updateTitle();
	}

	/** Whether this tab is the one shown. */
	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		// A plain flag, with no title update.
		this.selected = selected;
	}

	/** Shows the title (and saved state) in the window. */
	public abstract void updateTitle();

	/** Takes the application's current state into the tab. */
	public abstract void loadState();

	/** Gives the tab's state back to the application. */
	public abstract void saveState();

	/** Sets the tab's format or other state object. */
	public abstract void setState(Object state);

	public abstract Object getStateObject();

	/** The export context that records the tab's changes; none by default. */
	public ExportContext createHistory() {
		// Subclasses may return one; callers must handle null.
		return null;
	}
}
