/*
 * Host stand-in for the Windows registry library: a handle on one key, named by its full path.
 * See Regor.
 */
package at.jta;

public class Key {
	private final String path;

	Key(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String toString() {
		return path;
	}
}
