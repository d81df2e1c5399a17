package unit;

/** The unit of a packed text unit, in the order of its type bits (0 unspecified, 1 sp, 2 em). */
public enum TextUnitType {
    Unspecified,
    Sp,
    Em
}
