package unnamed;

/**
 * A change of a value, handed to a {@link ValueChangeHandler}.
 */
public class Change {
}
