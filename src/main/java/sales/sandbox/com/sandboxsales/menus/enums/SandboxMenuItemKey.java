package sales.sandbox.com.sandboxsales.menus.enums;

/**
 * The trailing comments label each key. Declaration order fixes ordinal(), so reordering changes
 * it.
 */
public enum SandboxMenuItemKey {

    dashboard,//社长概览
    space,//工位分析
    message,//系统信息
    apply,//审批管理
    trade,//商圈交易
    lease,//租约管理
    customer,//客户管理
    setting,//设置
}
