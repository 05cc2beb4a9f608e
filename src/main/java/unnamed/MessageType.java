/*
 * Lists the kinds of message dialog; the kind chooses the icon, the buttons and whether there is
 * an input field.
 */
package unnamed;

public enum MessageType {
	ERROR, WARNING, QUESTION_YES_NO, CONFIRM, QUESTION_STRING_INPUT, MESSAGE
}
