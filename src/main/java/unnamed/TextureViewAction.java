/*
 * Shows the molecule panel's current text-rendering image in a modal dialog with a Close button.
 * execute takes the image from the text renderer and wraps it in a TextTexturePanel sized to that
 * image. It then adds a row holding the close button below the panel and makes the dialog visible.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Shows the text texture in a dialog.
 */
public final class TextureViewAction extends MenuAction {

    /**
     * Initializes a new instance of {@link TextureViewAction}.
     * @param owner
     *  a reference to the parent Application2.
     */
    public TextureViewAction(final Application2 owner) {
        super(owner, "View Text Texture");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        // The renderer's image is handed to the panel as it is, and the panel paints it at its
        // top-left corner.
        BufferedImage texture = app.getMoleculePanel().getTextRenderer().getImage();
        ModalDialog dialog = new ModalDialog(
                app.getFrame(),
                "Text Texture");
        TextTexturePanel panel = new TextTexturePanel(this, texture);
        // The preferred size equals the image size, for example 512 by 256 pixels, so the layout
        // makes room for the whole texture at full scale.
        panel.setPreferredSize(new Dimension(texture.getWidth(), texture.getHeight()));
        dialog.getContentPanel().add(panel, BorderLayout.CENTER);

        Component[] components = new Component[] {
                ComponentFactory.createCloseButton(
                        dialog,
                        "Close")
        };

        dialog.getContentPanel().add(
                ComponentFactory.createButtonPanel(components, null),
                BorderLayout.SOUTH);
        // Makes visible the dialog built above, with the texture in the centre and the close
        // button row at the bottom.
        dialog.setVisible(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void updateMenuItem(final JMenuItem menuItem, final int index) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final KeyStroke getAccelerator() {
        return null;
    }

}
