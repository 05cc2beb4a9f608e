/*
 * A text field that filters key input toward a signed integer. keyPressed beeps and consumes every
 * non-printing key except navigation, Shift, Backspace and Delete, and keyTyped accepts digits
 * plus one leading sign. Alongside the text it tracks positions for a sign, a decimal point and an
 * exponent marker. These positions shift when characters are typed or deleted before them, and
 * they are reset when the text empties, a selection is deleted, or the marked character is
 * removed. Gaining focus selects all text, and parseValue converts the text to an int.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public final class NumericTextField
        extends JTextField
        implements
        FocusListener,
        KeyListener,
        CaretListener {
    private boolean resetPending = false;
    /**
     * Index of the decimal point in the text, or 0 when none is tracked; keyTyped and Backspace
     * shift it.
     */
    private int decimalPos = 0;
    private boolean inputBlocked;
    /**
     * Index of the exponent marker, or 0 when none is tracked; it is shifted the same way as
     * decimalPos.
     */
    private int ePos = 0;
    /**
     * True once a leading sign has been typed; while set, a further sign is refused.
     */
    private boolean signPending;
    /**
     * Only ever 0, because keyTyped accepts a sign only with the caret at the start.
     */
    private int signPos;
    private boolean pendingDigits;
    private int expSignPos;
    /**
     * Set by keyTyped for an accepted digit or sign, so that the same call shifts the tracked
     * positions.
     */
    private boolean digitTyped;
    /**
     * Set by Backspace or Delete in keyPressed, so that the following keyTyped lets through the
     * control character those keys produce.
     */
    private boolean deleting;
    /**
     * Set by lockInput; while set, keyTyped consumes any typed sign.
     */
    private boolean locked;

    /**
     * Registers itself as its own key, caret and focus listener; the field assignments repeat the
     * declared defaults.
     */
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

    /**
     * Same as the no-argument constructor, plus a column count that sets the preferred width.
     */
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
     * On each caret move, a selection that does not start at 0 grows to cover the whole text.
     * selectAll fires another caret event, which stops here because that selection starts at 0. An
     * empty text resets all tracking.
     */
    public final void caretUpdate(final CaretEvent event) {
        final StringBuilder builder = new StringBuilder(this.getText());
        if (this.getSelectionStart() != this.getSelectionEnd() && this.getSelectionStart() != 0 && this.getSelectionStart() < this.getSelectionEnd()) {
            this.selectAll();
        }
        if (builder.length() == 0) {
            this.resetState();
        }
    }

    /**
     * Forgets the decimal point once it has been deleted.
     */
    private void resetDecimal() {
        this.resetPending = false;
        this.decimalPos = 0;
    }

    /**
     * Forgets the exponent marker once it has been deleted.
     */
    private void resetExponent(final KeyEvent event) {
        this.inputBlocked = false;
        this.ePos = 0;
    }

    /**
     * Consuming the event keeps the key from changing the text; the deleting flag is cleared so
     * the next typed character is checked again.
     */
    private void rejectKey(final KeyEvent event) {
        event.consume();
        event.consume();
        validate();
        this.deleting = false;
        Toolkit.getDefaultToolkit().beep();
    }

    public final void focusGained(final FocusEvent e) {
        selectAll();
    }

    public final void focusLost(final FocusEvent foucusEvent) {
    }

    /**
     * Strips one leading '+' and passes the rest to Integer.valueOf: "+42" gives 42 and "-7" gives
     * -7. Empty text gives 0, and text such as a lone sign throws NumberFormatException.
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

    public final void keyPressed(final KeyEvent keyEvent) {
        final char key = keyEvent.getKeyChar();
        final int ikey = keyEvent.getKeyCode();
        if (('0' <= key && key <= '9') || key == '-' || key == '+') {
            // digits and signs are handled in keyTyped()
        } else {
            // Every other key is refused here, including letters and the decimal point, unless it
            // is Backspace, Delete, Shift, Home, End, Left or Right.
            if (ikey != KeyEvent.VK_BACK_SPACE && ikey != KeyEvent.VK_DELETE && ikey != KeyEvent.VK_SHIFT && ikey != KeyEvent.VK_END && ikey != KeyEvent.VK_LEFT && ikey != KeyEvent.VK_RIGHT && ikey != KeyEvent.VK_HOME) {
                this.rejectKey(keyEvent);
            } else {
                switch (ikey) {
                    case KeyEvent.VK_SHIFT:
                        break;
                    case KeyEvent.VK_LEFT:
                        break;
                    case KeyEvent.VK_RIGHT:
                        break;
                    case KeyEvent.VK_HOME:
                        this.setCaretPosition(0);
                        break;
                    case KeyEvent.VK_END:
                        break;
                    case KeyEvent.VK_DELETE:
                        final StringBuilder builder1 = new StringBuilder(this.getText());
                        this.deleting = true;
                        // Delete removes the character after the caret; at the end of the text
                        // with no selection there is nothing to remove, so the key is refused.
                        if (this.getCaretPosition() == builder1.length() && this.getSelectionStart() == this.getSelectionEnd()) {
                            this.rejectKey(keyEvent);
                            break;
                        }
                        // Deleting a selection removes an unknown mix of characters, so all
                        // tracking is reset.
                        if (this.getSelectionStart() != this.getSelectionEnd()) {
                            this.resetState();
                        } else {
                            // Deleting a digit needs no bookkeeping; deleting a sign, point or
                            // exponent marker forgets that mark.
                            if (this.getCaretPosition() >= 0 && ('0' <= builder1.charAt(this.getCaretPosition()) && builder1.charAt(this.getCaretPosition()) <= '9')) {
                                //digit under caret-delete
                            } else {
                                switch (builder1.charAt(this.getCaretPosition())) {
                                    case '+':
                                    case '-':
                                        this.resetSign();
                                        break;
                                    case '.':
                                        this.resetDecimal();
                                        break;
                                    case 'E':
                                    case 'e':
                                        this.resetExponent(keyEvent);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Deleting the only character empties the field, so tracking starts over.
                        if (this.getCaretPosition() == 0 && builder1.length() == 1) {
                            this.resetState();
                        }
                        // Removing a sign at the start allows a new sign to be typed.
                        if (this.getCaretPosition() == 0 && (builder1.charAt(this.getCaretPosition()) == '+' || builder1.charAt(this.getCaretPosition()) == '-')) {
                            this.signPending = false;
                        }
                        // Reject deletion before the decimal point or the exponent.
                        if (this.getCaretPosition() < this.decimalPos) {
                            this.rejectKey(keyEvent);
                        }
                        if (this.getCaretPosition() < this.ePos) {
                            this.rejectKey(keyEvent);
                        }
                        break;
                    case KeyEvent.VK_BACK_SPACE:
                        final StringBuilder builder = new StringBuilder(this.getText());
                        this.deleting = true;
                        // With the caret at the start and no selection there is nothing to the
                        // left to remove, so the key is refused.
                        if (this.getCaretPosition() == 0 && this.getSelectionStart() == this.getSelectionEnd()) {
                            this.rejectKey(keyEvent);
                        } else if (this.getSelectionStart() != this.getSelectionEnd()) {
                            // A selection delete resets all tracking, for the same reason as with
                            // Delete.
                            this.resetState();
                        } else {
                            if (this.getCaretPosition() > 0) {
                                // Backspace removes the character before the caret, so that
                                // character decides what happens.
                                if ('0' <= builder.charAt(this.getCaretPosition() - 1) && builder.charAt(this.getCaretPosition() - 1) <= '9') {
                                    // Reject when the sign or decimal point is two places back
                                    // and the exponent is right at the caret.
                                    if (builder.length() > this.getCaretPosition() && (this.signPos == this.getCaretPosition() - 2 || this.decimalPos == this.getCaretPosition() - 2) && this.ePos == this.getCaretPosition()) {
                                        this.rejectKey(keyEvent);
                                    } else {
                                        if (builder.length() > 0 && this.getCaretPosition() < builder.length()) {
                                            // A removed digit left of a tracked mark moves the
                                            // mark one place left. The same happens when the caret
                                            // sits just before the mark. Example: in 12.5 with the
                                            // caret at 1, deleting '1' moves decimalPos from 2 to
                                            // 1.
                                            if (this.getCaretPosition() < this.decimalPos || builder.charAt(this.getCaretPosition()) == '.') {
                                                this.decimalPos--;
                                            }
                                            if (this.getCaretPosition() < this.ePos || (builder.charAt(this.getCaretPosition()) == 'e' || builder.charAt(this.getCaretPosition()) == 'E')) {
                                                this.ePos--;
                                            }
                                        }
                                    }
                                } else {
                                    // Removing a sign, point or exponent marker forgets its
                                    // tracked position.
                                    switch (builder.charAt(this.getCaretPosition() - 1)) {
                                        case '+':
                                        case '-':
                                            this.resetSign();
                                            break;
                                        case '.':
                                            this.resetDecimal();
                                            break;
                                        case 'E':
                                        case 'e':
                                            this.resetExponent(keyEvent);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                        // Holds only when the text was already empty before the key.
                        if (this.getCaretPosition() == builder.length() && this.getCaretPosition() == 0) {
                            this.resetState();
                        }
                        if (this.getCaretPosition() != 0 && (builder.charAt(0) == '-' || builder.charAt(0) == '+')) {
                            final int i = this.getCaretPosition();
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
     * Second filter, applied to the produced character. Digits always pass. A sign passes only
     * with the caret at 0, no sign pending and input unlocked. Any other character passes only
     * straight after Backspace or Delete, and that clears the deleting flag.
     */
    public final void keyTyped(final KeyEvent keyEvent) {
        final char key = keyEvent.getKeyChar();
        if (('0' <= key && key <= '9') || key == '-' || key == '+') {
            if ('0' <= key && key <= '9') {
                this.digitTyped = true;
            } else {
                switch (key) {
                    case '-':
                    case '+':
                        if (this.locked) {
                            this.rejectKey(keyEvent);
                        }
                        // A sign must come first and appear once: typing '-' at caret 0 records
                        // signPos 0 and sets signPending, so any later '+' or '-' is refused until
                        // that sign is deleted.
                        if (this.signPending || this.getCaretPosition() != 0) {
                            this.rejectKey(keyEvent);
                        } else {
                            this.signPending = true;
                            this.signPos = this.getCaretPosition();
                            this.digitTyped = true;
                        }
                        break;
                    default:
                        this.rejectKey(keyEvent);
                        break;
                }
            }
        } else {
            if (this.deleting) {
                this.deleting = false;
            } else {
                this.rejectKey(keyEvent);
            }
        }
        // An accepted character is inserted at the caret after the key listeners run, so marks
        // after the caret shift right by one. Example: in 1.5 with the caret at 0, typing 2 moves
        // decimalPos from 1 to 2.
        if (this.digitTyped) {
            final StringBuilder builder;
            if ((builder = new StringBuilder(this.getText())).length() > 0 && this.getCaretPosition() < builder.length()) {
                if (this.getCaretPosition() < this.decimalPos || builder.charAt(this.getCaretPosition()) == '.') {
                    this.decimalPos++;
                }
                if (this.getCaretPosition() < this.ePos || (builder.charAt(this.getCaretPosition()) == 'e' || builder.charAt(this.getCaretPosition()) == 'E')) {
                    this.ePos++;
                }
            }
            this.digitTyped = false;
        }
    }

    /**
     * Returns all position tracking to the no-mark state; signPos and locked keep their values.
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
     * Turns on the lock that makes keyTyped refuse signs.
     */
    public final void lockInput(final boolean flag) {
        this.locked = true;
    }

    /**
     * A sign past position 1 is treated as the exponent's sign, and only that state is cleared;
     * otherwise the leading sign is forgotten so a new one can be typed.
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
