/*
 * Holds action fields that MainMenu assigns and reads for its view menu; getSubmenu and getItemK
 * both return itemK.
 */
package unnamed;

public final class DisplayMenu extends ToolMenu {
   
   protected CopyCutAction itemG;
   protected CopyCutAction itemH;
   protected NoOpAction2 itemI;
   
   protected EmptyAction itemJ;
   private SubmenuAction itemK;

   public final EmptyAction getItemJ() {
      return itemJ;
   }

   public final SubmenuAction getItemK() {
      return itemK;
   }
      
   @Override
   public final MenuAction getSubmenu() {
      return itemK;
   }   
}
