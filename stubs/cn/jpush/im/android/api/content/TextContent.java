// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// a text; toJson gives {"text":"..."}.
package cn.jpush.im.android.api.content;

import org.json.JSONObject;

import cn.jpush.im.android.api.enums.ContentType;

public class TextContent extends MessageContent {

    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.text;
    }

    @Override
    public String toJson() {
        return "{\"text\":" + JSONObject.quote(text) + "}";
    }
}
