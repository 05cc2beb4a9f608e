/*
 * Base menu that holds action references and returns them through getters. Only
 * supercellDialogAction, placeholderAction and refreshMenuItem are protected, so subclasses and
 * classes in this package assign them: DebugMenu sets placeholderAction and MainMenu sets
 * supercellDialogAction.
 */
package unnamed;

import javax.swing.JMenu;

public class ItemMenu extends JMenu { 
   
   private NewWindowAction itemI;
   private CloseAction itemJ;

   private ItemDAction itemD; 
   private ItemEAction itemE; 
   private ItemFAction itemF; 
   
   private ItemGAction itemG;
   private ItemHAction itemH; 

   private ItemAAction itemA; 
   private ItemBAction itemB; 
   private ItemCAction itemC; 
      
   private XCommandAction itemP;
   
   private ZCommandAction itemK;
   private YCommandAction itemL; 
   
   private ItemMAction itemM;
   private ItemNAction itemN;
   
   private ACommandAction itemO;
   
   /**
    * MainMenu adds this to its Tools menu and enables it only when the scene's file path equals
    * the CIF descriptor name.
    */
   protected SupercellDialogAction supercellDialogAction;
 
   /**
    * The disabled Shaders header that DebugMenu builds; MainMenu's popup menu also starts with it.
    */
   protected PlaceholderAction placeholderAction;
   
   protected RefreshMenuItem refreshMenuItem;
   
   public ItemAAction getItemA() {
      return itemA;
   }

   public ItemBAction getItemB() {
      return itemB;
   }
   
   public ItemCAction getItemC() {
      return itemC;
   }
   
   public MenuAction getItemD() {
      return itemD;
   }
   
   public MenuAction getItemE() {
      return itemE;
   }
   
   public MenuAction getItemF() {
      return itemF;
   }     
   
   public ItemGAction getItemG() {
      return itemG;
   }
   
   public ItemHAction getItemH() {
      return itemH;
   }

   public NewWindowAction getItemI() {
      return itemI;
   }
   
   public CloseAction getItemJ() {
      return itemJ;
   }

   public ZCommandAction getItemK() {
      return itemK;
   }

   public YCommandAction getItemL() {
      return itemL;
   }   
   
   public ItemMAction getItemM() {
      return itemM;
   }
   
   public ItemNAction getItemN() {
      return itemN;
   }   
   
   public ACommandAction getItemO() {
      return itemO;
   }
   
   public XCommandAction getItemP() {
      return itemP;
   }
   
   /**
    * getItemQ returns refreshMenuItem; there is no itemQ field.
    */
   public RefreshMenuItem getItemQ() {
      return refreshMenuItem;
   }   
}
