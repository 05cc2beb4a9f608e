/*
 * For each arrow, gathers the distinct molecules of its reactant and product atoms and queues an
 * ArrowItem and TranslateCommand steps into products. When the row fits within
 * Constants.layout.value the products follow the arrow on one line; otherwise they form a second
 * line, and a final command on every atom plus the arrow centres the result.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point2f;

/**
 * Lays out each reaction in a row: reactants left of x = 0, the arrow from 0 to arrowWidth, then
 * products. The row is then centred within Constants.layout.value.
 */
public final class ReactionDiagramLayout extends ReactionCleaner {

    public ReactionDiagramLayout(final ArrowShape reaction) {
        super(reaction);
    }

    @SuppressWarnings("unchecked")
    public ReactionDiagramLayout(final ArrayList reactions) {
        super(reactions);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected final void performCleaning() {
        for (final Iterator i = reactions.iterator(); i.hasNext();) {
            final ArrowShape arrow = (ArrowShape) i.next();
            final ArrayList reactants = new ArrayList(arrow.getReactants()
                    .size());
            // Atoms without a molecule are skipped, and each molecule is listed once, in
            // first-seen order, however many of its atoms the arrow names.
            for (final Iterator j = arrow.getReactants().iterator(); j.hasNext();) {
                final Atom4 atom = (Atom4) j.next();
                if (atom.getMolecule() == null
                        || reactants.contains(atom.getMolecule())) {
                    continue;
                } else {
                    reactants.add(atom.getMolecule());
                }
            }
            final ArrayList productMolecules = new ArrayList(arrow.getProducts().size());
            for (final Iterator j = arrow.getProducts().iterator(); j.hasNext();) {
                Atom4 atom = (Atom4) j.next();
                if (atom.getMolecule() == null
                        || productMolecules.contains(atom.getMolecule())) {
                    continue;
                } else {
                    productMolecules.add(atom.getMolecule());
                }
            }
            float topWidth = arrow.getTopLabel() == null ? 0
                    : (float) FontUtil.getTextBounds(null, arrow.getTopLabel().getText(),
                            arrow.getFont()).getWidth();
            float bottomWidth = arrow.getBottomLabel() == null ? 0
                    : (float) FontUtil.getTextBounds(null,
                            arrow.getBottomLabel().getText(), arrow.getFont())
                            .getWidth();
            // Example: padding 5 with labels 40 and 25 wide gives an arrow 50 wide; with no labels
            // it is 2 * padding.
            float arrowWidth = 2 * arrow.getPadding()
                    + Math.max(topWidth, bottomWidth);

            products.add(new ArrowItem(null, arrow.getArrowPath(), new Point2f(
                    0, 0), arrow.getArrowStyle(), new Point2f(arrowWidth, 0),
                    arrow));

            final float spacing = arrow.getSpacing()
                    * (arrow.isDoubleSpaced() ? 2 : 1);
            // Walks left from spacing / 2 to find where the first reactant starts. Example:
            // spacing 10 and widths 30 and 40 give 5 - 40 - 50 = -85, so the reactants span -85 to
            // -5, the last ending spacing / 2 left of the arrow.
            float currentLeft = spacing / 2;

            for (final Iterator j = reactants.iterator(); j.hasNext();) {
                final Molecule2 molec = (Molecule2) j.next();
                currentLeft -= molec.getBoundingBox().getWidth() + spacing;
            }

            final float reactantStart = currentLeft;
            float maxReactantHeight = 0;
            final ArrayList allAtoms = new ArrayList();

            for (final Iterator j = reactants.iterator(); j.hasNext();) {
                final Molecule2 molec = (Molecule2) j.next();
                allAtoms.addAll(molec.getAtoms());
                final Rectangle2D bounds = molec.getBoundingBox();
                maxReactantHeight = (float) Math.max(maxReactantHeight, bounds.getHeight());
                final TranslateCommand command = new TranslateCommand(null,
                        molec.getAtoms(), new ArrayList(0));

                // Puts the box centre at the middle of its slot in x and at y = 0, so every
                // reactant sits on the arrow's line.
                command.translate((float) (currentLeft + bounds.getWidth() / 2 - bounds.getCenterX()),
                        (float) -bounds.getCenterY());
                products.add(command);

                currentLeft += bounds.getWidth() + spacing;
            }

            // Products start spacing / 2 right of the arrow's end; their commands wait in
            // productCommands because they are used only when the row fits.
            currentLeft = arrowWidth + spacing / 2;
            final ArrayList productCommands = new ArrayList(productMolecules.size());
            float maxProductHeight = 0;

            for (final Iterator j = productMolecules.iterator(); j.hasNext();) {
                final Molecule2 molec = (Molecule2) j.next();

                allAtoms.addAll(molec.getAtoms());
                final Rectangle2D bounds = molec.getBoundingBox();
                maxProductHeight = (float) Math.max(maxProductHeight,
                        bounds.getHeight());

                final TranslateCommand command = new TranslateCommand(null,
                        molec.getAtoms(), new ArrayList(0));

                command.translate((float) (currentLeft + bounds.getWidth() / 2 - bounds.getCenterX()),
                        (float) -bounds.getCenterY());
                productCommands.add(command);

                currentLeft += bounds.getWidth() + spacing;
            }

            // totalWidth is the right edge of the last product; with no products it is arrowWidth
            // - spacing / 2.
            float totalWidth = currentLeft - spacing;
            final ArrayList selection = new ArrayList(1);
            selection.add(arrow);

            if (totalWidth - reactantStart < Constants.layout.value) {

                products.addAll(productCommands);

                final TranslateCommand command = new TranslateCommand(null,
                        allAtoms, selection);
                // Moves everything so the row's midpoint lands at Constants.layout.value / 2: a
                // row from -85 to 115 with a layout of 600 moves by 300 - 15 = 285. The vertical
                // move is the arrow's offset y.
                command.translate(Constants.layout.value / 2 - (reactantStart + totalWidth)
                        / 2, arrow.getOffset().y);
                products.add(command);
            } else {
                // too wide: place the products below the reactants
                currentLeft = reactantStart
                        + (arrowWidth - reactantStart) / 2
                        - (totalWidth - spacing - arrowWidth) / 2;
                // Separates the two centre lines by half the tallest reactant, one spacing and
                // half the tallest product.
                float shift = maxReactantHeight / 2 + spacing + maxProductHeight / 2;

                for (final Iterator j = productMolecules.iterator(); j.hasNext();) {

                    final Molecule2 molec = (Molecule2) j.next();
                    final Rectangle2D bounds = molec.getBoundingBox();
                    final TranslateCommand command = new TranslateCommand(null,
                            molec.getAtoms(), new ArrayList(0));

                    command.translate((float) (currentLeft + bounds.getWidth() / 2 - bounds.getCenterX()),
                            shift - (float) bounds.getCenterY());
                    products.add(command);

                    currentLeft += bounds.getWidth() + spacing;
                }

                final TranslateCommand command = new TranslateCommand(null,
                        allAtoms, selection);
                // Centres the span from reactantStart to arrowWidth at Constants.layout.value / 2,
                // since (layout - reactantStart - arrowWidth) / 2 is layout / 2 minus that span's
                // midpoint.
                command.translate((Constants.layout.value - reactantStart
                        - arrowWidth) / 2, arrow.getOffset().y);
                products.add(command);
            }
        }
    }
}
