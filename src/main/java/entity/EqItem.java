package entity;

/**
 * One sound preset row of the AceFast EQ screen: the label string and the device mode number
 * sent for it (0 default, 1 bass, 2 vocal, 3 custom).
 */
public class EqItem {
    public final int nameResId;
    public final int mode;

    public EqItem(int nameResId, int mode) {
        this.nameResId = nameResId;
        this.mode = mode;
    }
}
