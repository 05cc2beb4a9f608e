/*
 * Fills one raw map at class load, from each Element2 symbol to its constant. The four public
 * names all point to that same map object, so a change made through any one of them is seen
 * through all.
 */
package unnamed;

import java.util.HashMap;

/**
 * The elements by symbol. The four names are one map.
 */
public final class ElementMap {

	public static final HashMap elements = new HashMap();
	public static final HashMap symbols = elements;
	public static final HashMap bySymbol = elements;
	public static final HashMap elementsBySymbol = elements;

	static {
		for (Element2 element : Element2.values()) {
			elements.put(element.getSymbol(), element);
		}
	}

	private ElementMap() {
	}
}
