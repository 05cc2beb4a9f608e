package unnamed;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

/**
 * Lists only the enabled sequences whose type matches the model's type. The box item at each index
 * is the sequence at that index in sequences.
 */
public final class SequenceTypeComboBox extends JComboBox {
    final ArrayList sequences = new ArrayList(); //Sequences listed in the combobox
    /**
     * The last accepted selection, which the listener reverts to when a choice is rejected.
     */
    int selectedIndex = 0; //Value of selected item
    final BioDocument project;
    final SequenceTypeComboBox self = this; //Allows innerclass to access
    private ActionListener listener;

    /**
     * Constructor which creates and populates the combobox and selects the sequence with the given seed
     * @param project Document representing the entire workspace including one or more sequence documents
     * @param sequences arraylist of all sequences in current document
     * @param seed the seed of the sequence to select initially
     */
    public SequenceTypeComboBox(BioDocument project, ArrayList sequences, int seed) {
        this.project = project;
        populate(sequences);
        //Select the listed sequence whose seed matches
        for (BioSequence obj : ((ArrayList<BioSequence>) this.sequences)) {
            BioSequence node = obj;
            // If no sequence has the seed, selectedIndex stays 0. If several do, the last one
            // wins.
            if (node.getSeed() == seed) {
                selectedIndex = this.sequences.indexOf(node);
                setSelectedIndex(selectedIndex);
            }
        }
        // The listener is added after populating, because adding the first item selects it and
        // fires an action event.
        listener = new SequenceComboListener(this);
        this.addActionListener( listener );
    }

    /**
     * populates the combobox with all enabled sequences of current type
     * @param sequences array list of holding all sequences to be compared
     */
    private void populate(ArrayList sequences) {
        // An empty list, or one where every entry is filtered out, leaves the box without items.
        boolean empty = !sequences.isEmpty() ? false : true;
        if (!empty) {
            for (BioSequence object : ((ArrayList<BioSequence>) sequences)) {
                BioSequence enumerator = object;
                if (enumerator.isEnabled() && enumerator.getType() == project.getModel().getType()) {
                    this.sequences.add( enumerator );
                    this.addItem(enumerator.getTitle());
                }
            }
        }
    }
}
