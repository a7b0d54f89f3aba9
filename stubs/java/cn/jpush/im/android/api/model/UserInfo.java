// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.model;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {

    private final String userName;
    private final String appKey;
    private final String nickname;
    private final String avatar;
    private final Map<String, String> extras;

    public UserInfo(String userName, String appKey, String nickname, String avatar, Map<String, String> extras) {
        this.userName = userName;
        this.appKey = appKey;
        this.nickname = nickname;
        this.avatar = avatar;
        this.extras = extras == null ? new HashMap<String, String>() : new HashMap<String, String>(extras);
    }

    public String getUserName() {
        return userName;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * The avatar's URL.
     */
    public String getAvatar() {
        return avatar;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }
}
