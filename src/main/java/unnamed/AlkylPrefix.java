/*
 * A fixed list of alkyl stem strings such as meth or isoprop; the sec and tert forms keep
 * slash-tilde markers in their text.
 */
package unnamed;

public enum AlkylPrefix {
    METH("meth"),
    ETH("eth"),
    PROP("prop"),
    BUT("but"),
    PHEN("phen"),
    ISOPROP("isoprop"),
    ISOBUT("isobut"),
    SEC_BUT("/sec~/-but"),
    TERT_BUT("/tert~/-but");

    private final String stem;

    public static AlkylPrefix[] copyValues() {
        return (AlkylPrefix[])values().clone();
    }

    AlkylPrefix(String pre) {
        this.stem = pre;
    }

    public final String getStem() {
        return this.stem;
    }
}
