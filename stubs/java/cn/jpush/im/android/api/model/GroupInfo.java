// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {

    private final long groupID;
    private final String groupName;
    private final String groupOwner;
    private final String ownerAppkey;
    private final List<UserInfo> members;

    public GroupInfo(long groupID, String groupName, String groupOwner, String ownerAppkey, List<UserInfo> members) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupOwner = groupOwner;
        this.ownerAppkey = ownerAppkey;
        this.members = new ArrayList<UserInfo>(members);
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public String getOwnerAppkey() {
        return ownerAppkey;
    }

    /**
     * The member with this user name (and app key, unless it is empty), or null.
     */
    public UserInfo getGroupMemberInfo(String userName, String appKey) {
        for (UserInfo member : members) {
            if (member.getUserName().equals(userName)
                    && (appKey == null || appKey.isEmpty() || appKey.equals(member.getAppKey()))) {
                return member;
            }
        }
        return null;
    }
}
