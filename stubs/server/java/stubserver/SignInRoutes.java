// Part of the stand-in REST backend (see StubServer): sign-in, the password reset, and the
// session's account, companies, menu, permissions and chat account.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class SignInRoutes {

    static void register(final StubServer s) {
        // LOGIN_CHECK: the credentials of the SandboxAdminAuthorization header; answers the code.
        s.open("POST", "/admin/auth/check_code", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) throws Exception {
                JsonObject account = credentials(s, r);
                if (account == null) {
                    return StubServer.error(401, 401001, "账号或密码错误");
                }
                String code = s.newCode();
                s.checkCodes().put(account.get("phone").getAsString(), code);
                JsonObject body = new JsonObject();
                body.addProperty("code", code);
                return StubServer.ok(body);
            }
        });
        // LOGIN_REQUEST: the same credentials and the check code handed out for them.
        s.open("POST", "/admin/auth/login", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) throws Exception {
                JsonObject account = credentials(s, r);
                String phone = account == null ? null : account.get("phone").getAsString();
                String code = r.param("check_code");
                if (account == null || code == null || !code.equals(s.checkCodes().remove(phone))) {
                    return StubServer.error(401, 401002, "登录名或密码错误");
                }
                s.signIn(account);
                JsonObject admin = new JsonObject();
                admin.add("id", account.get("id"));
                admin.add("xmpp_username", account.get("xmpp_username"));
                JsonObject token = new JsonObject();
                token.add("client_id", account.get("client_id"));
                token.add("token", account.get("token"));
                token.addProperty("refresh_token", s.newCode());
                JsonObject body = new JsonObject();
                body.add("admin", admin);
                body.add("token", token);
                return StubServer.ok(body);
            }
        });
        s.open("GET", "/phonecode/lists", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                return StubServer.ok(s.array("phone_codes"));
            }
        });
        // FORGET_CHECK_CODE: "sends" a code to a registered phone; errors come in a 2xx answer.
        s.open("POST", "/property/client/admin_reset/check_code", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject account = account(s, r.param("phone_code"), r.param("phone"));
                if (account == null) {
                    return fail(400001, "该手机号未注册");
                }
                s.sentCodes.put(r.param("phone"), s.newCode());
                return StubServer.ok(result(1));
            }
        });
        // FORGET_CHECK_VERIFY: checks the sent code; with a password it also sets it.
        s.open("POST", "/property/client/admin_reset/verify", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject account = account(s, r.param("phone_code"), r.param("phone"));
                String sent = s.sentCodes.get(r.param("phone"));
                if (account == null || sent == null || !sent.equals(r.param("code"))) {
                    return fail(400002, "验证码错误");
                }
                String password = r.param("password");
                if (password != null) {
                    if (!password.matches("[0-9a-f]{32}")) {
                        return fail(400003, "密码格式不正确");
                    }
                    account.addProperty("password", password);
                    s.sentCodes.remove(r.param("phone"));
                }
                return StubServer.ok(result(1));
            }
        });
        // The H5 page addresses, on this server.
        s.route("GET", "/parameter/all", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.array("parameters")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.addProperty("value", s.baseUrl() + row.get("value").getAsString());
                    list.add(row);
                }
                return StubServer.ok(list);
            }
        });
        s.route("GET", "/property/client/auth/companies", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement id : r.session.account.getAsJsonArray("companies")) {
                    list.add(StubServer.find(s.array("companies"), "id", id.getAsString()));
                }
                return StubServer.ok(list);
            }
        });
        s.route("GET", "/property/client/user/profiles", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                return StubServer.ok(r.session.account.getAsJsonObject("profile"));
            }
        });
        s.route("POST", "/property/client/user/profiles", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject profile = r.session.account.getAsJsonObject("profile");
                for (String field : new String[]{"avatar", "nickname", "gender", "email"}) {
                    if (r.param(field) != null) {
                        profile.addProperty(field, r.param(field));
                    }
                }
                return StubServer.ok(profile);
            }
        });
        s.route("GET", "/menus", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                return StubServer.ok(s.data.get("menus"));
            }
        });
        // PLATFORM_SET: the company the session works for, one of the admin's own.
        s.route("POST", "/admin/platform_set", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String id = r.param("sales_company_id");
                if (id == null || !contains(r.session.account.getAsJsonArray("companies"), id)) {
                    return StubServer.error(403, 403001, "Forbidden");
                }
                r.session.companyId = Integer.parseInt(id);
                return StubServer.ok(new JsonObject());
            }
        });
        // GET_PERMISSIONS: the admin's permissions for a company, with an etag; 304 when it matches.
        s.route("GET", "/admin/auth/me", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) throws Exception {
                JsonObject account = r.session.account;
                String company = r.param("sales_company_id");
                JsonObject admin = new JsonObject();
                admin.add("is_super_admin", account.get("is_super_admin"));
                JsonObject body = new JsonObject();
                body.add("admin", admin);
                JsonObject all = account.getAsJsonObject("permissions");
                body.add("permissions", company != null && all.has(company) ? all.get(company) : new JsonArray());
                String etag = "\"" + StubServer.md5(s.version + company + body) + "\"";
                if (etag.equals(r.header("If-None-Match"))) {
                    return new Answer(304, null).header("ETag", etag);
                }
                return StubServer.ok(body).header("ETag", etag);
            }
        });
        // GET_AUTH_PASSWORD: the chat account.
        s.route("GET", "/property/client/auth/password", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject body = new JsonObject();
                body.add("xmpp_username", r.session.account.get("xmpp_username"));
                body.add("password", r.session.account.get("xmpp_password"));
                return StubServer.ok(body);
            }
        });
        s.route("GET", "/property/client/buildings", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonArray list = new JsonArray();
                for (JsonElement e : s.array("buildings")) {
                    if (e.getAsJsonObject().get("company_id").getAsInt() == r.session.companyId) {
                        list.add(e);
                    }
                }
                return StubServer.ok(list);
            }
        });
        s.route("GET", "/rooms/types", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                return StubServer.ok(s.array("room_types"));
            }
        });
    }

    /** The account that the SandboxAdminAuthorization header names, if its password matches. */
    private static JsonObject credentials(StubServer s, Request r) {
        String header = r.header("SandboxAdminAuthorization");
        if (header == null) {
            return null;
        }
        String decoded = new String(Base64.getDecoder().decode(header.trim()), StandardCharsets.UTF_8);
        int colon = decoded.lastIndexOf(':');
        int dash = decoded.indexOf('-');
        if (colon < 0 || dash < 0 || dash > colon) {
            return null;
        }
        JsonObject account = account(s, decoded.substring(0, dash), decoded.substring(dash + 1, colon));
        return account != null && account.get("password").getAsString().equals(decoded.substring(colon + 1)) ? account : null;
    }

    private static JsonObject account(StubServer s, String phoneCode, String phone) {
        for (JsonElement e : s.array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("phone_code").getAsString().equals(phoneCode) && account.get("phone").getAsString().equals(phone)) {
                return account;
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** An error that the app reads from a successful answer. */
    private static Answer fail(int errorCode, String message) {
        JsonObject body = result(0);
        body.addProperty("error_code", errorCode);
        body.addProperty("error_message", message);
        return StubServer.ok(body);
    }

    private static JsonObject result(int code) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        return body;
    }
}
