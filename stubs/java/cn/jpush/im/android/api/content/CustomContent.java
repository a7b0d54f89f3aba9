// Stand-in for the JMessage SDK, written for this project.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * Key-value content; the app's maps carry their kind under the key "service".
 */
public class CustomContent extends MessageContent {

    private final Map<String, String> values = new HashMap<String, String>();

    public void setAllValues(Map<? extends String, ? extends String> map) {
        values.putAll(map);
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
