package unnamed;

public interface PropertyOwner {
}
