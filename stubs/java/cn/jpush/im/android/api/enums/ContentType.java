// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text,
    image,
    voice,
    location,
    file,
    custom,
    prompt,
    eventNotification,
    unknown
}
