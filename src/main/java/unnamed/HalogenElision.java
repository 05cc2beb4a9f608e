/*
 * Names the second and third parts of a Triple, casting the second to Boolean; the label stays in
 * the first part.
 */
package unnamed;

/**
 * The halogen named once with "per" for a molecule of carbon and halogens only: its prefix label,
 * whether other halogens are present too, and the element.
 */
public final class HalogenElision extends Triple {
	public HalogenElision(String label, Boolean multiple, Object element) {
		super(label, multiple, element);
	}

	public final Boolean getMultiple() {
		return (Boolean) getSecond();
	}

	public final Object getElement() {
		return getThird();
	}
}
