// Part of the stand-in REST backend (see StubServer): the upload credentials, the object storage
// that the OSS client puts pictures into, and the pictures that the data and the uploads name.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class FileRoutes {

    static void register(final StubServer s) {
        final Map<String, String> keyIds = new HashMap<>();
        final Map<String, byte[]> objects = new HashMap<>();
        final Map<String, String> types = new HashMap<>();
        // GET_OSS_AUTH_INFO: short-lived credentials for a signed-in admin.
        s.route("GET", "/plugins/fileServer/fileservice/sts", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String keyId = "STS." + s.newCode();
                String token = UUID.randomUUID().toString();
                keyIds.put(token, keyId);
                JsonObject body = new JsonObject();
                body.addProperty("AccessKeyId", keyId);
                body.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
                body.addProperty("SecurityToken", token);
                body.addProperty("Expiration", Instant.now().plusSeconds(3600).toString());
                return StubServer.ok(body);
            }
        });
        // The OSS client's PutObject: to an address it puts path style, /<bucket>/<key>, signed
        // with the credentials handed out above.
        s.open("PUT", "/[a-z0-9-]+/(saleadmin/.+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String token = r.header("x-oss-security-token");
                String keyId = token == null ? null : keyIds.get(token);
                String authorization = r.header("Authorization");
                if (keyId == null || authorization == null || !authorization.startsWith("OSS " + keyId + ":")) {
                    return StubServer.error(403, 403002, "AccessDenied");
                }
                objects.put(r.path.group(1), r.raw);
                types.put(r.path.group(1), r.header("Content-Type"));
                return new Answer(200, null);
            }
        });
        // An upload at the image domain + its key.
        s.open("GET", "/(saleadmin/.+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                byte[] bytes = objects.get(r.path.group(1));
                return bytes == null ? StubServer.error(404, 404002, "NoSuchKey")
                        : StubServer.bytes(bytes, types.get(r.path.group(1)));
            }
        });
        // The pictures that the data names, /files/<name>.
        s.open("GET", "/files/([^/]+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) throws Exception {
                Path file = Paths.get("stubs/server/files", r.path.group(1));
                return !Files.isRegularFile(file) ? StubServer.error(404, 404002, "No such file")
                        : StubServer.bytes(Files.readAllBytes(file), file.toString().endsWith(".png") ? "image/png" : "image/jpeg");
            }
        });
    }
}
