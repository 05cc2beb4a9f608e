/*
 * Defines mesh quality presets; apply copies one preset's two numbers into the shared mesh
 * resolution settings, which the 3D view reads when it builds meshes.
 */
package unnamed;

/**
 * Mesh quality presets of the 3D view. apply sets the mesh resolutions of atoms, bonds, ribbons,
 * tubes and ladders to the preset's; BETTER holds the defaults, WORSE is used for large
 * structures.
 */
public enum MenuOwner {
	BEST(90, 12),
	BETTER(60, 10),
	WORSE(20, 5);

	/**
	 * Sphere and cylinder resolution of the preset.
	 */
	public final int resolution;
	private final int pathResolution;

	MenuOwner(int resolution, int pathResolution) {
		this.resolution = resolution;
		this.pathResolution = pathResolution;
	}

	public void apply() {
		SettingsRegistry.meshAtomsResolution.value = resolution;
		SettingsRegistry.meshBondsResolution.value = resolution;
		// The horizontal resolution of tubes and ladders is half the sphere resolution, using
		// integer division: BEST gives 45, BETTER 30 and WORSE 10.
		SettingsRegistry.meshTubesHorizontalResolution.value = resolution / 2;
		SettingsRegistry.meshLadderHorizontalResolution.value = resolution / 2;
		// The vertical resolution along a path comes from the second number instead: 12, 10 or 5.
		SettingsRegistry.meshRibbonVerticalResolution.value = pathResolution;
		SettingsRegistry.meshTubesVerticalResolution.value = pathResolution;
		SettingsRegistry.meshLadderVerticalResolution.value = pathResolution;
	}
}
