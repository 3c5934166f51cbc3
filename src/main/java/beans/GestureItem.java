package beans;

/**
 * One action row of the AceFast gesture screen: the label string and the action value written
 * into the gesture command (0x01..0x08).
 */
public class GestureItem {
    public final int nameResId;
    public final int value;

    public GestureItem(int nameResId, int value) {
        this.nameResId = nameResId;
        this.value = value;
    }
}
