/*
 * Mutable boolean that is false until set. The constructor keeps no reference to its argument.
 */
package unnamed;

public final class ProjectFlag
{
	private boolean value;


	protected ProjectFlag(ProjectState projectState) {
	}


	public final boolean getValue() { return value; }


	public final void setValue(boolean value) { this.value = value; }
}
