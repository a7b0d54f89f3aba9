// Part of the stand-in REST backend (see StubServer): the H5 pages that GET /parameter/all names.
// Each page calls the app's handlers through the bridge: its title once ready, a back button and
// an avatar button.
package stubserver;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class WebRoutes {

    static void register(final StubServer s) {
        s.open("GET", "/h5/([a-z_]+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String id = r.param("id");
                String title = r.path.group(1) + (id != null && id.matches("\\d+") ? " " + id : "");
                String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                        + "<h1>" + title + "</h1><img id=\"avatar\" width=\"80\">"
                        + "<button onclick=\"call('onUploadAvatar', {}, function(d){"
                        + "document.getElementById('avatar').src = JSON.parse(d).avatar;})\">头像</button>"
                        + "<button onclick=\"call('onHtmlBack', {})\">返回</button>"
                        + "<script>function call(name, data, callback) {"
                        + "WebViewJavascriptBridge.callHandler(name, data, callback);}"
                        + "document.addEventListener('WebViewJavascriptBridgeReady', function() {"
                        + "call('setHtmlTitle', {title: '" + title + "'});});</script></body></html>";
                return StubServer.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
            }
        });
    }
}
