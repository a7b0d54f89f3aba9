// Part of the stand-in REST backend (see StubServer): the trade order lists, the lease dashboard and
// the lease lists (bills, clues, offers, contracts), each for the session's company, with the
// filters, keyword search, sort and paging the app's list screens send.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class TradeLeaseRoutes {

    static void register(final StubServer s) {
        list(s, "/property/client/orders/products", "product_orders", "status_key",
                "order_number", "room_name", "building_name", "resultCustomer");
        list(s, "/property/client/orders/events", "event_orders", "status_key",
                "order_number", "event_name", "address", "resultCustomer");
        list(s, "/property/client/orders/membership/cards", "membership_orders", "status_key",
                "order_number", "name", "specification", "resultCustomer");
        list(s, "/property/client/lease/bills", "lease_bills", "status_key",
                "serial_number", "name", "room_name", "building_name", "customer");
        list(s, "/property/client/lease/clues", "lease_clues", "status_key",
                "serial_number", "room_name", "building_name", "customer");
        list(s, "/property/client/lease/offers", "lease_offers", "status_key",
                "serial_number", "room_name", "building_name", "customer");
        list(s, "/property/client/lease/leases", "leases", "lease_status",
                "serial_number", "room_name", "building_name", "customer");
        // GET_AGREEMENT_DASHBOARD: the counts behind the lease dashboard's tiles.
        s.route("GET", "/property/client/lease/dashboard", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                String today = LocalDate.now().toString();
                String in30 = LocalDate.now().plusDays(30).toString();
                int pending = 0, unpaid = 0, expiring = 0, clues = 0;
                for (JsonObject bill : ofCompany(s, "lease_bills", r)) {
                    pending += "pending".equals(text(bill, "status_key")) ? 1 : 0;
                    unpaid += "unpaid".equals(text(bill, "status_key")) ? 1 : 0;
                }
                for (JsonObject lease : ofCompany(s, "leases", r)) {
                    String end = day(lease, "end_date");
                    boolean ending = end != null && end.compareTo(today) >= 0 && end.compareTo(in30) <= 0;
                    expiring += ending && "performing".equals(text(lease, "lease_status")) ? 1 : 0;
                }
                for (JsonObject clue : ofCompany(s, "lease_clues", r)) {
                    clues += "clue".equals(text(clue, "status_key")) ? 1 : 0;
                }
                JsonObject body = new JsonObject();
                body.addProperty("pending_bills", pending);
                body.addProperty("unpaid_bills", unpaid);
                body.addProperty("expiring_contract", expiring);
                body.addProperty("new_clues", clues);
                return StubServer.ok(body);
            }
        });
    }

    /** A paged list of the company's rows of one data key; statusField holds the code status[] names. */
    private static void list(final StubServer s, String path, final String key, final String statusField,
                             final String... searchFields) {
        s.route("GET", path, new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject row : ofCompany(s, key, r)) {
                    if (matches(row, r, statusField, searchFields)) {
                        rows.add(row);
                    }
                }
                sort(rows, r);
                return StubServer.ok(StubServer.page(rows, r));
            }
        });
    }

    private static List<JsonObject> ofCompany(StubServer s, String key, Request r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.array(key)) {
            if (e.getAsJsonObject().get("company_id").getAsInt() == r.session.companyId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static boolean matches(JsonObject row, Request r, String statusField, String[] searchFields) {
        String keyword = r.param("keyword_search");
        if (keyword != null && !containsKeyword(row, keyword.trim(), searchFields)) {
            return false;
        }
        String source = r.param("source");
        return oneOf(row, "product_id", r.params("product"))
                && oneOf(row, "building_id", r.params("building[]"))
                && oneOf(row, statusField, r.params("status[]"))
                && oneOf(row, row.has("room_type") ? "room_type" : "type", r.params("type[]"))
                && oneOf(row, "order_type_key", r.params("order_type[]"))
                && oneOf(row, "channel", r.params("channel[]"))
                && oneOf(row, "event_status", r.params("event_status[]"))
                && oneOf(row, "lessee_type", r.params("lessee_type[]"))
                && (source == null || source.equals(text(row, "source_key")))
                && within(day(row, "payment_date"), r.param("pay_start"), r.param("pay_end"))
                && within(day(row, "payment_date"), r.param("pay_start_date"), r.param("pay_end_date"))
                && within(day(row, "send_date"), r.param("send_start"), r.param("send_end"))
                && within(day(row, "creation_date"), r.param("create_start"), r.param("create_end"))
                && overlaps(day(row, "event_start_date"), day(row, "event_end_date"), r.param("event_start"), r.param("event_end"))
                && rent(row, r)
                && cycle(row, r.param("cycle_start"), r.param("cycle_end"));
    }

    /** start_date/end_date as rent_filter says: rent_start, rent_end, rent_range (overlap); else the start. */
    private static boolean rent(JsonObject row, Request r) {
        String from = r.param("start_date");
        String to = r.param("end_date");
        String filter = r.param("rent_filter");
        if ("rent_range".equals(filter)) {
            return overlaps(day(row, "start_date"), day(row, "end_date"), from, to);
        }
        return within(day(row, "rent_end".equals(filter) ? "end_date" : "start_date"), from, to);
    }

    private static boolean cycle(JsonObject row, String from, String to) {
        if (from == null && to == null) {
            return true;
        }
        int months = row.has("cycle") ? row.get("cycle").getAsInt() : 0;
        return (from == null || months >= Integer.parseInt(from)) && (to == null || months <= Integer.parseInt(to));
    }

    private static boolean oneOf(JsonObject row, String field, List<String> values) {
        return values.isEmpty() || values.contains(text(row, field));
    }

    private static boolean within(String day, String from, String to) {
        if (from == null && to == null) {
            return true;
        }
        return day != null && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0);
    }

    private static boolean overlaps(String start, String end, String from, String to) {
        if (from == null && to == null) {
            return true;
        }
        return start != null && end != null && (to == null || start.compareTo(to) <= 0) && (from == null || end.compareTo(from) >= 0);
    }

    private static boolean containsKeyword(JsonObject row, String keyword, String[] fields) {
        for (String field : fields) {
            JsonElement value = row.get(field);
            String text = value != null && value.isJsonObject() ? text(value.getAsJsonObject(), "name") : text(row, field);
            if (text != null && text.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** sort_column and direction when sent, else the newest first. */
    private static void sort(List<JsonObject> rows, Request r) {
        final String column = r.param("sort_column") != null ? r.param("sort_column") : "creation_date";
        final boolean descending = r.param("sort_column") == null || "desc".equals(r.param("direction"));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = String.valueOf(text(a, column));
                String y = String.valueOf(text(b, column));
                return descending ? y.compareTo(x) : x.compareTo(y);
            }
        });
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** The yyyy-MM-dd of a date field. */
    private static String day(JsonObject row, String field) {
        String value = text(row, field);
        return value == null || value.length() < 10 ? null : value.substring(0, 10);
    }
}
