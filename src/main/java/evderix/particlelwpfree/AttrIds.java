package evderix.particlelwpfree;

public final class AttrIds {
    /**
     * 0x7f-prefixed ids belong to this app's own package. The id in androidAttrs is a platform id.
     */
    public static final int androidAttrs[] = {
        android.R.attr.galleryItemBackground
    };
    public static final int iconAttr[] = {
        R.attr.icon
    };
    public static final int attrSet[] = {
        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
    };
    public static final int attrSingle[] = {
        R.attr.entryIcons
    };
    public static final int attrPair[] = {
        0x7f010006, 0x7f010007
    };
}
