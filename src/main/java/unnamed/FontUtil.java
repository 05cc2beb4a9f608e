package unnamed;

public class FontUtil {
}
