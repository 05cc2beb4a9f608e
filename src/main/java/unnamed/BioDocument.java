package unnamed;

public class BioDocument {
}
