// Part of the stand-in REST backend (see StubServer): the spaces of the session's company, a space's
// detail and its appointment switch, and its usage (orders and leases) in a date range.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class SpaceRoutes {

    static void register(final StubServer s) {
        // SPACE_ORDER_LIST: filters building[] (ids) and type[] (room type names), or a keyword search.
        s.route("GET", "/property/client/products", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                List<String> buildings = r.params("building[]");
                List<String> types = r.params("type[]");
                String keyword = r.param("keyword_search");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : s.array("products")) {
                    JsonObject product = e.getAsJsonObject();
                    if (product.get("company_id").getAsInt() != r.session.companyId
                            || !buildings.isEmpty() && !buildings.contains(product.get("building_id").getAsString())
                            || !types.isEmpty() && !types.contains(product.get("room_type").getAsString())
                            || keyword != null && !(product.get("room_name").getAsString() + product.get("building_name").getAsString()).contains(keyword.trim())) {
                        continue;
                    }
                    rows.add(product);
                }
                return StubServer.ok(StubServer.page(rows, r));
            }
        });
        s.route("GET", "/property/client/products/(\\d+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject product = product(s, r);
                return product == null ? StubServer.error(404, 404001, "空间不存在") : StubServer.ok(product);
            }
        });
        // The appointment switch: a JSON-Patch array on /appointment and /earliest_rent_date (yyyy-MM-dd).
        s.route("PATCH", "/property/client/products/(\\d+)", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject product = product(s, r);
                if (product == null) {
                    return StubServer.error(404, 404001, "空间不存在");
                }
                JsonArray patch = r.body == null ? null : r.body.getAsJsonArray("patch");
                if (patch == null) {
                    return StubServer.error(400, 400001, "Bad patch");
                }
                for (JsonElement e : patch) {
                    JsonObject op = e.getAsJsonObject();
                    String path = op.get("path").getAsString();
                    if ("/appointment".equals(path)) {
                        product.add("appointment", op.get("value"));
                    } else if ("/earliest_rent_date".equals(path)) {
                        LocalDate day = LocalDate.parse(op.get("value").getAsString());
                        product.getAsJsonObject("rent_set").addProperty("earliest_rent_date", day + "T00:00:00+0800");
                    } else {
                        return StubServer.error(400, 400002, "Bad path " + path);
                    }
                }
                return new Answer(204, null);
            }
        });
        // SPACE_USAGE_DETAL_PARAM_ID: the space's non-cancelled orders and its leases that touch
        // start..end. A desk is used by the day: each of its days in the range is one entry with date.
        s.route("GET", "/property/client/products/(\\d+)/usage", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject product = product(s, r);
                if (product == null) {
                    return StubServer.error(404, 404001, "空间不存在");
                }
                LocalDate start = LocalDate.parse(r.param("start"));
                LocalDate end = LocalDate.parse(r.param("end"));
                boolean byDay = "desk".equals(product.get("room_type").getAsString());
                String id = product.get("id").getAsString();
                JsonArray orders = new JsonArray();
                for (JsonElement e : s.array("product_orders")) {
                    JsonObject order = e.getAsJsonObject();
                    if (id.equals(order.get("product_id").getAsString()) && !"cancelled".equals(order.get("status_key").getAsString())) {
                        JsonElement customer = order.get("resultCustomer");
                        String user = customer == null || customer.isJsonNull() ? "内部使用" : customer.getAsJsonObject().get("name").getAsString();
                        usage(orders, order, order.get("order_type_key").getAsString(), order.get("status_key").getAsString(), user, start, end, byDay);
                    }
                }
                for (JsonElement e : s.array("leases")) {
                    JsonObject lease = e.getAsJsonObject();
                    if (id.equals(lease.get("product_id").getAsString())) {
                        usage(orders, lease, "lease", lease.get("lease_status").getAsString(), lease.getAsJsonObject("customer").get("name").getAsString(), start, end, byDay);
                    }
                }
                JsonObject body = new JsonObject();
                body.add("orders", orders);
                return StubServer.ok(body);
            }
        });
    }

    /** The space of the path, if it belongs to the session's company. */
    static JsonObject product(StubServer s, Request r) {
        JsonObject product = StubServer.find(s.array("products"), "id", r.path.group(1));
        return product != null && product.get("company_id").getAsInt() == r.session.companyId ? product : null;
    }

    /** Adds the entries of one order or lease that touches start..end: one, or one a day by day. */
    private static void usage(JsonArray orders, JsonObject row, String type, String status, String user, LocalDate start, LocalDate end, boolean byDay) {
        LocalDate first = LocalDate.parse(row.get("start_date").getAsString().substring(0, 10));
        LocalDate last = LocalDate.parse(row.get("end_date").getAsString().substring(0, 10));
        if (first.isAfter(end) || last.isBefore(start)) {
            return;
        }
        LocalDate day = byDay && first.isBefore(start) ? start : first;
        LocalDate to = !byDay ? first : last.isAfter(end) ? end : last;
        for (; !day.isAfter(to); day = day.plusDays(1)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("order_id", row.get("id").getAsString());
            entry.add("date", byDay ? new JsonPrimitive(day.toString()) : JsonNull.INSTANCE);
            entry.add("start_date", row.get("start_date"));
            entry.add("end_date", row.get("end_date"));
            entry.addProperty("order_type", type);
            entry.addProperty("status", status);
            entry.addProperty("user", user);
            orders.add(entry);
        }
    }
}
