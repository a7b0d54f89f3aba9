// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.api;

public abstract class BasicCallback {

    /**
     * responseCode 0 is success.
     */
    public abstract void gotResult(int responseCode, String responseMessage);
}
