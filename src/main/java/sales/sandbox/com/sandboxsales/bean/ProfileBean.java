/*
 * Read-only profile data; nothing in the class assigns a field, so every value comes from
 * reflective filling and is null when absent.
 */
package sales.sandbox.com.sandboxsales.bean;

/**
 * The logged-in admin's profile.
 */
public class ProfileBean {

    private String avatar;
    private String nickname;
    private String gender;//男 / 女 / 其他
    private String email;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }
}
