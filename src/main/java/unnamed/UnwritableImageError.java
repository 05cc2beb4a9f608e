/*
 * A message saying the given image format cannot be written, naming the format or showing 'null'
 * when none is given.
 */
package unnamed;

public final class UnwritableImageError extends Message{

	public UnwritableImageError(final FileFormatType format) {
		super("Image Filetype Error", "This image format cannot be written: "+(format==null?"null":format.getInfo().getName()));
	}

}
