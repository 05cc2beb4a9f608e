/*
 * Imports parsed molecules into the 3D document as one undoable command. Flat molecules, with
 * every z at zero, may get 3D coordinates from the Cactus generator after a yes/no question. 3D
 * molecules wider than 2 are scaled down and flipped in y. apply keeps the paste item enabled only
 * while the clipboard offers plain text.
 */
package unnamed;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

public final class Import3DAction
	extends EnableableAction
{
	private static final Cactus3DGenerator generator = new Cactus3DGenerator();
	private Application2 app;

	public Import3DAction(Application2 app) {
		super(app);
		this.app = app;
	}


	@Override
	protected final void apply(ActionState data, boolean enabled) {
		if (app.getMainMenu().getViewMenu() != null) {
			app.getMainMenu().getViewMenu().getPasteItem()
				.setActionEnabled(data.getTransferable()
					.isDataFlavorSupported(ClipboardPasteHandler.plainTextFlavor));
		}
	}


	/**
	 * The question is asked only at the first flat molecule of a call. Cancel there returns
	 * without importing anything, and later flat molecules go to the generator without asking.
	 * Generator failures are printed. Afterwards the command is run and pushed onto the undo
	 * history, the camera is fitted and the menus are updated. Nothing happens when both lists are
	 * empty.
	 */
	public final void importMolecules(ArrayList atoms, ArrayList bonds) {
		if (!atoms.isEmpty() || !bonds.isEmpty()) {
			ArrayList options = new ArrayList(atoms.size());
			boolean warnedAboutZ = true;
			for (Iterator i = atoms.iterator(); i.hasNext();) {
				MutableIC3Options current = null;

				Molecule2 m = (Molecule2)i.next();
				// A single nonzero z marks the molecule as 3D.
				boolean flatZ = true;

				for (Iterator j = m.getAtoms().iterator(); j.hasNext();) {
					Atom3 atom = (Atom3)j.next();
					if (atom.getCoordinates().z != 0) {
						flatZ = false;
					}
				}

				if (flatZ) {
					boolean cactus3D = false;

					if (warnedAboutZ) {
						warnedAboutZ = false;

						Message message = new Message("2D Coordinates",
													  "It appears this content does not contain 3D coordinates. Should 3D coordinates be generated (uses NIH Cactus)?");
						app.getWindowHost();
						MessageDialog dialog = new MessageDialog(MessageType.QUESTION_YES_NO,
																 message,
																 null,
																 null);
						dialog.show();
						if (dialog.getResult() == DialogResult.CANCEL) {
							return;
						}
						else {
							cactus3D = dialog.getResult() == DialogResult.YES;
						}
					}
					else {
						cactus3D = true;
					}

					if (cactus3D) {
						try {
							current = Cactus3DGenerator.generate(m, true);
						}
						catch (MetadataParseException e1) {
							e1.printStackTrace();
						}
						catch (ParseFailure e1) {
							e1.printStackTrace();
						}
						catch (EmptyFileMessage e1) {
							e1.printStackTrace();
						}
						catch (IOException e1) {
							e1.printStackTrace();
						}
						catch (ParseException e1) {
							e1.printStackTrace();
						}
					}
					else {
						current = m.getOptions();
					}
				}
				else {
					// must be 3D... do we need to scale?
					current = m.getOptions();

					// if larger than 2 ang, then scale down
					if (m.getMaxExtent(false) > 2f) {
						// Each coordinate is divided by the factor and y is negated. For example,
						// with factor 2 the point (4, 6, 2) becomes (2, -3, 1).
						float factor = AppUtils.scaleFactor(false);
						for (Iterator j = current.getAtoms().iterator(); j.hasNext();) {
							Atom3 atom = (Atom3)j.next();
							atom.getCoordinates().scale(1 / factor);
							atom.getCoordinates().y = -atom.getCoordinates().y;
						}
					}
				}

				// reset origins
				current.setOrigin(new Point3f());
				options.add(current);
			}

			MoleculeCommand command = new MoleculeCommand(app,
														  options,
														  new ArrayList(0));
			command.redo();
			app.getUndoHistory().push(command, true);
			app.getMoleculePanel().fitCamera();

			app.setUp();
		}
	}


	/**
	 * Adds already prepared options and bonds as one undoable command, with no conversion and no
	 * camera fit.
	 */
	public final void addMolecules(ArrayList options, ArrayList bonds) {
		MoleculeCommand command = new MoleculeCommand(app, options, bonds);
		command.redo();
		app.getUndoHistory().push(command, true);

		app.setUp();
	}
}
