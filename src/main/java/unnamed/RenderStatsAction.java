/*
 * Menu action that counts the lists of the current ProjectState and shows them, with the two mesh
 * resolution settings, in a message dialog, one figure per line.
 */
package unnamed;

/**
 * Shows what the 3D view holds: counts of atoms, bonds, renderables and surfaces, and the mesh
 * resolutions in use.
 */
public final class RenderStatsAction extends MenuAction {

	public RenderStatsAction(final Application2 owner) {
		super(owner, "Render Stats");
	}

	@Override
	public final void execute() {
		ProjectState state = app.getDocumentState();
		// Each total adds two lists: atoms are molecules plus layers, and bonds are shapes plus
		// palettes; HTML breaks separate the lines.
		String text = "Atoms: " + (state.getMolecules().size() + state.getLayers().size())
			+ "<br>Bonds: " + (state.getShapes().size() + state.getPalettes().size())
			+ "<br>Renderables: " + state.getAnnotations().size()
			+ "<br>Surfaces: " + state.getSurfaces().size()
			+ "<br>Atom mesh resolution: " + SettingsRegistry.meshAtomsResolution.value
			+ "<br>Bond mesh resolution: " + SettingsRegistry.meshBondsResolution.value;
		new MessageDialog(MessageType.MESSAGE, new Message("Render Stats", text), app.getFrame(), null).show();
	}
}
