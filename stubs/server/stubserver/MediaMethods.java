package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Methods of the news media (video, picture sets, live, special topics, reports) part of the app.
 * Collections (seed-media.json): videos, atlases (with their imgslist), specials (columns of newsids of
 * the news part's "news"), lives, livehostspeaks and livespeaks (by liveid; new ones reach the live
 * update socket, LiveSocketServer), liveflowers (liveid, userid, flowers), reportclasses, reports
 * (state 1 published, 0 waiting for review: shown to its writer only), reportcomments, reportkeywords,
 * reportcommentreports; mediafiles (pictures served under /files/). Comment counts and collections of
 * videos and picture sets are the news part's newscomments and collects.
 */
class MediaMethods {
    private static final Map<StubServer, LiveSocketServer> sockets = new HashMap<>();

    static void register(StubServer server) {
        for (Object o : server.table("mediafiles")) {
            JSONObject file = (JSONObject) o;
            server.files.put(file.getString("name"), Base64.getDecoder().decode(file.getString("base64")));
        }
        // 视频
        server.on("news.video.getlist", call -> StubServer.ok(StubServer.page(StubServer.newest(server.table("videos"), "updatetime"), call)));
        server.on("news.video.getdetail", call -> {
            JSONObject video = server.find("videos", "videoid", call.str("id"));
            if (video == null) {
                video = server.find("videos", "newsid", call.str("newsid"));
            }
            if (video == null) {
                return StubServer.fail(404, "视频不存在或已删除");
            }
            video.put("clicknum", video.getIntValue("clicknum") + 1);
            NewsMethods.read(server, call.str("userid"), video.getString("newsid"), 5, video.getString("videoid"), video.getString("title"));
            JSONObject detail = (JSONObject) video.clone();
            detail.put("commentnum", count(server, "newscomments", "newsid", video.getString("newsid")));
            return StubServer.ok(Arrays.asList(detail));
        });

        // 图集
        server.on("news.atlas.getlist", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("atlases"), "createtime")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("imgcount", item.getJSONArray("imgslist").size());
                item.remove("imgslist");
                rows.add(item);
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("news.atlas.getdetail", call -> {
            JSONObject atlas = server.find("atlases", "atlasid", call.str("id"));
            if (atlas == null) {
                atlas = server.find("atlases", "newsid", call.str("newsid"));
            }
            if (atlas == null) {
                return StubServer.fail(404, "图集不存在或已删除");
            }
            atlas.put("clicknum", atlas.getIntValue("clicknum") + 1);
            JSONObject detail = (JSONObject) atlas.clone();
            detail.put("commentnum", count(server, "newscomments", "albumid", atlas.getString("atlasid")));
            detail.put("iscollection", NewsMethods.collected(server, call.str("userid"), 0, atlas.getString("atlasid")) == null ? 0 : 1);
            return StubServer.ok(Arrays.asList(detail));
        });

        // 专题：栏目的新闻取自新闻部分的 news
        server.on("news.project.getdetail", call -> {
            JSONObject special = server.find("specials", "newsid", call.str("newsid"));
            if (special == null) {
                return StubServer.fail(404, "专题不存在或已删除");
            }
            JSONObject detail = (JSONObject) special.clone();
            JSONArray columns = new JSONArray();
            for (Object o : special.getJSONArray("column")) {
                JSONObject column = new JSONObject(true);
                column.put("columnname", ((JSONObject) o).getString("columnname"));
                JSONArray news = new JSONArray();
                for (Object newsid : ((JSONObject) o).getJSONArray("newsids")) {
                    JSONObject row = server.find("news", "newsid", String.valueOf(newsid));
                    if (row != null) {
                        news.add(NewsMethods.item(row));
                    }
                }
                column.put("news", news);
                columns.add(column);
            }
            detail.put("column", columns);
            return StubServer.ok(Arrays.asList(detail));
        });

        // 直播
        server.on("live.item.getlist", call -> StubServer.ok(StubServer.page(server.table("lives"), call)));
        server.on("live.item.getdetial", call -> {
            JSONObject live = server.find("lives", "liveid", call.str("liveid"));
            if (live == null) {
                return StubServer.fail(404, "直播不存在");
            }
            LiveSocketServer updates = socket(server);
            updates.watch(live.getString("liveid"));
            JSONObject detail = (JSONObject) live.clone();
            detail.put("commentcount", live(server, LiveSocketServer.SPEAKS, live.getString("liveid")).size());
            detail.put("userflower", flowers(server, call).getIntValue("flowers"));
            detail.put("serverip", updates.host());
            detail.put("serverport", updates.port());
            return StubServer.ok(Arrays.asList(detail));
        });
        // 主持人发言：istop 1 置顶的，0 其余的；orderby 0 新的在前，1 旧的在前
        server.on("live.item.getmainspeak", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : speaks(server, LiveSocketServer.HOSTS, call)) {
                if (((JSONObject) o).getIntValue("istop") == call.num("istop")) {
                    rows.add(o);
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("live.item.getspeak", call -> StubServer.ok(StubServer.page(speaks(server, LiveSocketServer.SPEAKS, call), call)));
        server.on("live.item.addspeak", call -> {
            String content = call.str("content") == null ? "" : call.str("content").trim();
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (server.find("lives", "liveid", call.str("liveid")) == null) {
                return StubServer.fail(404, "直播不存在");
            }
            if (content.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            JSONArray speaks = server.table(LiveSocketServer.SPEAKS);
            JSONObject speak = new JSONObject(true);
            synchronized (speaks) {
                speak.put("speakid", String.valueOf(server.nextId(LiveSocketServer.SPEAKS, "speakid", 5200)));
                speak.put("liveid", call.str("liveid"));
                speak.put("userid", call.str("userid"));
                speak.put("speakcontent", content);
                speak.put("speaktime", StubServer.now());
                speaks.add(speak);
            }
            return StubServer.ok(Arrays.asList(speak(server, speak))).fluentPut("msg", "评论成功");
        });
        server.on("live.item.delspeak", call -> {
            JSONArray speaks = server.table(LiveSocketServer.SPEAKS);
            JSONObject speak = server.find(LiveSocketServer.SPEAKS, "speakid", call.str("speakid"));
            if (speak == null) {
                return StubServer.fail(404, "评论已删除");
            }
            if (!speak.getString("userid").equals(call.str("userid"))) {
                return StubServer.fail(403, "只能删除自己的评论");
            }
            synchronized (speaks) {
                speaks.remove(speak);
            }
            return StubServer.ok(new JSONArray());
        });
        // 观看满5分钟送一朵花；送花给直播
        server.on("live.item.addflowers", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            JSONObject row = flowers(server, call);
            row.put("flowers", row.getIntValue("flowers") + 1);
            return StubServer.ok(new JSONArray());
        });
        server.on("live.item.sendflowers", call -> {
            JSONObject row = flowers(server, call);
            int count = Math.max(call.num("count"), 1);
            if (row.getIntValue("flowers") < count) {
                return StubServer.fail(400, "您的鲜花不够了，观看直播可获得鲜花");
            }
            row.put("flowers", row.getIntValue("flowers") - count);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "送花成功");
        });

        // 报料
        server.on("clue.userclient.classlist", call -> StubServer.ok(server.table("reportclasses")));
        server.on("clue.userclient.list", call -> {
            String key = call.str("searchkey");
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("reports"), "addtime")) {
                JSONObject row = (JSONObject) o;
                boolean shown = row.getIntValue("state") == 1 || row.getString("userid").equals(call.str("userid"));
                if (shown && (key == null || row.getString("title").contains(key) || row.getString("bodys").contains(key))) {
                    rows.add(report(server, row));
                }
            }
            if (key != null && !key.trim().isEmpty() && call.num("pageindex") <= 1) {
                NewsMethods.countWord(server, "reportkeywords", "searchkey", key.trim());
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("clue.userclient.detail", call -> {
            JSONObject row = server.find("reports", "clueid", call.str("clueid"));
            if (row == null) {
                return StubServer.fail(404, "报料不存在或已删除");
            }
            JSONObject detail = report(server, row);
            detail.put("commentnum", count(server, "reportcomments", "clueid", row.getString("clueid")));
            return StubServer.ok(Arrays.asList(detail));
        });
        server.on("clue.userclient.add", call -> {
            JSONObject type = server.find("reportclasses", "cid", call.str("classid"));
            for (String key : new String[]{"realname", "mobile", "title", "bodys"}) {
                if (call.str(key) == null || call.str(key).trim().isEmpty()) {
                    return StubServer.fail(400, "请填写完整的报料信息");
                }
            }
            if (!call.str("mobile").matches("1\\d{10}")) {
                return StubServer.fail(400, "请输入合法的手机号");
            }
            if (type == null) {
                return StubServer.fail(400, "请选择报料类型");
            }
            JSONObject report = new JSONObject(true);
            report.put("clueid", String.valueOf(server.nextId("reports", "clueid", 600)));
            report.put("userid", call.str("userid") == null ? "0" : call.str("userid"));
            report.put("realname", call.str("realname"));
            report.put("mobile", call.str("mobile"));
            report.put("classid", type.getIntValue("cid"));
            report.put("state", 0);
            report.put("title", call.str("title"));
            report.put("bodys", call.str("bodys"));
            report.put("imgs", call.str("images") == null ? "" : call.str("images"));
            report.put("addtime", StubServer.now());
            report.put("cluesource", "网友报料");
            report.put("followreport", new JSONArray());
            server.table("reports").add(report);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "报料成功，等待审核");
        });
        server.on("clue.userclient.keyword", call -> StubServer.ok(NewsMethods.topWords(server, "reportkeywords", call)));
        server.on("clue.userclient.commentlist", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("reportcomments"), "addtime")) {
                JSONObject row = (JSONObject) o;
                if (row.getString("clueid").equals(call.str("clueid")) && (call.num("ishot") != 1 || row.getIntValue("ishot") == 1)) {
                    rows.add(NewsMethods.comment(server, "reportcomments", row));
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("clue.userclient.commentadd", call -> {
            String text = call.str("comment") == null ? "" : call.str("comment").trim();
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (server.find("reports", "clueid", call.str("clueid")) == null) {
                return StubServer.fail(404, "报料不存在或已删除");
            }
            if (text.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("commentid", String.valueOf(server.nextId("reportcomments", "commentid", 6100)));
            comment.put("clueid", call.str("clueid"));
            comment.put("userid", call.str("userid"));
            comment.put("headid", call.str("headid"));
            comment.put("bodys", text);
            comment.put("addtime", StubServer.now());
            comment.put("ishot", 0);
            server.table("reportcomments").add(comment);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "评论成功");
        });
        server.on("clue.userclient.commentreport", server.report("reportcomments", "commentid", "reportcommentreports", "评论已删除"));
    }

    /** The live update socket, started with the first live details asked for. */
    private static LiveSocketServer socket(StubServer server) throws Exception {
        synchronized (sockets) {
            if (!sockets.containsKey(server)) {
                sockets.put(server, new LiveSocketServer(server));
            }
            return sockets.get(server);
        }
    }

    /** The rows of a live in livehostspeaks or livespeaks, in the order they were added. */
    static List<JSONObject> live(StubServer server, String table, String liveid) {
        JSONArray all = server.table(table);
        List<JSONObject> rows = new ArrayList<>();
        synchronized (all) {
            for (Object row : all) {
                if (liveid != null && liveid.equals(((JSONObject) row).getString("liveid"))) {
                    rows.add((JSONObject) row);
                }
            }
        }
        return rows;
    }

    /** A host post or discussion message as the app reads it: a writer's name and head from the users. */
    static JSONObject speak(StubServer server, JSONObject row) {
        JSONObject speak = (JSONObject) row.clone();
        JSONObject user = server.find("users", "userid", row.getString("userid"));
        if (user != null) {
            speak.put("locke", user.getString("locke"));
            speak.put("headimg", user.getString("headimg"));
        }
        return speak;
    }

    /** A live's host posts or discussion messages: orderby 0 newest first, 1 oldest first. */
    private static List<Object> speaks(StubServer server, String table, StubServer.Call call) {
        List<Object> rows = new ArrayList<>();
        for (Object o : StubServer.newest(new ArrayList<>(live(server, table, call.str("liveid"))), "speaktime")) {
            rows.add(speak(server, (JSONObject) o));
        }
        if (call.num("orderby") == 1) {
            Collections.reverse(rows);
        }
        return rows;
    }

    /** The user's flowers for a live (none when no user is logged in). */
    private static JSONObject flowers(StubServer server, StubServer.Call call) {
        JSONArray rows = server.select("liveflowers", call, "liveid", "userid");
        if (call.str("userid") != null && !rows.isEmpty()) {
            return rows.getJSONObject(0);
        }
        JSONObject row = new JSONObject(true);
        row.put("liveid", call.str("liveid"));
        row.put("userid", call.str("userid"));
        row.put("flowers", 0);
        if (call.str("userid") != null) {
            server.table("liveflowers").add(row);
        }
        return row;
    }

    /** A report as its list and details read it: its type's name and its first picture. */
    private static JSONObject report(StubServer server, JSONObject row) {
        JSONObject report = (JSONObject) row.clone();
        JSONObject type = server.find("reportclasses", "cid", row.getString("classid"));
        report.put("cluetype", type == null ? "" : type.getString("name"));
        String imgs = row.getString("imgs");
        report.put("listimg", imgs == null || imgs.isEmpty() ? "" : imgs.split(",")[0]);
        report.remove("mobile");
        return report;
    }

    private static int count(StubServer server, String table, String key, String value) {
        int count = 0;
        for (Object o : server.table(table)) {
            count += value != null && value.equals(((JSONObject) o).getString(key)) ? 1 : 0;
        }
        return count;
    }

}
