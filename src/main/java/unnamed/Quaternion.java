package unnamed;

public class Quaternion {
}
