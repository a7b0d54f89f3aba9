package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

/**
 * One filter chip: the label shown, the value sent for it and whether it is selected.
 */
public class FilterTextBean implements Serializable {

    private String name;
    private boolean select;
    private String key;

    public FilterTextBean(String name, boolean select, String key) {
        this.name = name;
        this.select = select;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
