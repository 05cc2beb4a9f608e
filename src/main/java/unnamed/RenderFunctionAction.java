package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A MenuAction class that asks for a function and renders it
 * as a surface.
 */
public final class RenderFunctionAction extends MenuAction {

    /**
     * Initializes a new instance of {@link RenderFunctionAction}.
     * @param owner A reference to the top-level application container.
     */
    public RenderFunctionAction(final Application2 owner) {
        super(owner, "Render Function");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void execute() {
        final MessageType type = MessageType.QUESTION_STRING_INPUT;
        final String title = "Render Function";
        final Message msg = new Message(
                title,
                "What function would you like to render?");
        final MessageDialog dialog = new MessageDialog(
                type,
                msg,
                app.getFrame(),
                null);
        dialog.display();
        // The input goes straight to the parser. An empty or missing answer is not checked here.
        final String s = dialog.getInput();
        final FunctionParser parser = new FunctionParser(s);
        final ParsedFunction node = new ParsedFunction(parser);
        final SurfaceRenderable surface = new SurfaceRenderable(node);


        // The new surface takes the place of the existing ones, which stay when the answer is
        // cancelled or cannot be parsed. This change is not recorded with the undo manager.
        app.getModel().getSurfaces().clear();
        app.getModel().getSurfaces().add(surface);
        // The camera is refit after the surface is added, so the new surface is in view.
        app.getMoleculePanel().fitCamera();
        app.redraw();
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
