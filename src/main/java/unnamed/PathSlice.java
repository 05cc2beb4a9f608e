package unnamed;

public class PathSlice {
}
