// Stand-in for the JCore SDK, written for this project.
package cn.jiguang.api;

public class JCoreInterface {

    /**
     * The current time in seconds.
     */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000;
    }
}
