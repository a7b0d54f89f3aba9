/*
 * Holds two sets of display data, a c-prefixed pair and an s-prefixed pair, plus a phone number.
 * The isService flag picks which set getImageUrl, getNickName and setNickName use, so set the flag
 * before calling setNickName.
 */
package sales.sandbox.com.sandboxsales.bean;

import java.io.Serializable;

public class ChatUserInfoBean implements Serializable{

    private String cName;
    private String cAvatar;
    private String phone;

    private String sName;
    private String sAvatar;

    /**
     * Chooses between the s fields (true) and the c fields (false) for the combined getters and
     * setNickName; it is false until set.
     */
    private boolean isService;

    public String getPhone() {
        return phone;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public void setcAvatar(String cAvatar) {
        this.cAvatar = cAvatar;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public void setsAvatar(String sAvatar) {
        this.sAvatar = sAvatar;
    }

    public void setService(boolean service) {
        isService = service;
    }

    public String getImageUrl(){
        return isService ? sAvatar : cAvatar;
    }

    public String getNickName(){
        return isService ? sName : cName;
    }

    /**
     * Writes only the field the flag selects at call time; if the flag changes afterwards,
     * getNickName reads the other field.
     */
    public void setNickName(String name){
        if(isService){
            setsName(name);
        }else {
            setcName(name);
        }
    }

    public boolean isService() {
        return isService;
    }
}
