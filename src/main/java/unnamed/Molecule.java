/*
 * Holds two raw lists, of atoms and of bonds. The getters return the lists themselves, so callers
 * add to and read them in place.
 */
package unnamed;

import java.util.ArrayList;

public final class Molecule {

   private static final Registry EMPTY = new Registry();
   private ArrayList atoms = new ArrayList(), bonds = new ArrayList();
   
   /**
    * True if either list has an entry.
    */
   public final boolean hasContents() {
      return !(atoms.isEmpty() && bonds.isEmpty());
   }
   
   public final ArrayList getAtoms() {
      return atoms;
   }
   
   public final ArrayList getBonds() {
      return bonds;
   }
}
