package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

/**
 * A building of the current sales company, used by the building filter. selected is UI state
 * only.
 */
public class BuildingBean implements Serializable {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
