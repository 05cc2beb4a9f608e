/*
 * An 80-by-80 tile that loads its picture from the classpath and registers itself in its category
 * list and in the dialog's list of all pictures. On mouse release it becomes the dialog's selected
 * picture, clearing the flag on every other registered item and repainting them. When an app is
 * set, it also loads the picture name into the clipart tool and activates that tool.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * One picture of the bio art dialog. Clicking it makes it the picture that the bio art mode
 * places on the page.
 */
public final class ArtItem extends JComponent {

	final String imageName;
	private final String title;
	private final Image image;
	boolean selected;
	private AppContext app;

	public ArtItem(String imageName, String title, ArrayList category) {
		this.imageName = imageName;
		this.title = title;
		URL url = ArtItem.class.getResource("/materials/images/bioart/" + imageName + ".png");
		// A missing resource leaves image null, and the tile then shows only its title and border.
		image = url == null ? null : new ImageIcon(url).getImage();
		setToolTipText(title);
		setPreferredSize(new Dimension(80, 80));
		category.add(this);
		BioArtDialog.allArt.add(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				ArtItem.this.mouseReleased(e);
			}
		});
	}

	final void setApp(AppContext app) {
		this.app = app;
	}

	/** Selects this picture; the event is not read, so null may be passed. */
	final void mouseReleased(MouseEvent e) {
		BioArtDialog.selectedArt = this;
		for (ArtItem item : (ArrayList<ArtItem>) BioArtDialog.allArt) {
			item.selected = item == this;
			item.repaint();
		}
		// Without setApp, a click only changes the dialog's selection.
		if (app != null) {
			app.getToolManager().getClipartTool().setImageName(imageName);
			app.getToolManager().setActiveTool(app.getToolManager().getClipartTool());
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		int w = getWidth(), h = getHeight();
		if (selected) {
			g.setColor(new Color(200, 220, 255));
			g.fillRect(0, 0, w, h);
		}
		if (image != null)
			g.drawImage(image, 4, 4, w - 8, h - 8, this);
		g.setColor(Color.DARK_GRAY);
		FontMetrics fm = g.getFontMetrics();
		// The title is centred but never starts left of x = 2. An 80-wide tile with a 60-wide
		// title draws it at 10.
		g.drawString(title, Math.max(2, (w - fm.stringWidth(title)) / 2), h - fm.getDescent() - 2);
		g.setColor(selected ? Color.BLUE : Color.LIGHT_GRAY);
		g.drawRect(0, 0, w - 1, h - 1);
	}
}
