/*
 * A fixed message saying the chosen image is too large to load.
 */
package unnamed;

public final class ImageTooLargeError extends Message{

	public ImageTooLargeError() {
		super("Image Error", "The selected image is too large to be loaded. Try reducing its dimensions.");
	}

}
