/*
 * A preference page that keeps a list of check options. resetDefaults unchecks and applies each
 * option, but only when the editor is not the default one. selectAll applies a checked state to
 * each option.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ListIterator;

public final class SelectionSync extends PreferencePage {
   
   private ArrayList selections = new ArrayList();

   @Override
   public final void resetDefaults() {
      if (!EditState.isDefaultEditor()) {
         // The page builds no option ahead of its list, so there is none to reset.
         CheckOption primary = null;
         if (primary != null)
            primary.setChecked(false);
         ComponentFactory.applyCheckOption(primary,
                                           false);
         // Each option is first unchecked and then passed to applyCheckOption with false, so both
         // the option and whatever the factory updates agree.
         for (ListIterator it = selections.listIterator(); it.hasNext(); ) {
            CheckOption s;
            (s = (CheckOption)it.next()).setChecked(false);
            ComponentFactory.applyCheckOption(s,
                                              false);
         }
      }
   }
   
   public final void selectAll() {
      // null goes in the slot where resetDefaults passes its primary option.
      ComponentFactory.applyCheckOption(null,
                                        true);
      for (ListIterator it = selections.listIterator(); it.hasNext(); ) {
         CheckOption s;
         // Unlike resetDefaults, this does not call setChecked; it only applies true through the
         // factory.
         ComponentFactory.applyCheckOption(s = (CheckOption)it.next(),
                                           true);
      }
   }
}
