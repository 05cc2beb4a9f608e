/*
 * Swing panel that exposes a combo box and a ConfigPanel editor through plain getters.
 */
package unnamed;

import javax.swing.JComboBox;
import javax.swing.JPanel;

public class EditorPanel extends JPanel {

	private JComboBox combo;
	
	private ConfigPanel editor;
	
	public ConfigPanel getEditor(){
		return editor;
	}
	
	public JComboBox getCombo() {
		return combo;
	}
}
