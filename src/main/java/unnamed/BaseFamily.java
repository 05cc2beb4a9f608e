/*
 * Classifies a base as purine or pyrimidine, as returned by Base.getFamily.
 */
package unnamed;

public enum BaseFamily {
    PURINE("Purine"),
    PYRIMIDINE("pyrimidine");

    BaseFamily(String name) {
    }
}
