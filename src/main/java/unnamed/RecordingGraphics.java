package unnamed;

public class RecordingGraphics {
}
