/*
 * A Message titled "Message" that carries only the given body.
 */
package unnamed;

/**
 * A message of a body alone, titled plainly.
 */
public class SimpleMessage extends Message {

	public SimpleMessage(String body) {
		super("Message", body);
	}
}
