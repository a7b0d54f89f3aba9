// Part of the stand-in REST backend (see StubServer): the chat groups' members as a sales company
// knows them, from the data's chat_members.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Answer;
import stubserver.StubServer.Request;

class ChatRoutes {

    static void register(final StubServer s) {
        // GET_CHATGROUP_MEMBER_BY_PARAM_GID: the group's members of the company (sales_company_id,
        // else the session's), for a member of the group only.
        s.route("GET", "/property/client/chatgroups/(\\d+)/members", new StubServer.Handler() {
            @Override
            public Answer handle(Request r) {
                JsonArray group = s.data.getAsJsonObject("chat_members").getAsJsonArray(r.path.group(1));
                if (group == null) {
                    return StubServer.error(404, 404003, "群组不存在");
                }
                String me = r.session.account.get("xmpp_username").getAsString();
                if (StubServer.find(group, "xmpp_username", me) == null) {
                    return StubServer.error(403, 403003, "不是该群成员");
                }
                String company = r.param("sales_company_id") != null ? r.param("sales_company_id") : String.valueOf(r.session.companyId);
                JsonArray list = new JsonArray();
                for (JsonElement e : group) {
                    JsonObject member = e.getAsJsonObject();
                    if (member.get("company_id").getAsString().equals(company)) {
                        JsonObject row = new JsonObject();
                        for (String field : new String[]{"xmpp_username", "name", "avatar", "phone", "is_service"}) {
                            row.add(field, member.get(field));
                        }
                        list.add(row);
                    }
                }
                return StubServer.ok(list);
            }
        });
    }
}
