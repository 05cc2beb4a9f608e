/*
 * Kinds of change to the 3D viewer's scene, named by undo entries.
 */
package unnamed;

/**
 * What changed the 3D viewer's scene, for the undo history.
 */
public enum SceneEvent
{
	/**
	 * The only kind: a new scene.
	 */
	NEW_SCENE
}
