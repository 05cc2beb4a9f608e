/*
 * Undoable command that edits the text of a bracket's overlay and copies it onto the overlay of
 * the bond behind that overlay. The constructor snapshots the text as it stands. captureText must
 * be called after the edit to record the new text. apply then writes the recorded text to both
 * overlays, and undo writes the snapshot back to both.
 */
package unnamed;

public final class BracketTextEdit extends Command {

    private final DrawableBond bracket;
    private final String originalText;
    private String currentText;

    public BracketTextEdit(AppContext controller, DrawableBond bracket) {

        super(controller);
        this.bracket = bracket;
        // A null bracket or a missing overlay leaves the snapshot null; apply and undo check the
        // same condition again before writing.
        this.originalText = ((bracket != null)
                && (bracket.getOverlay() != null)) ? bracket.getOverlay()
                .getText() : null;
    }

    /**
     * apply writes whatever this captured last, so call it once the edit is done.
     */
    public final void captureText() {

        if ((bracket != null) && (bracket.getOverlay() != null)) {
            this.currentText = bracket.getOverlay().getText();
        }
    }

    @Override
    public final void apply() {

        if ((bracket != null) && (bracket.getOverlay() != null)) {
            bracket.getOverlay().setText(this.currentText);
            bracket.getOverlay().getBond().getOverlay()
                    .setText(this.currentText);
        }
    }

    @Override
    public final String describe() {

        StringBuilder b = new StringBuilder("Changed bracket text from <b>");

        b.append(originalText);
        b.append("</b> to <b>");
        b.append(currentText);
        return b.append("</b>").toString();
    }

    @Override
    public final void undo() {

        if ((bracket != null) && (bracket.getOverlay() != null)) {
            bracket.getOverlay().setText(originalText);
            bracket.getOverlay().getBond().getOverlay().setText(originalText);
        }
    }
}
