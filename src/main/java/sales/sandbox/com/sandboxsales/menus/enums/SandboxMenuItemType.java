/*
 * Four constants naming the kinds of menu item, starting with unknown.
 */
package sales.sandbox.com.sandboxsales.menus.enums;

public enum SandboxMenuItemType {
    unknown,
    app,
    web,
    items,
}
