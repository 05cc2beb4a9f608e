package unnamed;

public class SequenceCopier {
}
