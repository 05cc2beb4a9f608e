package unnamed;

/**
 * <code>OptionItem</code> is an entry of the options tree. It provides the panel, the children, a
 * title and a description.
 */
public interface OptionItem {

    /**
     * This page is shown when this entry is selected in the tree.
     */
    public PreferencePage getPanel();

    public OptionItem[] getChildren();

    public boolean isLeaf();

    public String getTitle();

    public String getDescription();

}
