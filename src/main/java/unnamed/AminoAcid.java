package unnamed;

public class AminoAcid {
}
