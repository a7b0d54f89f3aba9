/*
 * Immutable pair of a URL and a label; PopMenuMore shows the label and hands the whole item back
 * on click.
 */
package sales.sandbox.com.sandboxsales.view.MenuPopupWindowMore;

/**
 * 弹出菜单的一项：显示文字和点击后打开的网页地址
 */
public class PopMenuMoreItem {

    private String url;
    private String text;

    public PopMenuMoreItem(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
