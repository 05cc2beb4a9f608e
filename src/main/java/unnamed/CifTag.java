package unnamed;

public class CifTag {
}
