/*
 * There is a single constant, so a new kind of tool needs a new constant here.
 */
package unnamed;

/**
 * Kinds of tools that an interaction mode can ask the tool manager to select.
 */
public enum ToolType {
	ANNOTATION
}
