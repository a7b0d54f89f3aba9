// Part of the stand-in REST backend (see StubServer): a minimal upload path (the STS answer, the
// OSS client's PUT, the stored file at the image domain), kept only to test the chat's pictures;
// issue 12's FileRoutes replaces it.
package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class FileRoutes {

    static void register(final StubServer s) {
        final Map<String, byte[]> objects = new HashMap<>();
        s.route("GET", "/plugins/fileServer/fileservice/sts", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject body = new JsonObject();
                body.addProperty("AccessKeyId", "STS." + s.newCode());
                body.addProperty("AccessKeySecret", UUID.randomUUID().toString());
                body.addProperty("SecurityToken", UUID.randomUUID().toString());
                return StubServer.ok(body);
            }
        });
        // path style: /<bucket>/<key>
        s.open("PUT", "/[a-z0-9-]+/(saleadmin/.+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                objects.put(r.path.group(1), r.raw);
                return new Answer(200, null);
            }
        });
        s.open("GET", "/(saleadmin/.+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                byte[] bytes = objects.get(r.path.group(1));
                return bytes == null ? StubServer.error(404, 404002, "NoSuchKey") : StubServer.bytes(bytes, "image/jpeg");
            }
        });
    }
}
