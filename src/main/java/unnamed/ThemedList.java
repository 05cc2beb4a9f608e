/*
 * A JList styled by ComponentFactory.styleList and drawn with a ThemedListRenderer bound to this
 * list.
 */
package unnamed;

import javax.swing.JList;

public final class ThemedList
        extends JList {
    public ThemedList() {
        super();
        ComponentFactory.styleList(this);
        setCellRenderer(new ThemedListRenderer(this, (byte) 0));
    }
}
