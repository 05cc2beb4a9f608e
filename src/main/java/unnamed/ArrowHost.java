/*
 * Getter and setter pairs for the arrow style at a line's start and end.
 */
package unnamed;

/**
 * A line or curve that can carry an arrow head at either end.
 */
public interface ArrowHost
{
	ArrowStyle getStartArrow();

	ArrowStyle getEndArrow();

	void setStartArrow(ArrowStyle arrow);

	void setEndArrow(ArrowStyle arrow);
}
