/*
 * Holds one user_id string with a plain setter and getter; it stays null until set.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
