package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Methods of the government part of the app: institutions (by class, hot, followed), their
 * information with comments, questions to them with comments, and the persons with their news and
 * records. Questions live in "questions" (the mine part lists a user's own by "userid"); a question
 * carries no user id, so it is the user whose account is the phone it gives.
 */
class GovernmentMethods {

    static void register(StubServer server) {
        server.on("govaffairs.agency.classlist", call -> StubServer.ok(server.table("govclasses")));
        server.on("govaffairs.agency.list", call -> page(call, agencies(server, call, rows(server, "govagencies", call, "cid", "ishot"))));
        server.on("govaffairs.agency.detail", call -> {
            List<JSONObject> agency = rows(server, "govagencies", call, "ayid");
            return agency.size() != 1 ? StubServer.fail(404, "机构不存在") : StubServer.ok(agencies(server, call, agency));
        });
        server.on("govaffairs.agency.memberorder", call -> {
            List<JSONObject> agency = rows(server, "govagencies", call, "agid=ayid");
            if (!loggedIn(call)) {
                return StubServer.fail(401, "请先登录");
            }
            if (agency.size() != 1) {
                return StubServer.fail(404, "机构不存在");
            }
            // 关注与取消关注交替
            List<JSONObject> follow = rows(server, "govfollows", call, "userid", "agid");
            int ordernum = agency.get(0).getIntValue("ordernum");
            if (follow.isEmpty()) {
                server.table("govfollows").add(row("userid", call.str("userid"), "agid", call.num("agid")));
                agency.get(0).put("ordernum", ordernum + 1);
            } else {
                server.table("govfollows").removeAll(follow);
                agency.get(0).put("ordernum", ordernum - 1);
            }
            return StubServer.ok(new JSONArray());
        });
        server.on("govaffairs.agency.subscribelist", call -> {
            if (!loggedIn(call)) {
                return StubServer.fail(401, "请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject agency : agencies(server, call, server.table("govagencies").toJavaList(JSONObject.class))) {
                if (agency.getIntValue("isorder") == 1) {
                    JSONArray messages = new JSONArray();
                    for (JSONObject info : StubServer.newest(infosOf(server, agency.getIntValue("ayid")), "createtime")) {
                        if (messages.size() < Math.max(1, call.num("topnum"))) {
                            messages.add(row("title", info.getString("title"), "times", info.getString("createtime")));
                        }
                    }
                    list.add(row("agid", agency.get("ayid"), "name", agency.get("ayname"), "icon", agency.get("icon"),
                            "ordernum", agency.get("ordernum"), "isShowDot", 0, "messagesinfo", messages));
                }
            }
            JSONObject reply = page(call, list);
            reply.put("gift", StubServer.now());
            return reply;
        });

        server.on("govaffairs.info.list", call -> page(call, infos(server, call, rows(server, "govinfos", call, "agid=agencyid", "isrecommend"))));
        server.on("govaffairs.info.subscribelist", call -> {
            if (!loggedIn(call)) {
                return StubServer.fail(401, "请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject follow : rows(server, "govfollows", call, "userid")) {
                list.addAll(infosOf(server, follow.getIntValue("agid")));
            }
            return page(call, infos(server, call, list));
        });
        server.on("govaffairs.info.detail", call -> {
            List<JSONObject> info = rows(server, "govinfos", call, "infoid");
            if (info.size() != 1) {
                return StubServer.fail(404, "资讯不存在");
            }
            info.get(0).put("visitcount", info.get(0).getIntValue("visitcount") + 1);
            JSONObject detail = infos(server, call, info).get(0);
            detail.put("name", detail.get("agname"));
            detail.put("commentnum", rows(server, "govinfocomments", call, "infoid").size());
            return StubServer.ok(Arrays.asList(detail));
        });
        server.on("govaffairs.info.commentlist", call -> page(call, withUsers(server, StubServer.newest(rows(server, "govinfocomments", call, "infoid"), "addtime"))));
        server.on("govaffairs.info.commentadd", call -> addComment(server, call, "govinfos", "infoid", "govinfocomments"));

        server.on("govaffairs.question.classlist", call -> StubServer.ok(server.table("questionclasses")));
        server.on("govaffairs.question.list", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject question : rows(server, "questions", call, "agid", "userid")) {
                // 只列审核过的问题时不给未审核的(state 0)
                if (call.num("ischecked") != 1 || question.getIntValue("state") != 0) {
                    list.add(question);
                }
            }
            return page(call, StubServer.newest(list, "createtime"));
        });
        server.on("govaffairs.question.detail", call -> {
            List<JSONObject> question = rows(server, "questions", call, "qid");
            if (question.size() != 1) {
                return StubServer.fail(404, "问题不存在");
            }
            JSONObject detail = (JSONObject) question.get(0).clone();
            detail.put("commentnum", rows(server, "questioncomments", call, "qid").size());
            return StubServer.ok(Arrays.asList(detail));
        });
        server.on("govaffairs.question.commentlist", call -> page(call, withUsers(server, StubServer.newest(rows(server, "questioncomments", call, "qid"), "addtime"))));
        server.on("govaffairs.question.commentadd", call -> addComment(server, call, "questions", "qid", "questioncomments"));
        server.on("govaffairs.question.add", call -> {
            List<JSONObject> questionClass = rows(server, "questionclasses", call, "cid");
            List<JSONObject> agency = rows(server, "govagencies", call, "agid=ayid");
            String phone = String.valueOf(call.str("userphone"));
            if (!phone.matches("1[3-9]\\d{9}")) {
                return StubServer.fail(400, "请输入正确的手机号");
            }
            if (call.num("cid") == 0 || questionClass.isEmpty()) {
                return StubServer.fail(400, "请选择问题分类");
            }
            if (call.num("agid") == 0 || agency.isEmpty()) {
                return StubServer.fail(400, "请选择提问机构");
            }
            if (StubServer.isBlank(call.str("title")) || StubServer.isBlank(call.str("notes"))) {
                return StubServer.fail(400, "标题和内容不能为空");
            }
            JSONObject user = server.find("users", "account", phone);
            String userid = user == null ? "0" : user.getString("userid");
            String images = call.str("images");
            JSONArray imageList = new JSONArray();
            if (!StubServer.isBlank(images)) {
                imageList.addAll(Arrays.asList(images.trim().split("\\s*,\\s*")));
            }
            // 新问题直接进入待回复
            server.table("questions").add(row("qid", server.nextId("questions", "qid", 0), "userid", userid,
                    "agid", call.num("agid"), "cid", call.num("cid"), "classname", questionClass.get(0).get("classname"),
                    "fieldname", agency.get(0).get("ayname"), "userphone", phone, "title", call.str("title"),
                    "description", call.str("notes"), "images", imageList, "createtime", StubServer.now(),
                    "state", 1, "stateinfo", "待回复", "answerdata", new JSONArray()));
            return StubServer.ok(new JSONArray());
        });

        server.on("govaffairs.governor.list", call -> page(call, server.table("governors").toJavaList(JSONObject.class)));
        server.on("govaffairs.governor.detail", call -> page(call, rows(server, "governorrecords", call, "governorid")));
        server.on("govaffairs.governor.aboutnews", call -> page(call, StubServer.newest(rows(server, "governornews", call, "governorid"), "releasetime")));
    }

    /** Rows whose fields equal the call's params ("param=field" when the names differ); a param not sent, 0 or "" matches all. */
    private static List<JSONObject> rows(StubServer server, String table, StubServer.Call call, String... keys) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object item : server.table(table)) {
            JSONObject row = (JSONObject) item;
            boolean match = true;
            for (String key : keys) {
                String want = call.str(key.split("=")[0]);
                match &= StubServer.isBlank(want) || "0".equals(want) || want.equals(row.getString(key.substring(key.indexOf('=') + 1)));
            }
            if (match) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The page the call asks for; when nothing matches at all the answer is no data (404), as the app's empty views expect. */
    private static JSONObject page(StubServer.Call call, List<JSONObject> rows) {
        return rows.isEmpty() ? StubServer.fail(404, "") : StubServer.ok(StubServer.page(rows, call));
    }

    /** Copies of institutions, with isorder for the calling user. */
    private static List<JSONObject> agencies(StubServer server, StubServer.Call call, List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject agency : rows) {
            JSONObject copy = (JSONObject) agency.clone();
            copy.put("isorder", follows(server, call.str("userid"), agency.getIntValue("ayid")) ? 1 : 0);
            list.add(copy);
        }
        return list;
    }

    /** Copies of information, newest first, with their institution's name, icon and isorder. */
    private static List<JSONObject> infos(StubServer server, StubServer.Call call, List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject info : StubServer.newest(rows, "createtime")) {
            JSONObject copy = (JSONObject) info.clone();
            for (Object agency : server.table("govagencies")) {
                if (((JSONObject) agency).getIntValue("ayid") == info.getIntValue("agencyid")) {
                    copy.put("agname", ((JSONObject) agency).get("ayname"));
                    copy.put("icon", ((JSONObject) agency).get("icon"));
                }
            }
            copy.put("isorder", follows(server, call.str("userid"), info.getIntValue("agencyid")) ? 1 : 0);
            list.add(copy);
        }
        return list;
    }

    private static List<JSONObject> infosOf(StubServer server, int agid) {
        List<JSONObject> list = new ArrayList<>();
        for (Object info : server.table("govinfos")) {
            if (((JSONObject) info).getIntValue("agencyid") == agid) {
                list.add((JSONObject) info);
            }
        }
        return list;
    }

    private static boolean follows(StubServer server, String userid, int agid) {
        for (Object follow : server.table("govfollows")) {
            if (((JSONObject) follow).getString("userid").equals(userid) && ((JSONObject) follow).getIntValue("agid") == agid) {
                return true;
            }
        }
        return false;
    }

    /** Copies of comments with the writer's name and head picture. */
    private static List<JSONObject> withUsers(StubServer server, List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : rows) {
            JSONObject copy = (JSONObject) comment.clone();
            JSONObject user = server.find("users", "userid", comment.getString("userid"));
            if (user != null) {
                copy.put("userlocke", user.get("locke"));
                copy.put("userhdimg", user.get("headimg"));
            }
            list.add(copy);
        }
        return list;
    }

    private static JSONObject addComment(StubServer server, StubServer.Call call, String parents, String key, String comments) {
        if (!loggedIn(call)) {
            return StubServer.fail(401, "请先登录");
        }
        if (call.num(key) == 0 || rows(server, parents, call, key).isEmpty()) {
            return StubServer.fail(404, "评论的内容不存在");
        }
        if (StubServer.isBlank(call.str("comment"))) {
            return StubServer.fail(400, "评论内容不能为空");
        }
        server.table(comments).add(row("commentid", server.nextId(comments, "commentid", 0), key, call.num(key),
                "userid", call.str("userid"), "bodys", call.str("comment"), "addtime", StubServer.now()));
        return StubServer.ok(new JSONArray());
    }

    private static boolean loggedIn(StubServer.Call call) {
        return !StubServer.isBlank(call.str("userid")) && !"0".equals(call.str("userid"));
    }

    private static JSONObject row(Object... pairs) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }
}
