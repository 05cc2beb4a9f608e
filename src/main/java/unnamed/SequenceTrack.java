package unnamed;

public class SequenceTrack {
}
