/*
 * Groups the editor's commands into four inner classes whose MenuAction fields are built once,
 * with the editor, and handed out by getters. Most commands pick their targets through atoms and
 * molecules, build a Command and pass it to record, which applies it, pushes it onto the undo
 * manager and refreshes. Clean Reactions applies its steps itself and pushes them as one compound.
 * Conform Selection changes the selection directly, without record.
 */
package unnamed;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;

/**
 * The structure, document, edit and reaction commands of the 2D editor that its tool bar buttons
 * run. Each works on the selection, or on the whole drawing when nothing is selected, and goes
 * onto the undo history as one step.
 */
public final class EditorActions
{
	private final AppContext app;
	private final Structure structureActions;
	private final Document documentActions;
	private final Edit editActions;
	private final Reactions reactionActions;

	public EditorActions(final AppContext app)
	{
		this.app = app;
		this.structureActions = new Structure();
		this.documentActions = new Document();
		this.editActions = new Edit();
		this.reactionActions = new Reactions();
	}

	public final Structure getStructureActions()
	{
		return this.structureActions;
	}

	public final Document getDocumentActions()
	{
		return this.documentActions;
	}

	public final Edit getEditActions()
	{
		return this.editActions;
	}

	public final Reactions getReactionActions()
	{
		return this.reactionActions;
	}

	/** The selected atoms, or all atoms of the drawing when none are selected. */
	private ArrayList atoms()
	{
		// Returns a new list either way, so a command may change it without touching the selection
		// or the document's atom list. molecules casts each element to Atom4.
		return new ArrayList(this.app.getSelection().getAtoms().isEmpty() ? this.app.getDocument().getAtomList() : this.app.getSelection().getAtoms());
	}

	/** The molecules of those atoms, each once. */
	private ArrayList<Molecule2> molecules()
	{
		// Molecules are kept in order of first appearance. Atoms with no molecule are skipped, and
		// the contains check is linear for each atom.
		final ArrayList<Molecule2> molecules = new ArrayList<Molecule2>();
		for (final Object atom : this.atoms())
		{
			final Molecule2 molecule = ((Atom4) atom).getMolecule();
			if (molecule != null && !molecules.contains(molecule))
			{
				molecules.add(molecule);
			}
		}
		return molecules;
	}

	/** Hydrogens, 2D clean-up and name labels of structures. */
	public final class Structure
	{
		private final Hydrogens hydrogenActions = new Hydrogens();
		private final Cleanup cleanupActions = new Cleanup();

		/** Puts the name of each structure in a label under it. */
		private final MenuAction autoLabelAction = new MenuAction(EditorActions.this.app, "Attach Name Label")
		{
			@Override
			public void perform()
			{
				final Scene document = EditorActions.this.app.getDocument();
				final ArrayList shapes = new ArrayList();
				for (final Molecule2 molecule : EditorActions.this.molecules())
				{
					final String name;
					try
					{
						name = new MoleculeNamer().nameMolecule(molecule);
					}
					catch (final NamingException e)
					{
						// A structure that cannot be named gets no label, but the others still do.
						continue;
					}
					final Rectangle2D box = molecule.getBoundingBox();
					// The label sits at the box's left edge, half a bond length past its largest
					// y. For a box with minX 10 and maxY 50 and a bond length of 30, it goes at
					// (10, 65).
					final Label label = new Label(new Point2f((float) box.getMinX(), (float) box.getMaxY() + Constants.BOND_LENGTH.value / 2f));
					label.setLabel(name, null, true);
					// The label is tied to the first atom of the structure.
					label.attachTo(molecule.getAtoms().get(0));
					shapes.add(label);
				}
				// Nothing is recorded when no structure could be named.
				if (!shapes.isEmpty())
				{
					// One step covers all the labels, so one undo takes them all away.
					EditorActions.this.record(new ToolManager.StructureEdit(EditorActions.this.app, "Attached name labels", new ArrayList(), new ArrayList(), shapes, true));
				}
			}
		};

