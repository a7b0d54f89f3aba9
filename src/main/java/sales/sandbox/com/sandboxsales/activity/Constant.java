/*
 * Holds app-wide request keys, fixed values and shared mutable state as static members of one
 * class with no methods. The final Strings are request parameter names, fixed values and header
 * parts. The final ints are activity request codes and the JMessage login states. The non-final
 * statics are globals that other classes assign and read: MainActivity reads profileBean,
 * currentSaleClient, leftMenuBean and JMESSAGE_LOGIN_STATUS to fill its drawer and to decide
 * whether to post a chat refresh, so those fields must be assigned before the screens that read
 * them are built.
 */
package sales.sandbox.com.sandboxsales.activity;

import java.util.HashMap;
import java.util.List;

import sales.sandbox.com.sandboxsales.bean.BuildingBean;
import sales.sandbox.com.sandboxsales.bean.LeftMenuBean;
import sales.sandbox.com.sandboxsales.bean.PermissionBean;
import sales.sandbox.com.sandboxsales.bean.ProfileBean;
import sales.sandbox.com.sandboxsales.bean.RoomTypeBean;
import sales.sandbox.com.sandboxsales.bean.SaleClientBean;

/**
 * 统一管理一些常量值的类
 * Constant
 */
public class Constant {
    //=====OSS===========================================================================================================
    public static final String BUCK_ROOT_DIR = "saleadmin";
    public static final String BUCK_CONTENT_DIR_ALL = "all";

    //=====Jmessage=====================================================================================================
    public static final String DIR_CHAT_BY_JMESSAGE_USERNAME = "chat/%1$s";//存放聊天会话图片的目录

    // 登录成功
    public static final int JMESSAGE_SUCCESS = 0;
    public static final String DEFAULT_NULL_OPTION_TIME = "----  ----";

    //=====Request Code================================================================================================
    public static final int
            PHOTO_REQUEST_GALLERY = 2000,
            EDIT_PROFILE = 2001;

    public static final int PHONE_REQUEST_COUNTRY_CODE = 2002;

    /**
     * REQUEST_LIST_CODE and REQUEST_CAMERA_CODE continue the sequence at 2003 and 2004, so the
     * codes 2000 to 2004 are all distinct. A new request code needs a value not already taken,
     * because onActivityResult tells results apart by this number alone; MainActivity starts and
     * checks EDIT_PROFILE (2001).
     */
    public static final int
            REQUEST_LIST_CODE = 2003,
            REQUEST_CAMERA_CODE = 2004;


    //=====UI===========================================================================================================
    public static final String STR_COLON = ":";
    public static final String STR_SPACE = " ";
    //=====Const========================================================================================================

    public static final String CHECK_CODE = "check_code";
    public static final String CODE = "code";
    public static final String COMPANY = "company";
    public static final String PHONE_CODE = "phone_code";
    public static final String PASSWORD = "password";
    public static final String PHONE = "phone";
    public static final String REFRESH_TOKEN = "refresh_token";

    public static final String IS_BACK = "is_back";

    public static final String ETAG = "etag";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String CLIENT_ID = "UII";//sales客户端的client_id
    public static final String CLIENT_OS = "android";
    public static final String REQUEST_CODE = "code";

    public static final String SANDBOX_ADMIN_AUTH = "SandboxAdminAuthorization";//sandboxadmin的登录信息

    //    ================ Gson model bean ===============================================================
    //全局基本信息
    public static ProfileBean profileBean = null;//用户信息
    /**
     * Has no initializer, so it is null until assigned, as is roomTypeBeanList; readers must check
     * for null before iterating.
     */
    public static List<BuildingBean> buildingBeanList;//building信息
    public static List<RoomTypeBean> roomTypeBeanList;//room_type信息
    /**
     * MainActivity reads getName() and getContent() from this to label the client selector and to
     * load the blurred drawer background. findViews and initUserBackGround check it for null
     * first.
     */
    public static SaleClientBean currentSaleClient = null;//当前选中的saleClient
    /**
     * Starts as an empty map rather than null. Code never replaces it, only reads
     * through it.
     */
    public static HashMap<String, PermissionBean.Permissions> permissionBeanHashMap = new HashMap<>();//当前选择的saleClient对应的权限
    public static PermissionBean.Admin permissionAdmin = null;//当前选择的saleClient对应的admin权限
    /**
     * MainActivity.initViewInfoLeftMenu reads only the items of the first entry of getMain(). This
     * must therefore be assigned, with at least one main entry, before a REFRESH_MENU_VIEW event
     * is handled.
     */
    public static LeftMenuBean leftMenuBean = null;//左侧menu列表

    //==============OSS===============================================================================
    public static String OSS_BUCKET = "";
    /**
     * OSS_BUCKET and ETAG_PERMISSION are not final, unlike the string constants around them, so
     * their values can be replaced at runtime.
     */
    public static String ETAG_PERMISSION = "";

    //==============jmessage===========================================================================
    public static int JMESSAGE_LOGIN_STATUS = 3;//0 表示成功  1 表示失败  2 表示登录中  3  未登录
    /**
     * The four constants below match the 0 to 3 codes of JMESSAGE_LOGIN_STATUS, whose start value
     * 3 equals JMESSAGE_LOGIN_STATUS_NONE. MainActivity posts the chat refresh only when the field
     * equals JMESSAGE_LOGIN_STATUS_OK.
     */
    public static final int JMESSAGE_LOGIN_STATUS_OK = 0;
    public static final int JMESSAGE_LOGIN_STATUS_FAILED = 1;
    public static final int JMESSAGE_LOGIN_STATUS_LOADING = 2;
    public static final int JMESSAGE_LOGIN_STATUS_NONE = 3;

