/*
 * Draws its text string as its own icon and, when activated, runs the owning palette's command
 * with that text. A HoverListener is attached in the constructor. When popup is set, the button
 * lives in a CharacterSelectionDialog and ignores low control characters.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public final class MenuItemButton extends ToolbarButton {

   private String text;
   private final String tooltip;
   private final int fontHeight;
   CharacterSelectionDialog popup;
   final CharacterPalette owner;

   public MenuItemButton(CharacterPalette owner, AppContext model, String text, String tooltip, int fontHeight, CharacterSelectionDialog popup) {
      // The icon is refreshed again after popup is assigned.
      this(owner, model, text, tooltip, fontHeight);
      this.popup = popup;
      refreshIcon();
   }

   public MenuItemButton(CharacterPalette owner, AppContext model, String text, String tooltip, int fontHeight) {
      super(model);
      this.owner = owner;
      iconSize = 15;
      setActionEnabled(false);
      if (tooltip != null) {
         setToolTipText(tooltip);
      }
      this.fontHeight = fontHeight;
      this.text = text;
      this.tooltip = tooltip;
      addMouseListener(new HoverListener(this, owner));
      refreshIcon();
   }

   /**
    * Refreshing here makes the new text appear in the icon.
    */
   public final void setText(String text) {
      this.text = text;
      refreshIcon();
   }

   @Override
   protected final void paintIcon(Graphics2D g) {
      int size = Constants.scale(fontHeight);
      int d = Constants.scale(iconSize);
      Font font;
      // The font is chosen from the first character only, so text must be non-empty. The symbol
      // font wins if it can show that character, then bundled DejaVu, then the configured family.
      if (Constants.symbolFont.canDisplay(text.charAt(0))) {
         font = new Font(Constants.symbolFontFamily.value, Font.PLAIN, size);
      } else if (Constants.fontFamily.value.equals("DejaVu")) {
         font = Constants.dejaVuFont.deriveFont(Font.PLAIN, size);
      } else {
         font = new Font(Constants.fontFamily.value, Font.PLAIN, size);
      }
      TextLayout2 layout = new TextLayout2();
      layout.setFont(font);
      layout.drawString(text, 0, 0);
      Rectangle2D bounds = layout.getBounds();
      if (bounds != null) {
         // shrink the font until the text fits into the icon
         while ((bounds.getWidth() > d || bounds.getHeight() > d) && size > 6) {
            layout.reset();
            font = font.deriveFont((float)size--);
            layout.setFont(font);
            layout.drawString(text, 0, 0);
            bounds = layout.getBounds();
         }
         g.setFont(font);
         // This centres the text in a d by d square, using the bottom as baseline. With d=15,
         // width 9 and height 11: x = 7 - 4.5 = 2.5 and y = 7 + 5.5 = 12.5, since d/2 is integer
         // division.
         g.drawString(text, d / 2 - (float)bounds.getWidth() / 2, d / 2 + (float)bounds.getHeight() / 2);
      }
   }

   public final String getText() {
      return text;
   }

   @Override
   protected final String createTooltip() {
      return tooltip;
   }

   @Override
   public final void onAction() {
      // Inside a popup, characters below 33 (space and control codes) do nothing when activated.
      if (popup != null && text.charAt(0) < 33) {
         return;
      }
      CharacterPalette.executeCommand(owner, text, null, false);
   }

   @Override
   protected final String getImagePath() {
      return null;
   }
}