		public final Hydrogens getHydrogenActions()
		{
			return this.hydrogenActions;
		}

		public final MenuAction getAutoLabelAction()
		{
			return this.autoLabelAction;
		}

		public final Cleanup getCleanupActions()
		{
			return this.cleanupActions;
		}
	}

	/** Adding and removing the hydrogens of structures. */
	public final class Hydrogens
	{
		private final MenuAction addAction = new MenuAction(EditorActions.this.app, "Add Hydrogens")
		{
			@Override
			public void perform()
			{
				// Works on the selected atoms, or on all atoms when none are selected.
				final HydrogenPlacer placer = new HydrogenPlacer(EditorActions.this.atoms());
				// Explicit hydrogens are asked for when the implicit-hydrogen setting is off.
				placer.setExplicitHydrogens(!Constants.implicitHydrogens.value);
				placer.addHydrogens();
				placer.applyToEditor(EditorActions.this.app);
			}
		};

		private final MenuAction removeAction = new MenuAction(EditorActions.this.app, "Remove Hydrogens")
		{
			@Override
			public void perform()
			{
				final HydrogenPlacer placer = new HydrogenPlacer(EditorActions.this.atoms());
				placer.removeHydrogens();
				placer.applyToEditor(EditorActions.this.app);
			}
		};

		public final MenuAction getAddAction()
		{
			return this.addAction;
		}

		public final MenuAction getRemoveAction()
		{
			return this.removeAction;
		}
	}

	/** 2D clean-up of structures. */
	public final class Cleanup
	{
		/** Lays each structure out anew in 2D, keeping its centre. */
		private final MenuAction optimize2DAction = new MenuAction(EditorActions.this.app, "Clean 2D")
		{
			@Override
			public void perform()
			{
				// atoms, before and after stay aligned by index, with one entry per atom.
				final ArrayList<Atom4> atoms = new ArrayList<Atom4>();
				final ArrayList<Point3f> before = new ArrayList<Point3f>();
				final ArrayList<Molecule2> molecules = EditorActions.this.molecules();
				for (final Molecule2 molecule : molecules)
				{
					for (final Atom4 atom : molecule.getAtoms())
					{
						atoms.add(atom);
						// Each position is copied before the molecule's layout moves the atom.
						before.add(new Point3f(atom.getCoordinates()));
					}
					new StructureDepictor(molecule).computeLayout();
				}
				final ArrayList<Point3f> after = new ArrayList<Point3f>();
				for (final Atom4 atom : atoms)
				{
					// Read only after all layouts have run, so after holds the new positions.
					after.add(new Point3f(atom.getCoordinates()));
				}
				// The text counts structures, not atoms, as in "Cleaned 2 structures".
				EditorActions.this.record(ToolManager.Tool.move(EditorActions.this.app, "Cleaned " + molecules.size() + " structures", atoms, before, after));
			}
		};

		public final MenuAction getOptimize2DAction()
		{
			return this.optimize2DAction;
		}
	}

	/** Commands on the drawing as a whole. */
	public final class Document
	{
		/** Takes everything off the page. */
		private final MenuAction clearAction = new MenuAction(EditorActions.this.app, "Clear")
		{
			@Override
			public void perform()
			{
				final Scene document = EditorActions.this.app.getDocument();
				// An empty document records no step.
				if (!document.isEmpty())
				{
					// The selection is emptied first, so it holds nothing that this step takes
					// away.
					EditorActions.this.app.getSelection().clear();
					// The document's lists are copied, so the step keeps what they held at this
					// moment even as the document changes.
					EditorActions.this.record(new ToolManager.StructureEdit(EditorActions.this.app, "Cleared the document", new ArrayList(document.getAtomList()),
							new ArrayList(document.getBondList()), new ArrayList(document.getAnnotations()), false));
				}
			}
		};

