/*
 * Host stand-in for the Mac look and feel library (ch.randelshofer.quaqua.QuaquaManager), which
 * no registry serves. It hands back Swing's own cross-platform look and feel.
 */
package ch.randelshofer.quaqua;

import javax.swing.LookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class QuaquaManager {
	private QuaquaManager() {
	}

	public static LookAndFeel getLookAndFeel() {
		return new MetalLookAndFeel();
	}
}
