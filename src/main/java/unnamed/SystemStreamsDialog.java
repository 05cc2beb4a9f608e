/*
 * Opens a window with two read-only text areas, one above the other. It then redirects System.out
 * to the top area and System.err to the bottom one, each through a PrintStream over a
 * TextAreaOutputStream. Output printed before this runs, or written to stream references taken
 * earlier, does not reach the areas.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.PrintStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class SystemStreamsDialog {
    private final JTextArea outputArea;
    private final JTextArea errorArea;

    public SystemStreamsDialog(final JFrame frame) {
        final JDialog dialog = new JDialog(frame, "OutputStreams");
        dialog.setPreferredSize(new Dimension(400, 300));
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Two rows of equal height, one per stream.
        dialog.getContentPane().setLayout(new GridLayout(2, 1));

        outputArea = new JTextArea();
        outputArea.setMaximumSize(new Dimension(400, 150));
        outputArea.setEditable(false);
        final ScrollPane s1 = new ScrollPane(outputArea);
        s1.setBorder(new TitledBorder("System.out"));
        dialog.getContentPane().add(s1);

        errorArea = new JTextArea();
        errorArea.setMaximumSize(new Dimension(400, 150));
        errorArea.setEditable(false);
        final ScrollPane s2 = new ScrollPane(errorArea);
        s2.setBorder(new TitledBorder("System.err"));
        dialog.getContentPane().add(s2);

        dialog.pack();
        ComponentFactory.centerOnScreen(dialog);
        // Shown before the streams are switched, so the areas exist when the first redirected
        // output arrives.
        dialog.setVisible(true);

        System.setOut(new PrintStream(new TextAreaOutputStream(outputArea)));
        System.setErr(new PrintStream(new TextAreaOutputStream(errorArea)));
    }
}
