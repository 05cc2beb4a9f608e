/*
 * A colour tool bar that keeps the selected colour and shows it on its legend button.
 */
package unnamed;

import java.awt.Color;

/**
 * Tool bar of the colour selection: the colour chosen there is given to what is drawn next.
 */
public final class ColorToolBar extends Container2
{
	private final ColorLegendButton legendButton;
	/**
	 * Black until a colour is chosen.
	 */
	private Color selectedColor = Color.BLACK;

	public ColorToolBar(final AppContext app)
	{
		super(0);
		this.legendButton = new ColorLegendButton(app);
		this.add(this.legendButton);
	}

	public final Color getSelectedColor()
	{
		return this.selectedColor;
	}

	public final void setSelectedColor(final Color color)
	{
		this.selectedColor = color;
		// The button's background shows the colour, so it is repainted at once.
		this.legendButton.setBackground(color);
		this.legendButton.repaint();
	}
}
