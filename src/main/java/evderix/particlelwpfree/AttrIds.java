package evderix.particlelwpfree;

public final class AttrIds {
    /**
     * 0x7f-prefixed ids belong to this app's own package. The id in androidAttrs is a platform id
     * (0x0101004C).
     */
    public static final int androidAttrs[] = {
        16842828
    };
    public static final int iconAttr[] = {
        0x7f010005
    };
    public static final int attrSet[] = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    public static final int attrSingle[] = {
        0x7f010004
    };
    public static final int attrPair[] = {
        0x7f010006, 0x7f010007
    };
}
