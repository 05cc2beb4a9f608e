/*
 * Host stand-in for the Windows registry library (at.jta Regor). The Windows registry is a part of
 * the host that this machine lacks, so this keeps a registry of keys and string values in memory
 * for the running process: keys can be created, opened, listed, read, written and deleted as the
 * callers do on Windows. Nothing is written to disk.
 */
package at.jta;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Regor {
	public static final Key HKEY_CLASSES_ROOT = new Key("HKEY_CLASSES_ROOT");
	public static final Key HKEY_CURRENT_USER = new Key("HKEY_CURRENT_USER");

	/** Key path to its values; the default value is stored under the empty name. */
	private static final Map<String, Map<String, String>> keys = new TreeMap<>();

	static {
		keys.put(HKEY_CLASSES_ROOT.getPath(), new HashMap<>());
		keys.put(HKEY_CURRENT_USER.getPath(), new HashMap<>());
	}

	public Regor() {
	}

	private static String path(Key parent, String subKey) {
		// Paths are compared exactly, so case matters here: "Software" and "SOFTWARE" are two
		// different keys in this stub. In the Windows registry, key names are case-insensitive and
		// both names open the same key.
		return subKey == null || subKey.isEmpty() ? parent.getPath() : parent.getPath() + "\\" + subKey;
	}

	/** The key, or null where it doesn't exist. */
	public Key openKey(Key parent, String subKey) {
		synchronized (keys) {
			String p = path(parent, subKey);
			return keys.containsKey(p) ? new Key(p) : null;
		}
	}

	/** Creates the key and any missing keys above it. */
	public Key createKey(Key parent, String subKey) {
		synchronized (keys) {
			String p = path(parent, subKey);
			for (int i = p.indexOf('\\'); i >= 0; i = p.indexOf('\\', i + 1)) {
				if (!keys.containsKey(p.substring(0, i))) {
					keys.put(p.substring(0, i), new HashMap<>());
				}
			}
			if (!keys.containsKey(p)) {
				keys.put(p, new HashMap<>());
			}
			return new Key(p);
		}
	}

	/** A null name writes the default value. Returns 0 on success. */
	public int saveValue(Key key, String name, String value) {
		synchronized (keys) {
			Map<String, String> values = keys.get(key.getPath());
			if (values == null) {
				return 1;
			}
			values.put(name == null ? "" : name, value);
			return 0;
		}
	}

	public byte[] readValue(Key key, String name) {
		synchronized (keys) {
			Map<String, String> values = keys.get(key.getPath());
			String value = values == null ? null : values.get(name == null ? "" : name);
			return value == null ? null : value.getBytes(StandardCharsets.UTF_8);
		}
	}

	public static String parseValue(byte[] data) {
		return data == null ? null : new String(data, StandardCharsets.UTF_8);
	}

	/** The names of the key's direct subkeys. */
	public List listKeys(Key key) {
		synchronized (keys) {
			String prefix = key.getPath() + "\\";
			List<String> names = new ArrayList<>();
			for (String p : keys.keySet()) {
				if (p.startsWith(prefix) && p.indexOf('\\', prefix.length()) < 0) {
					names.add(p.substring(prefix.length()));
				}
			}
			return names;
		}
	}

	public void delKey(Key parent, String subKey) {
		synchronized (keys) {
			String p = path(parent, subKey);
			if (keys.remove(p) == null) {
				throw new RegistryErrorException("No such key: " + p);
			}
			for (Iterator<String> i = keys.keySet().iterator(); i.hasNext();) {
				if (i.next().startsWith(p + "\\")) {
					i.remove();
				}
			}
		}
	}

	public void flushKey(Key key) {
	}

	public void closeKey(Key key) {
	}
}
