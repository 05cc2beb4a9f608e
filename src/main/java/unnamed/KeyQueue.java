package unnamed;

import java.util.ArrayDeque;

/**
 * Work queue of the breadth-first searches: offer adds at the tail, remove takes from the head and
 * push puts an item at the head to be taken next.
 */
public class KeyQueue extends ArrayDeque<Object> {
}
