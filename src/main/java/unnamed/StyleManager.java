/*
 * Offers two choices, the current or the default settings, and conforms drawables to the
 * configurable settings. apply resets the settings first when the defaults are chosen, gathers the
 * document's atoms, bonds and shapes as asked, and hands them to matchStyle. matchStyle turns
 * atoms into their molecules, copies each matching setting into every drawable's style properties,
 * and keeps one PropertyChangeCommand per drawable that changed.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The chemical document settings that a drawing can be conformed to: the settings in force now,
 * or the default settings. Conforming gives each drawn object the values of the settings of the
 * same kind and name, as one undoable property change per object.
 */
public final class StyleManager {
	private static final String CURRENT = "Current Document Settings";
	private static final String DEFAULTS = "Default Document Settings";
	private static final StyleManager instance = new StyleManager();

	public static StyleManager getInstance() {
		return instance;
	}

	public final void populate(final SeparatorComboBox box) {
		box.addItem(CURRENT);
		box.addItem(DEFAULTS);
	}

	/**
	 * Makes the chosen settings the document's and conforms the whole drawing to them; gives the
	 * property changes made.
	 */
	public final ArrayList apply(final Object style, final AppContext context, final boolean molecules, final boolean shapes) {
		// Choosing the defaults resets every configurable first, so the document keeps the
		// defaults afterwards, not only this drawing.
		if (DEFAULTS.equals(style)) {
			for (final CommandEvent setting : Constants.configurables) {
				setting.reset();
			}
		}
		final ArrayList atoms = new ArrayList();
		final ArrayList bonds = new ArrayList();
		if (molecules) {
			for (final Object m : context.getDocument().getMolecules()) {
				atoms.addAll(((Context) m).getAtoms());
				bonds.addAll(((Context) m).getBonds());
			}
		}
		// undoable is false here, so the returned changes are left for the caller to put on the
		// undo history.
		return matchStyle(context, atoms, bonds, shapes ? context.getDocument().getAnnotations() : new ArrayList(), false);
	}

	/**
	 * Conforms the molecules of the atoms, the bonds and the shapes to the document settings. With
	 * undoable, the changes go onto the undo history as one step.
	 */
	public static ArrayList matchStyle(final AppContext context, final ArrayList atoms, final ArrayList bonds,
			final ArrayList shapes, final boolean undoable) {
		final ArrayList<Drawable> drawables = new ArrayList<>();
		for (final Object a : atoms) {
			// Atoms stand for their molecule. Each molecule is listed once however many of its
			// atoms are given, and one that is not Drawable is skipped.
			final Context molecule = ((Atom3) a).getContainer();
			if (molecule instanceof Drawable && !drawables.contains(molecule)) {
				drawables.add((Drawable) molecule);
			}
		}
		// Bonds and shapes are added as given, with no check for repeats.
		for (final Object o : bonds) {
			if (o instanceof Drawable) {
				drawables.add((Drawable) o);
			}
		}
		for (final Object o : shapes) {
			if (o instanceof Drawable) {
				drawables.add((Drawable) o);
			}
		}
		final ArrayList<Command> changes = new ArrayList<>();
		for (final Drawable d : drawables) {
			// The command is made before the properties are overwritten, and captureNewState
			// follows the copy; hasSameProperties then compares across that order.
			final PropertyChangeCommand change = new PropertyChangeCommand(context, d);
			for (final CommandEvent property : (ArrayList<CommandEvent>) d.getStyleProperties()) {
				for (final CommandEvent setting : Constants.configurables) {
					// A property takes a setting's value only when both class and name agree. A
					// property with no such setting keeps its value.
					if (setting.getClass() == property.getClass() && setting.getName().equals(property.getName())) {
						property.copyFrom(setting);
					}
				}
			}
			change.captureNewState();
			// a drawable that had the settings already makes no step
			if (!change.hasSameProperties()) {
				changes.add(change);
			}
		}
		// Nothing is pushed when no drawable changed. The properties are changed on the drawables
		// even when undoable is false.
		if (undoable && !changes.isEmpty()) {
			context.getUndoManager().push(new CompoundAction(context, "Match Style", changes), true);
		}
		return changes;
	}
}
