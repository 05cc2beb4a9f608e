package unnamed;

public class VolumeGrid {
}
