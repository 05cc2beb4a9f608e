package unnamed;

public class RenderStatsAction {
}
