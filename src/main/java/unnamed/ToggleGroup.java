/*
 * Sets or clears selection on each CheckOption in members. deselectAll also unchecks each one, but
 * does nothing while EditState.isDefaultEditor returns true.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Members are cast to CheckOption, so any other element type throws ClassCastException.
 */
public final class ToggleGroup extends ContentPane {
	
	private ArrayList members;
	
	@Override
	public final void deselectAll() {
		if(!EditState.isDefaultEditor()) {
			CheckOption primary = null;
			if(primary != null) {
				primary.setChecked(false);
				primary.setSelected(false);
			}
			for(Object item : members) {
				CheckOption member = (CheckOption)item;
				member.setChecked(false);
				member.setSelected(false);
			}
		}
	}
	
	/**
	 * Only selection changes here; checked states are left as they are, and no editor-state test
	 * applies.
	 */
	public final void selectAll() {
		CheckOption primary = null;
		if(primary != null) {
			primary.setSelected(true);
		}
		for(Object item : members) {
			CheckOption member = (CheckOption)item;
			member.setSelected(true);
		}
	}
}
