/*
 * Holds an xmpp_username and a password as plain strings with getters and setters. Neither setter
 * checks its value, so null or empty strings are stored as given.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class JmessageAccountBean implements Serializable {
    private String xmpp_username;
    private String password;
    public void setXmpp_username(String xmppUsername){
        this.xmpp_username=xmppUsername;
    }
    public String getXmpp_username(){
        return this.xmpp_username;
    }

    public void setPassword(String password){
        this.password=password;
    }
    public String getPassword(){
        return this.password;
    }
}
