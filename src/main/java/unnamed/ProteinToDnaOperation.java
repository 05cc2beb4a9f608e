package unnamed;

public class ProteinToDnaOperation {
}