		public final MenuAction getClearAction()
		{
			return this.clearAction;
		}
	}

	/** Commands on the selected content. */
	public final class Edit
	{
		/** Gives the selection the drawing settings of the document. */
		private final MenuAction conformAction = new MenuAction(EditorActions.this.app, "Conform Selection")
		{
			@Override
			public void perform()
			{
				final Scene selection = EditorActions.this.app.getSelection();
				// Not passed through record; the style change takes effect at once and the view is
				// refreshed.
				StyleManager.matchStyle(EditorActions.this.app, selection.getAtoms(), selection.getBonds(), selection.getShapes(), true);
				EditorActions.this.app.refresh();
			}
		};

		/** Mirrors the selection about its centre, left to right or top to bottom. */
		private final MenuAction flipHorizontalAction = this.flipAction("Flip Horizontal", FlipAxis.HORIZONTAL);
		private final MenuAction flipVerticalAction = this.flipAction("Flip Vertical", FlipAxis.VERTICAL);

		/** Scales the selection about its centre by the percentage that the user gives. */
		private final MenuAction scaleAction = new MenuAction(EditorActions.this.app, "Scale...")
		{
			@Override
			public void perform()
			{
				final Scene selection = EditorActions.this.app.getSelection();
				// No dialog appears when nothing is selected. A cancelled dialog gives null, and
				// then nothing happens.
				final String percent = selection.isEmpty() ? null : JOptionPane.showInputDialog(EditorActions.this.app.getWindow().getFrame(), "Scale the selection to (%):", "100");
				// Only an unsigned number is taken, and zero is refused: "150" and "50." pass,
				// while "-20", "abc" and "0" do not.
				if (percent != null && percent.trim().matches("\\d+(\\.\\d*)?") && Float.parseFloat(percent.trim()) > 0f)
				{
					// For example, "150" gives a factor of 1.5 on all three axes.
					final float factor = Float.parseFloat(percent.trim()) / 100f;
					// The centre of the selected atoms and shapes stays fixed while scaling.
					final Rectangle2D box = GeometryUtil.getBounds(selection.getAtoms(), null, selection.getShapes(), false);
					EditorActions.this.record(new ScaleCommand(EditorActions.this.app, factor, factor, factor, new Point2f((float) box.getCenterX(), (float) box.getCenterY()),
							selection.getAtoms(), selection.getShapes()));
				}
			}
		};

		/** Puts each selected shape behind the structures, or back in front of them. */
		private final MenuAction shapeOrderAction = new MenuAction(EditorActions.this.app, "Send Behind or Bring to Front")
		{
			@Override
			public void perform()
			{
				final ArrayList<Command> steps = new ArrayList<Command>();
				for (final Annotation2 shape : EditorActions.this.app.getSelection().getShapes())
				{
					// One ShapeOrderAction per selected shape, all recorded as one compound step,
					// as in "Changed the order of 3 shapes".
					steps.add(new ShapeOrderAction(EditorActions.this.app, shape));
				}
				if (!steps.isEmpty())
				{
					EditorActions.this.record(new CompoundAction(EditorActions.this.app, "Changed the order of " + steps.size() + " shapes", steps));
				}
			}
		};

		/**
		 * Builds the action for one axis, and both flip fields use it. The command is recorded
		 * only when something is selected.
		 */
		private MenuAction flipAction(final String name, final FlipAxis axis)
		{
			return new MenuAction(EditorActions.this.app, name)
			{
				@Override
				public void perform()
				{
					final Scene selection = EditorActions.this.app.getSelection();
					if (!selection.isEmpty())
					{
						EditorActions.this.record(new FlipCommand(EditorActions.this.app, axis, selection.getAtoms(), selection.getShapes()));
					}
				}
			};
		}

		public final MenuAction getConformAction()
		{
			return this.conformAction;
		}

		public final MenuAction getFlipHorizontalAction()
		{
			return this.flipHorizontalAction;
		}

