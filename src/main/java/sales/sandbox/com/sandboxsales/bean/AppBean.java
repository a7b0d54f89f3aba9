package sales.sandbox.com.sandboxsales.bean;

/**
 * One entry of the chat "more" grid: icon, label and whether it can be used.
 */
public class AppBean {

    private int icon;
    private String name;
    private boolean enabled;

    public AppBean(int icon, String name, boolean enabled) {
        this.icon = icon;
        this.name = name;
        this.enabled = enabled;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
