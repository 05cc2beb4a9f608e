package unnamed;

public class ResidueMass {
}
