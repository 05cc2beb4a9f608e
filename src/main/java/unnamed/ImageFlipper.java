/*
 * Produces a left-to-right mirror copy of an image.
 */
package unnamed;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

public final class ImageFlipper {
	private final BufferedImage image;

	public ImageFlipper(BufferedImage bufferedImage) {
		image = bufferedImage;
	}

	public final BufferedImage flipHorizontal() {
		AffineTransform scaleInstance;
		(scaleInstance = AffineTransform.getScaleInstance(-1.0D, 1.0D)).translate((double) (-image.getWidth()), 0.0D);
		AffineTransformOp op;
		// Type 1 is nearest-neighbour, so pixels are copied without blending; the null destination
		// makes filter allocate a new image.
		op = new AffineTransformOp(scaleInstance, 1);
		return op.filter(image, null);
	}
}
