/*
 * Host stand-in for the Windows registry library: its error type. There is no Windows registry
 * on this machine; see Regor.
 */
package at.jta;

public class RegistryErrorException extends RuntimeException {
	public RegistryErrorException(String message) {
		super(message);
	}
}
