// Part of the stand-in REST backend (see StubServer): only what a space's order, bill and contract
// tabs ask, the lists of the session's company scoped by "product". TradeLeaseRoutes answers these
// lists in full; on merge one of the two stays.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class SpaceTabRoutes {

    static void register(final StubServer s) {
        productScoped(s, "/property/client/orders/products", "product_orders");
        productScoped(s, "/property/client/lease/bills", "lease_bills");
        productScoped(s, "/property/client/lease/leases", "leases");
    }

    private static void productScoped(final StubServer s, String path, final String table) {
        s.route("GET", path, new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String product = r.param("product");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.array(table)) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("company_id").getAsInt() == r.session.companyId
                            && (product == null || product.equals(row.get("product_id").getAsString()))) {
                        rows.add(row);
                    }
                }
                return StubServer.ok(StubServer.page(rows, r));
            }
        });
    }
}
