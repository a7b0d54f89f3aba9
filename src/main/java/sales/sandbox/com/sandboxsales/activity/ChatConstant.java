/*
 * Shared constants for the chat screens. They cover an enum for JMessage connection states,
 * storage folder paths, intent extra keys, and request and result codes passed between activities.
 * Callers compare these values directly, so changing one changes every screen that writes or reads
 * it.
 */
package sales.sandbox.com.sandboxsales.activity;

public class ChatConstant {

    /**
     * 网络连接状态
     */
    public static enum JMESSAGE_CONNECT_STATUS {
        JMESSAGE_LOADING_CONNECT,   //链接中
        JMESSAGE_SUCCESS_CONNECT,   // 链接成功
        JMESSAGE_FAIL_CONNECT       // 链接失败
    }

    /**
     * These three folder paths are relative strings with no leading slash. They are public but not
     * final, so any code can reassign them at runtime.
     */
    public static String PICTURE_DIR = "sdcard/sandbox/pictures/";

    public static String FILE_DIR = "sdcard/sandbox/recvFiles/";

    public static String VIDEO_DIR = "sdcard/JChatDemo/sendFiles/";

    public static final int CHAT_SUCCESS = 0;

    public static final int IMAGE_MESSAGE = 1;

    public static final int TAKE_PHOTO_MESSAGE = 2;

    public static final int FILE_MESSAGE = 4;

    /**
     * ChatActivity builds the same parameter name inline when it opens the owner's profile page.
     */
    public static final String PARAM_XMPP_USERNAME = "xmpp_username";

    /**
     * Extra keys shared between sender and reader. ChatActivity reads GROUP_ID and CONV_TITLE, as
     * written by toIntentWithArguments.
     */
    public static final String GROUP_ID          = "groupId";
    public static final String CONV_TITLE        = "conv_title";
    public static final String IMAGE_URL         = "imageUrl";
    public static final String FILE_PATH         = "filePath";
    public static final String TARGET_APP_KEY    = "targetAppKey";
    public static final String TARGET_ID         = "targetId";
    public static final String FROM_GROUP        = "fromGroup";
    public static final String DELETE_MODE       = "deleteMode";
    public static final String BUILDING_ID       = "buildingId";
    public static final String PARAM_PASSWORD   = "password";
    /**
     * Result codes that are returned to a caller's onActivityResult.
     */
    public static final int RESULT_CODE_CHAT_DETAIL           = 15;
    public static final int RESULT_CODE_ME_INFO               = 20;

    public static final int ON_GROUP_EVENT                = 3004;

    // 照片
    public static final int TAKE_PHOTO = 99;
    public static final int PICK_IMAGE = 4;
    public static final int TAKE_VIDEO = 88;
    public static final int CAPTURE_VIDEO = 1;
    public static final int GET_LOCAL_VIDEO = 2;
    public static final int GET_LOCAL_FILE = 3;
    public static final int TAKE_LOCATION = 3;
    public static final int PICKER_IMAGE_PREVIEW = 5;
    public static final int PREVIEW_IMAGE_FROM_CAMERA = 6;
    public static final int GET_LOCAL_IMAGE = 7;
    public static final int TACK_VOICE = 6;
    public static final int TACK_VIDEO = 5;

    /**
     * 图片选择
     */
    public static final int REQUEST_CODE_SELECT_ALBUM = 10; //选择相册界面
    public static final int RESULT_CODE_SELECT_PICTURE = 8; //选择图片完成

    public static final int RESULT_CODE_SELECT_ALBUM = 11;  //图片预览界面
    public static final int REQUEST_CODE_BROWSER_PICTURE = 12;
    public static final int RESULT_CODE_BROWSER_PICTURE = 13;

    /**
     * ChatActivity compares a single conversation's target username with this value.
     */
    public final static String PARAM_CUSTOM_TYPE_SERVICE = "service";

    public final static String SERVICE_TARGET_ID = "service";

    /**
     * Request and result codes for the friend-info, location and file screens.
     */
    public static final int REQUEST_CODE_FRIEND_INFO  = 16;
    public static final int REQUEST_CODE_SEND_LOCATION  = 24;
    public static final int RESULT_CODE_SEND_LOCATION = 25;
    public static final int REQUEST_CODE_SEND_FILE = 26;
    public static final int RESULT_CODE_SEND_FILE = 27;

    private static final String JCHAT_CONFIGS = "JChat_configs";

    public static final String ATUSER = "atuser";
}
