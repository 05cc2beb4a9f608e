package unnamed;

public abstract class TextAnnotationBase {
}