    //  =================== Request Param ==============================================================
    public static final String PARAM_ORDER_TYPE_ARRAY = "order_type[]";
    /**
     * These match the HTTP Authorization header name and the name of its Basic scheme.
     */
    public static final String PARAM_AUTHORIZATION = "Authorization";
    public static final String PARAM_BASIC = "Basic";

    /**
     * sort_column and direction are kept next to each other here; direction is a separate key from
     * the column name.
     */
    public static final String PARAM_SORT_COLUMN = "sort_column";
    public static final String PARAM_DIRECTION = "direction";
    public static final String PARAM_SEARCH = "search";

    public static final String PARAM_ID = "id";

    /**
     * Start and end keys are defined in pairs here and below (cycle, date, pay, send, event,
     * create), one key for each bound of a range.
     */
    public static final String PARAM_CYCLE_START = "cycle_start";
    public static final String PARAM_CYCLE_END = "cycle_end";

    public static final String PARAM_STATUS_ARRAY = "status[]";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_USERID = "userid";

    public static final String PARAM_START_DATE = "start_date";
    public static final String PARAM_END_DATE = "end_date";
    public static final String PARAM_PAY_START_DATE = "pay_start_date";
    public static final String PARAM_PAY_END_DATE = "pay_end_date";

    public static final String PARAM_KEYWORD = "keyword";
    public static final String PARAM_EVENT_STATUS_ARRAY = "event_status[]";

    /**
     * LIMIT and OFFSET have no PARAM_ prefix, but they sit in the same request parameter group as
     * the keys around them.
     */
    public static final String LIMIT = "limit";
    public static final String OFFSET = "offset";
    public static final String PARAM_START = "start";
    public static final String PARAM_END = "end";
    public static final String PARAM_KEYWORD_SEARCH = "keyword_search";
    public static final String PARAM_LESSEE_TYPE_ARRAY = "lessee_type[]";
    public static final String PARAM_TYPE_ARRAY = "type[]";
    public static final String PARAM_BUILDING_ARRAY = "building[]";
    public static final String PARAM_SEND_START = "send_start";
    public static final String PARAM_SEND_END = "send_end";
    public static final String PARAM_EVENT_START = "event_start";
    public static final String PARAM_EVENT_END = "event_end";
    public static final String PARAM_CREATE_START = "create_start";
    public static final String PARAM_CREATE_END = "create_end";
    public static final String PARAM_PAY_START = "pay_start";
    public static final String PARAM_PAY_END = "pay_end";
    /**
     * SALES_COMPANY_ID and PARAM_SALES_COMPANY_ID hold the same string, so either one yields the
     * same key.
     */
    public static final String SALES_COMPANY_ID = "sales_company_id";//当前sales company
    public static final String PARAM_SALES_COMPANY_ID = "sales_company_id";//当前sales company
    public static final String PARAM_REST_USER_ID = "rest_user_id";
    /**
     * Unlike the PARAM_ keys, the four ROOM_TYPE_VALUE strings are values, one for each room type.
     */
    public static final String ROOM_TYPE_VALUE_OFFICE = "office";
    public static final String ROOM_TYPE_VALUE_DESK = "desk";
    public static final String ROOM_TYPE_VALUE_MEETING = "meeting";
    public static final String ROOM_TYPE_VALUE_OTHER = "other";
    /**
     * These three are also values, not key names.
     */
    public static final String PARAM_TYPE_RENT_RANGE_VALUE = "rent_range";//日期范围
    public static final String PARAM_TYPE_RENT_START_VALUE = "rent_start";//租赁开始日期
    public static final String PARAM_TYPE_RENT_END_VALUE = "rent_end";//租赁结束日期
    public static final String PARAM_CHANNEL_ARRAY = "channel[]";
    public static final String PARAM_CARD_STATUS_ARRAY = "card_status[]";
    public static final String PARAM_ALL_ORDER = "all_order";
    /**
     * Holds the same string as BUCK_CONTENT_DIR_ALL but is a separate constant, so changing one
     * leaves the other as it is.
     */
    public static final String PARAM_KEYWORD_VALUE_ALL = "all";//搜索作用，全部
    public static final String PARAM_RENT_FILTER = "rent_filter";//筛选-租赁,交易
    public static final String PARAM_GENDER = "gender";
    public static final String PARAM_AVATAR = "avatar";
    public static final String PARAM_NICKNAME = "nickname";
    /**
     * countrycode and country_code are two distinct key strings; the one that matches the request
     * being built must be used.
     */
    public static final String PARAM_COUNTRYCODE = "countrycode";
    public static final String PARAM_COUNTRY_CODE = "country_code";
    public static final String PARAM_PLATFORM = "platform";
    public static final String PARAM_OS = "os";
    public static final String PARAM_PRODUCT = "product";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_SOURCE = "source";
    /**
     * PLATFORM and PARAM_PLATFORM hold the same string.
     */
    public static final String PLATFORM = "platform";
    public static final String PARAM_CLIENT = "client";

}
