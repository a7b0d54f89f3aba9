// Part of the stand-in REST backend (see StubServer): the home dashboard, its counters and today's
// lists, computed from the rows of the session's current company and what the admin may see there.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class DashboardRoutes {

    static void register(final StubServer s) {
        // HOME_REQUEST_STATISTICAL: the six counters of the console.
        s.route("GET", "/property/client/dashboard/statistical", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                LocalDate today = LocalDate.now();
                String month = today.toString().substring(0, 7);
                int recent = 0;
                int waiting = 0;
                // 抢单: the house appointments that became clues; recent = the last 30 days, waiting = not followed yet.
                for (JsonObject clue : rows(s, r, "lease_clues", "sales.building.lease_clue")) {
                    if ("appointment".equals(text(clue, "source_key"))) {
                        recent += day(clue, "creation_date").compareTo(today.minusDays(30).toString()) >= 0 ? 1 : 0;
                        waiting += "clue".equals(text(clue, "status_key")) ? 1 : 0;
                    }
                }
                int unpaidOrders = 0;
                for (JsonObject order : rows(s, r, "product_orders", "sales.building.order")) {
                    unpaidOrders += "unpaid".equals(text(order, "status_key")) ? 1 : 0;
                }
                int unpaidBills = 0;
                int notPushed = 0;
                for (JsonObject bill : rows(s, r, "lease_bills", "sales.building.bill")) {
                    unpaidBills += "unpaid".equals(text(bill, "status_key")) ? 1 : 0;
                    notPushed += "pending".equals(text(bill, "status_key")) && day(bill, "start_date").startsWith(month) ? 1 : 0;
                }
                int expiring = 0;
                for (JsonObject lease : rows(s, r, "leases", "sales.building.long_term_lease")) {
                    String end = day(lease, "end_date");
                    expiring += "performing".equals(text(lease, "lease_status")) && end.compareTo(today.toString()) >= 0
                            && end.compareTo(today.plusDays(30).toString()) <= 0 ? 1 : 0;
                }
                JsonObject body = new JsonObject();
                body.addProperty("my_latest_reservation", recent);
                body.addProperty("waiting_reservation", waiting);
                body.addProperty("unpaid_orders", unpaidOrders);
                body.addProperty("unpaid_bills", unpaidBills);
                body.addProperty("not_pushed_month_bills", notPushed);
                body.addProperty("expiring_contract", expiring);
                return StubServer.ok(body);
            }
        });
        // HOME_REQUEST_LIST: what came in today; a list the admin may not see is left out (null).
        s.route("GET", "/property/client/dashboard/today/events", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonObject body = new JsonObject();
                today(s, r, body, "lease_clue", "lease_clues", "sales.building.lease_clue", "attachment");
                today(s, r, body, "product_order", "product_orders", "sales.building.order", "room_attachment");
                today(s, r, body, "event_order", "event_orders", "sales.platform.event_order", null);
                today(s, r, body, "membership_card_order", "membership_orders", "sales.platform.membership_card_order", null);
                return StubServer.ok(body);
            }
        });
    }

    /** The rows created today, each with its picture as the plain `attachment` the dashboard reads. */
    private static void today(StubServer s, Request r, JsonObject body, String block, String table, String key, String picture) {
        if (!may(r, key)) {
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows(s, r, table, key)) {
            if (day(row, "creation_date").equals(LocalDate.now().toString())) {
                JsonObject item = row.deepCopy();
                if (picture != null) {
                    item.addProperty("attachment", preview(row.get(picture)));
                }
                list.add(item);
            }
        }
        body.add(block, list);
    }

    /** The current company's rows of a table, none when the admin lacks the key there. */
    private static List<JsonObject> rows(StubServer s, Request r, String table, String key) {
        List<JsonObject> rows = new ArrayList<>();
        if (!may(r, key)) {
            return rows;
        }
        for (JsonElement e : s.array(table)) {
            if (e.getAsJsonObject().get("company_id").getAsInt() == r.session.companyId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** A super admin may see all; another admin what the company's permissions give at op_level 1 or more. */
    private static boolean may(Request r, String key) {
        JsonObject account = r.session.account;
        if (account.get("is_super_admin").getAsBoolean()) {
            return true;
        }
        JsonElement granted = account.getAsJsonObject("permissions").get(String.valueOf(r.session.companyId));
        for (JsonElement e : granted == null ? new JsonArray() : granted.getAsJsonArray()) {
            JsonObject permission = e.getAsJsonObject();
            if (key.equals(text(permission, "key")) && permission.get("op_level").getAsInt() >= 1) {
                return true;
            }
        }
        return false;
    }

    /** A picture stored as a list of {preview} or as one {preview}: the first preview. */
    private static String preview(JsonElement picture) {
        JsonObject first = picture.isJsonArray() ? picture.getAsJsonArray().get(0).getAsJsonObject() : picture.getAsJsonObject();
        return text(first, "preview");
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The yyyy-MM-dd of a date field. */
    private static String day(JsonObject row, String field) {
        String value = text(row, field);
        return value.length() >= 10 ? value.substring(0, 10) : value;
    }
}