		public final MenuAction getFlipVerticalAction()
		{
			return this.flipVerticalAction;
		}

		public final MenuAction getScaleAction()
		{
			return this.scaleAction;
		}

		public final MenuAction getShapeOrderAction()
		{
			return this.shapeOrderAction;
		}
	}

	/** Commands on reactions. */
	public final class Reactions
	{
		/** Lays out each reaction of the selection (all when none is selected) in a row. */
		private final MenuAction cleanReactionsAction = new MenuAction(EditorActions.this.app, "Clean Reactions")
		{
			@Override
			public void perform()
			{
				final Scene selection = EditorActions.this.app.getSelection();
				final ArrayList reactions = new ArrayList();
				// Uses the selected shapes when there are any, otherwise all annotations, and
				// keeps only the arrows.
				for (final Annotation2 shape : selection.getShapes().isEmpty() ? EditorActions.this.app.getDocument().getAnnotations() : selection.getShapes())
				{
					if (shape instanceof ArrowShape)
					{
						reactions.add(shape);
					}
				}
				if (!reactions.isEmpty())
				{
					final ArrayList<Command> steps = new ArrayList<Command>();
					for (final Object arrow : reactions)
					{
						final Command implied = EditorActions.this.impliedReaction((ArrowShape) arrow);
						if (implied != null)
						{
							// Applied at once, so the layout below runs on the edited reaction.
							implied.redo();
							steps.add(implied);
						}
					}
					final ReactionDiagramLayout layout = new ReactionDiagramLayout(reactions);
					layout.clean();
					// The layout's result is the last step of the compound.
					steps.add(layout.getResult());
					// The steps have already run, so the compound is pushed directly; passing it
					// to record would redo them again.
					EditorActions.this.app.getUndoManager().push(new CompoundAction(EditorActions.this.app, "Cleaned reactions", steps), true);
					EditorActions.this.app.refresh();
				}
			}
		};

		public final MenuAction getCleanReactionsAction()
		{
			return this.cleanReactionsAction;
		}
	}

	/**
	 * An arrow that names no reactants or products is read as the reaction of the structures
	 * behind its tail (the reactants) and beyond its head (the products); null when it names some.
	 */
	private Command impliedReaction(final ArrowShape arrow)
	{
		// An arrow that already names any reactant or product is left as it is.
		if (!arrow.getReactants().isEmpty() || !arrow.getProducts().isEmpty())
		{
			return null;
		}
		final Point2f start = arrow.getStart();
		final float dx = arrow.getEnd().x - start.x;
		final float dy = arrow.getEnd().y - start.y;
		final ArrayList reactants = new ArrayList();
		final ArrayList products = new ArrayList();
		for (final Molecule2 molecule : this.app.getDocument().getMolecules())
		{
			final Rectangle2D box = molecule.getBoundingBox();
			// where the structure's centre falls along the arrow: below 0 behind it, above 1 beyond
			final double along = ((box.getCenterX() - start.x) * dx + (box.getCenterY() - start.y) * dy) / (dx * dx + dy * dy);
			// For an arrow from (0, 0) to (10, 0), a centre at (-5, 3) gives -0.5 and counts as a
			// reactant, (15, 0) gives 1.5 and counts as a product, and (5, 0) gives 0.5, neither.
			// A zero-length arrow gives 0/0, which is NaN, so no structure is taken.
			if (along < 0)
			{
				reactants.addAll(molecule.getAtoms());
			}
			else if (along > 1)
			{
				products.addAll(molecule.getAtoms());
			}
		}
		return new ReactionEditCommand(this.app, arrow, null, null, reactants, products, true);
	}

	/** Applies the step, records it for undo and shows the result. */
	private void record(final Command step)
	{
		// The step is applied before it is pushed; if redo throws, nothing is pushed or refreshed.
		step.redo();
		this.app.getUndoManager().push(step, true);
		this.app.refresh();
	}
}
