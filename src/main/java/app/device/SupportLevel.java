package app.device;

/**
 * How far a product supports a function group: NOT_SUPPORT hides its rows.
 */
public enum SupportLevel {
    NOT_SUPPORT,
    PART_SUPPORT,
    FULL_SUPPORT
}
