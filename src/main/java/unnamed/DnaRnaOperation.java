package unnamed;

public class DnaRnaOperation {
}
