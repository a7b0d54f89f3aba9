/*
 * Holds one int flag, fixed at construction and read back through getFlag.
 */
package sales.sandbox.com.sandboxsales.eventbean;

public class ImageEvent {
    private int mFlag;

    public ImageEvent(int flag) {
        mFlag = flag;
    }

    public int getFlag() {
        return mFlag;
    }
}
