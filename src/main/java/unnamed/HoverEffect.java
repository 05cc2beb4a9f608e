/*
 * Draws a fading white rounded glow over a component: play starts a 400 ms Animator, whose
 * callbacks store the progress fraction and repaint the component, and the component's painting
 * calls paint to draw the glow at that stage.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

/**
 * Short glow that fades out over a toolbar button after the pointer enters it.
 */
public final class HoverEffect implements TimingTarget
{
	private final JComponent component;
	private final Animator animator = new Animator(400, this);
	private float fraction;

	public HoverEffect(final JComponent component)
	{
		this.component = component;
	}

	/**
	 * Starts the fade unless it is already running.
	 */
	public final void play()
	{
		if (!this.animator.isRunning())
		{
			this.animator.start();
		}
	}

	public final boolean isActive()
	{
		return this.animator.isRunning();
	}

	/**
	 * Paints the glow at the current stage of the fade and disposes the graphics.
	 */
	public final void paint(final Graphics2D graphics)
	{
		// Opacity falls from 0.5 at the start, to 0.25 halfway, to 0 at the end.
		graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f * (1f - this.fraction)));
		graphics.setColor(Color.WHITE);
		graphics.fillRoundRect(1, 1, this.component.getWidth() - 2, this.component.getHeight() - 2, 6, 6);
		// The graphics passed in is disposed here, so callers should hand over a copy they no
		// longer need.
		graphics.dispose();
	}

	@Override
	public final void timingEvent(final float fraction)
	{
		this.fraction = fraction;
		this.component.repaint();
	}

	@Override
	public final void begin()
	{
		this.fraction = 0f;
	}

	@Override
	public final void end()
	{
		// Forcing the fraction to 1 and repainting leaves the glow fully transparent, even if the
		// last timing event fell short of 1.
		this.fraction = 1f;
		this.component.repaint();
	}

	@Override
	public final void repeat()
	{
	}
}
