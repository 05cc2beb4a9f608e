package unnamed;

import java.util.ArrayList;

/**
 * Highlights track elements that were returned by a query.
 */
public final class HighlightQueryCommand extends Command {

    /**
     * The matches are copied at construction, so later changes to the caller's list do not affect
     * redo or undo. Every element must be a SequenceTrack, or the casts below fail.
     */
    private final ArrayList matches = new ArrayList();

    /**
     * Initializes a new instance of {@link HighlightQueryCommand}.
     * @param owner
     *  a reference to the BioDocument this Command belongs to.
     * @param itemMatches
     *  the items that matched the query to be highlighted.
     */
    public HighlightQueryCommand(
            final BioDocument owner,
            final ArrayList itemMatches) {
        super(owner);

        this.matches.addAll(itemMatches);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void redo() {
        // Each track is added to its own owner's highlighted tracks.
        for (final Object o : matches) {
            final SequenceTrack t = (SequenceTrack) o;
            t.getOwner().getFeatures().add(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String getDescription() {
        // For example, three matches give "Highlighted query for 3 matches".
        return "Highlighted query for "
                + matches.size()
                + " matches";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void undo() {
        // Undo removes each matched track from its owner's highlighted tracks.
        for (final Object o : matches) {
            final SequenceTrack t = (SequenceTrack) o;
            t.getOwner().getFeatures().remove(t);
        }
    }

}
