package sales.sandbox.com.sandboxsales.bean;

import java.util.List;

/**
 * Left drawer menu: groups of entries, each entry with a key (SandboxMenuItemKey), a type
 * (SandboxMenuItemType) and a label.
 */
public class LeftMenuBean {

    private List<Main> main;

    public List<Main> getMain() {
        return main;
    }

    public static class Main {
        private List<Items> items;

        public List<Items> getItems() {
            return items;
        }
    }

    public static class Items {
        private String key;
        private String type;
        private String name;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
