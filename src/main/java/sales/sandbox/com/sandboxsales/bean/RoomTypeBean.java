package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

/**
 * A room type (meeting / desk / office) with its label, used by the room type filter. selected is
 * UI state only.
 */
public class RoomTypeBean implements Serializable {

    private String name;
    private String description;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
