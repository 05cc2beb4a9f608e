package unnamed;

import java.util.ArrayList;

/**
 * Members are cast to CheckBoxOption, so any other element type throws ClassCastException.
 */
public final class ToggleGroup extends ContentPane {
	
	private ArrayList members;
	
	@Override
	public final void deselectAll() {
		if(!Activation.isDefaultEditor()) {
			CheckBoxOption primary = null;
			primary.setChecked(false);
			ButtonBar.setSelected(primary, false);
			for(Object item : members) {
				CheckBoxOption member = (CheckBoxOption)item;
				member.setChecked(false);
				ButtonBar.setSelected(member, false);
			}
		}
	}
	
	/**
	 * Changes only the button bar selection, not the checked state.
	 */
	public final void selectAll() {
		CheckBoxOption primary = null;
		ButtonBar.setSelected(primary, true);
		for(Object item : members) {
			CheckBoxOption member = (CheckBoxOption)item;
			ButtonBar.setSelected(member, true);
		}
	}
}
