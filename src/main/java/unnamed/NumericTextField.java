package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Text field that filters keystrokes toward a signed number and tracks the offsets of the sign,
 * decimal point and exponent, shifting them as characters are inserted or removed before them.
 */
public final class NumericTextField
        extends JTextField
        implements
        FocusListener,
        KeyListener,
        CaretListener {
    private boolean resetPending = false;
    /**
     * Offset of the decimal point in the text; reset to 0.
     */
    private int decimalPos = 0;
    private boolean inputBlocked;
    private int ePos = 0;
    private boolean signPending;
    /**
     * Offset of the leading sign; since a sign is accepted only at caret 0, it stays 0.
     */
    private int signPos;
    private boolean pendingDigits;
    private int expSignPos;
    private boolean digitTyped;
    /**
     * Set by Backspace or Delete in keyPressed, so the control character that keyTyped then
     * receives is not rejected.
     */
    private boolean deleting;
    /**
     * Once set, sign keys are rejected.
     */
    private boolean locked;

    public NumericTextField() {
        super();
        this.inputBlocked = false;
        this.ePos = 0;
        this.signPending = false;
        this.signPos = 0;
        this.pendingDigits = false;
        this.expSignPos = 0;
        this.digitTyped = false;
        this.deleting = false;
        addKeyListener(this);
        addCaretListener(this);
        addFocusListener(this);
    }

    public NumericTextField(final int columns) {
        super();
        this.inputBlocked = false;
        this.ePos = 0;
        this.signPending = false;
        this.signPos = 0;
        this.pendingDigits = false;
        this.expSignPos = 0;
        this.digitTyped = false;
        this.deleting = false;
        this.setColumns(columns);
        addKeyListener(this);
        addCaretListener(this);
        addFocusListener(this);
    }

    /**
     * A partial selection that does not start at 0 grows to the whole text; an empty field clears
     * all tracked state.
     */
    public final void caretUpdate(final CaretEvent event) {
        final NumericTextField self = this;
        final StringBuilder builder = new StringBuilder(self.getText());
        if (self.getSelectionStart() != self.getSelectionEnd() && self.getSelectionStart() != 0 && self.getSelectionStart() < self.getSelectionEnd()) {
            self.selectAll();
        }
        if (builder.length() == 0) {
            self.resetState();
        }
    }

    /**
     * Clears decimal-point tracking only.
     */
    private void resetDecimal() {
        this.resetPending = false;
        this.decimalPos = 0;
    }

    /**
     * Clears exponent tracking; the event is not used.
     */
    private void resetExponent(final KeyEvent event) {
        this.inputBlocked = false;
        this.ePos = 0;
    }

    /**
     * Consuming the event keeps the character out of the text; the deleting flag is cleared and
     * the user hears a beep.
     */
    private void rejectKey(final KeyEvent event) {
        event.consume();
        event.consume();
        validate();
        this.deleting = false;
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * Selecting everything on focus lets typing replace the whole value.
     */
    public final void focusGained(final FocusEvent e) {
        selectAll();
    }

    public final void focusLost(final FocusEvent foucusEvent) {
    }

    /**
     * Empty text reads as 0 and a leading '+' is dropped, e.g. "+42" gives 42; text such as "1.5"
     * makes Integer.valueOf throw NumberFormatException.
     */
    public final int parseValue() {
        String text = getText();
        if (text.length() == 0) {
            return 0;
        } else {
            if (text.startsWith("+")) {
                text = text.substring(1, text.length());
            }
            return Integer.valueOf(text).intValue();
        }
    }

    /**
     * Digits and signs pass on to keyTyped; other keys are allowed only for Backspace, Delete,
     * Shift, Home, End and the left and right arrows, and everything else is consumed with a beep.
     */
    public final void keyPressed(final KeyEvent event) {
        final KeyEvent keyEvent = event;
        final NumericTextField self = this;
        final char key = keyEvent.getKeyChar();
        final int ikey = keyEvent.getKeyCode();
        if (('0' <= key && key <= '9') || key == '-' || key == '+') {
            // digits and signs are handled in keyTyped()
        } else {
            if (ikey != KeyEvent.VK_BACK_SPACE && ikey != KeyEvent.VK_DELETE && ikey != KeyEvent.VK_SHIFT && ikey != KeyEvent.VK_END && ikey != KeyEvent.VK_LEFT && ikey != KeyEvent.VK_RIGHT && ikey != KeyEvent.VK_HOME) {
                self.rejectKey(keyEvent);
            } else {
                switch (ikey) {
                    case KeyEvent.VK_SHIFT:
                        break;
                    case KeyEvent.VK_LEFT:
                        break;
                    case KeyEvent.VK_RIGHT:
                        break;
                    case KeyEvent.VK_HOME:
                        // Home moves the caret explicitly; End and the arrows keep the default
                        // handling.
                        self.setCaretPosition(0);
                        break;
                    case KeyEvent.VK_END:
                        break;
                    case KeyEvent.VK_DELETE:
                        final KeyEvent caseEvent1 = keyEvent;
                        final NumericTextField self1 = self;
                        final StringBuilder builder1 = new StringBuilder(self1.getText());
                        self1.deleting = true;
                        // Delete at the end of the text has nothing to remove.
                        if (self1.getCaretPosition() == builder1.length() && self1.getSelectionStart() == self1.getSelectionEnd()) {
                            self1.rejectKey(caseEvent1);
                            break;
                        }
                        // Deleting a selection drops all tracked offsets.
                        if (self1.getSelectionStart() != self1.getSelectionEnd()) {
                            self1.resetState();
                        } else {
                            if (self1.getCaretPosition() >= 0 && ('0' <= builder1.charAt(self1.getCaretPosition()) && builder1.charAt(self1.getCaretPosition()) <= '9')) {
                                //digit under caret-delete
                            } else {
                                // Removing a sign, decimal point or exponent character clears the
                                // offset tracked for it.
                                switch (builder1.charAt(self1.getCaretPosition())) {
                                    case '+':
                                    case '-':
                                        self1.resetSign();
                                        break;
                                    case '.':
                                        self1.resetDecimal();
                                        break;
                                    case 'E':
                                    case 'e':
                                        self1.resetExponent(caseEvent1);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Deleting the only character empties the field, so all state is reset.
                        if (self1.getCaretPosition() == 0 && builder1.length() == 1) {
                            self1.resetState();
                        }
                        if (self1.getCaretPosition() == 0 && (builder1.charAt(self1.getCaretPosition()) == '+' || builder1.charAt(self1.getCaretPosition()) == '-')) {
                            self1.signPending = false;
                        }
                        // Reject deletion before the decimal point or the exponent.
                        if (self1.getCaretPosition() < self1.decimalPos) {
                            self1.rejectKey(caseEvent1);
                        }
                        if (self1.getCaretPosition() < self1.ePos) {
                            self1.rejectKey(caseEvent1);
                        }
                        break;
                    case KeyEvent.VK_BACK_SPACE:
                        final KeyEvent caseEvent = keyEvent;
                        final NumericTextField self6 = self;
                        final StringBuilder builder = new StringBuilder(self6.getText());
                        self6.deleting = true;
                        // Backspace at caret 0 has nothing before it to remove.
                        if (self6.getCaretPosition() == 0 && self6.getSelectionStart() == self6.getSelectionEnd()) {
                            self6.rejectKey(caseEvent);
                        } else if (self6.getSelectionStart() != self6.getSelectionEnd()) {
                            self6.resetState();
                        } else {
                            if (self6.getCaretPosition() > 0) {
                                if ('0' <= builder.charAt(self6.getCaretPosition() - 1) && builder.charAt(self6.getCaretPosition() - 1) <= '9') {
                                    // Reject when the sign or decimal point is two places back
                                    // and the exponent is right at the caret.
                                    if (builder.length() > self6.getCaretPosition() && (self6.signPos == self6.getCaretPosition() - 2 || self6.decimalPos == self6.getCaretPosition() - 2) && self6.ePos == self6.getCaretPosition()) {
                                        self6.rejectKey(caseEvent);
                                    } else {
                                        // Removing a digit before a marker shifts that marker
                                        // left, including a marker right at the caret; e.g. "12.5"
                                        // with caret 2 and decimalPos 2 leaves "1.5" with
                                        // decimalPos 1.
                                        if (builder.length() > 0 && self6.getCaretPosition() < builder.length()) {
                                            if (self6.getCaretPosition() < self6.decimalPos || builder.charAt(self6.getCaretPosition()) == '.') {
                                                self6.decimalPos--;
                                            }
                                            if (self6.getCaretPosition() < self6.ePos || (builder.charAt(self6.getCaretPosition()) == 'e' || builder.charAt(self6.getCaretPosition()) == 'E')) {
                                                self6.ePos--;
                                            }
                                        }
                                    }
                                } else {
                                    // Removing a sign, decimal point or exponent character before
                                    // the caret clears the offset tracked for it.
                                    switch (builder.charAt(self6.getCaretPosition() - 1)) {
                                        case '+':
                                        case '-':
                                            self6.resetSign();
                                            break;
                                        case '.':
                                            self6.resetDecimal();
                                            break;
                                        case 'E':
                                        case 'e':
                                            self6.resetExponent(caseEvent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // An empty field resets all state.
                        if (self6.getCaretPosition() == builder.length() && self6.getCaretPosition() == 0) {
                            self6.resetState();
                        }
                        if (self6.getCaretPosition() != 0 && (builder.charAt(0) == '-' || builder.charAt(0) == '+')) {
                            final int i = self6.getCaretPosition();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void keyReleased(final KeyEvent keyEvent) {
    }

    /**
     * Accepts digits and one leading sign; any other character is rejected unless it is the
     * control character that follows Backspace or Delete.
     */
    public final void keyTyped(final KeyEvent event) {
        final KeyEvent keyEvent = event;
        final NumericTextField self = this;
        final char key = keyEvent.getKeyChar();
        if (('0' <= key && key <= '9') || key == '-' || key == '+') {
            if ('0' <= key && key <= '9') {
                self.digitTyped = true;
            } else {
                switch (key) {
                    case '-':
                    case '+':
                        final KeyEvent caseEvent = keyEvent;
                        final NumericTextField self1 = self;
                        if (self.locked) {
                            self1.rejectKey(caseEvent);
                        }
                        // Only one sign is allowed, and only at the very start of the text.
                        if (self1.signPending || self1.getCaretPosition() != 0) {
                            self1.rejectKey(caseEvent);
                        } else {
                            self1.signPending = true;
                            self1.signPos = self1.getCaretPosition();
                            self1.digitTyped = true;
                        }
                        break;
                    default:
                        self.rejectKey(keyEvent);
                        break;
                }
            }
        } else {
            if (self.deleting) {
                self.deleting = false;
            } else {
                self.rejectKey(keyEvent);
            }
        }
        // Inserting before a marker shifts it right; e.g. typing '3' at caret 0 in "1.5" with
        // decimalPos 1 gives "31.5" with decimalPos 2.
        if (self.digitTyped) {
            final NumericTextField self1 = self;
            final StringBuilder builder;
            if ((builder = new StringBuilder(self1.getText())).length() > 0 && self1.getCaretPosition() < builder.length()) {
                if (self1.getCaretPosition() < self1.decimalPos || builder.charAt(self1.getCaretPosition()) == '.') {
                    self1.decimalPos++;
                }
                if (self1.getCaretPosition() < self1.ePos || (builder.charAt(self1.getCaretPosition()) == 'e' || builder.charAt(self1.getCaretPosition()) == 'E')) {
                    self1.ePos++;
                }
            }
            self1.digitTyped = false;
        }
    }

    /**
     * Returns every tracker to its initial value except signPos and locked.
     */
    private void resetState() {
        this.resetPending = false;
        this.decimalPos = 0;
        this.inputBlocked = false;
        this.ePos = 0;
        this.signPending = false;
        this.expSignPos = 0;
        this.pendingDigits = false;
        this.expSignPos = 0;
        this.digitTyped = false;
        this.deleting = false;
    }

    /**
     * Once called, sign keys are rejected by keyTyped.
     */
    public final void lockInput(final boolean flag) {
        this.locked = true;
    }

    /**
     * With the caret past offset 1 the sign belongs to the exponent; otherwise the leading sign is
     * cleared.
     */
    private void resetSign() {
        if (this.getCaretPosition() > 1) {
            this.pendingDigits = false;
            this.expSignPos = 0;
        } else {
            this.signPending = false;
            this.signPos = 0;
        }
    }
}
