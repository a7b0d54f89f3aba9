// Part of the stand-in REST backend (see StubServer): the current company's personal and
// enterprise customers.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class CustomerRoutes {

    static void register(final StubServer s) {
        // GET_CUSTOMER_PROFILE: a page (limit/offset) of personal customers, "search" in the name or phone.
        s.route("GET", "/property/client/customers", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject body = new JsonObject();
                body.add("items", StubServer.page(rows(s, "customers", r, r.param("search"), "name", "phone"), r));
                return StubServer.ok(body);
            }
        });
        // GET_CUSTOMER_ENTERPRISE: all enterprise customers at once, "name" in the name; read under "item".
        s.route("GET", "/property/client/enterprise_customers", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject body = new JsonObject();
                body.add("item", StubServer.page(rows(s, "enterprises", r, r.param("name"), "name"), r));
                return StubServer.ok(body);
            }
        });
    }

    /** The rows of the session's company whose given fields contain the text (all when it is empty). */
    private static List<JsonObject> rows(StubServer s, String table, Request r, String text, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("company_id").getAsInt() != r.session.companyId) {
                continue;
            }
            boolean match = text == null || text.isEmpty();
            for (int i = 0; !match && i < fields.length; i++) {
                match = row.has(fields[i]) && row.get(fields[i]).getAsString().contains(text);
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }
}
