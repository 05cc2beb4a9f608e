package unnamed;

public class TemplateBuilder {
}
