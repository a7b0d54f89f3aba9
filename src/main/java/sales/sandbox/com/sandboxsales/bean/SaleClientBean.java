package sales.sandbox.com.sandboxsales.bean;

/**
 * A sales company the admin can manage. content is its image URL.
 */
public class SaleClientBean {

    private int id;
    private String name;
    private String content;
    private boolean banned;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public boolean isBanned() {
        return banned;
    }
}
