/*
 * Event object identified by an int id, with constants naming the ids; AgreementRentFragment
 * reloads its dashboard only when it receives REFRESH_HOME_VIEW.
 */
package sales.sandbox.com.sandboxsales.eventbean;

public class BusEvent {
    public static final int REFRESH_USER_INFO_VIEW = 1;
    public static final int REFRESH_HOME_VIEW = 2;
    public static final int REFRESH_MENU_VIEW = 3;
    public static final int REFRESH_LIST_VIEW = 4;
    public static final int REFRESH_CHAT_NOTIFICATION = 5;
    public static final int CLOSE_KEYBOARD = 6;
    public static final int SWITCH_HOME = 7;

    /**
     * Fixed at construction; there is no setter.
     */
    private int eventId;

    public BusEvent(int eventId) {
        this.eventId = eventId;
    }


    public int getEventId() {
        return eventId;
    }
}
