package unnamed;

public class BondPerceiver {
}
