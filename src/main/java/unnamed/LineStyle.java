/*
 * Names the shape kinds, from plain lines to text areas and images.
 */
package unnamed;

/**
 * Kind of shape that the line tool draws and that an annotation on the page is.
 */
public enum LineStyle
{
	LINE, BEZIER, PATH, RULER, BRACKET, ORBITAL, CLIPART, TLC, SPECTRUM, HTML_AREA, TEXT_AREA, LABEL, IMAGE
}
