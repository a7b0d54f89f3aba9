/*
 * Read-only entry for one space in the space list. No field is assigned in code, so values arrive
 * only through reflective filling. Prices stay as text, and missing flags read as false.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * One manageable space of the space list.
 */
public class SpaceOrderBean {

    private int id;
    private String preview;
    private String room_name;
    /**
     * false when missing, which is the same as having no long rent.
     */
    private boolean has_long_rent;
    private String type;//显示用的类型, e.g. 办公室
    private String building_name;
    /**
     * Both prices are kept as text and are not parsed.
     */
    private String base_price;
    private String unit_price;
    private boolean visible;//上架

    public int getId() {
        return id;
    }

    public String getPreview() {
        return preview;
    }

    public String getRoom_name() {
        return room_name;
    }

    public boolean isHas_long_rent() {
        return has_long_rent;
    }

    public String getType() {
        return type;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getBase_price() {
        return base_price;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public boolean isVisible() {
        return visible;
    }
}
