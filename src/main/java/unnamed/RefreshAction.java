/*
 * Check box menu action that applies its owner's preset, marks the renderers dirty, runs setup
 * then teardown on each model group and redraws.
 */
package unnamed;

import java.util.Iterator;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class RefreshAction extends MenuAction {

	private MenuOwner owner;

	/**
	 * A check box item for the mesh quality preset owner, checked while that preset is in use.
	 */
	public RefreshAction(Application2 app, String name, MenuOwner owner) {
		super(app, name, true);
		this.owner = owner;
	}

	@Override
	public final void perform() {
		this.owner.apply();
        this.app.getGui();
        this.app.getMoleculePanel().getRenderers().setDirty(true);
        Iterator it = this.app.getModel().getGroups().iterator();
        while (it.hasNext()) {
			Widget optimizer = (Widget) it.next();
            optimizer.setup();
        	optimizer.teardown();
        }
        this.app.redraw();
	}

	@Override
	public final void setup(JMenuItem menuItem) {
	}

	@Override
	public final void update(JMenuItem menuItem, int selectedIndex) {
        // Checked only while the owner's resolution equals the current mesh atom resolution
        // setting, so among owners with distinct resolutions at most one item is checked.
        menuItem.setSelected(this.owner.resolution == SettingsRegistry.meshAtomsResolution.value);
	}

	@Override
	public final String getIconPath() {
		return null;
	}

	@Override
	public final KeyStroke getKeyStroke() {
		return null;
	}
}
