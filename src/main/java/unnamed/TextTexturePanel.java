package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints the text texture at the panel's origin.
 */
final class TextTexturePanel extends JPanel {

    /**
     * Set once in the constructor and drawn on every paint.
     */
    private BufferedImage image;

    /**
     * Initializes a new instance of {@link TextTexturePanel}.
     *
     * @param owner
     *  a reference to the {@link TextureViewAction} hosting this panel.
     * @param texture
     *  a reference to the {@link java.awt.image.BufferedImage}
     *  that contains the text texture.
     */
    TextTexturePanel(
            final TextureViewAction owner,
            final BufferedImage texture) {
        super();

        this.image = texture;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paintComponent(final Graphics g) {
        // The super call paints the background first, so no stale pixels remain around the image.
        super.paintComponent(g);

        // Drawn at the origin at its own size. The panel acts as the image observer.
        g.drawImage(image, 0, 0, this);
    }
}
