package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Methods of the news part of the app: channels, lists, places, article details, collect and like,
 * comments, hot words and search.
 */
class NewsMethods {

    static void register(StubServer server) {
        // 频道
        server.on("news.content.catelist", call -> {
            JSONArray rows = new JSONArray();
            for (Object row : server.table("newscates")) {
                if (((JSONObject) row).getIntValue("parentid") == call.num("cateid")) {
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });

        // 新闻列表：按栏目(coulmntype)、推荐位(place=103)、链接类型、搜索词，分页
        server.on("news.content.getlist", call -> {
            String key = call.str("searchkey");
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("news"), "releasetime")) {
                JSONObject row = (JSONObject) o;
                if ((call.params.get("coulmntype") == null || row.getIntValue("cateid") == call.num("coulmntype"))
                        && (call.num("place") != 103 || row.getIntValue("recommend") == 1)
                        && (call.params.get("linktype") == null || row.getIntValue("linktype") == call.num("linktype"))
                        && (key == null || row.getString("title").contains(key))) {
                    rows.add(item(row));
                }
            }
            if (key != null && !key.trim().isEmpty() && call.num("pageindex") <= 1) {
                countWord(server, "hotwords", "name", key.trim());
            }
            return StubServer.ok(StubServer.page(rows, call));
        });

        // 推荐栏目首页：[轮播图, 公告, 第一页新闻]
        server.on("news.content.indexplace", call -> {
            JSONArray banners = new JSONArray();
            JSONArray notices = new JSONArray();
            JSONArray news = new JSONArray();
            for (Object o : StubServer.newest(server.table("news"), "releasetime")) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("banner") == 1 && row.getIntValue("recommend") == 1) {
                    banners.add(item(row));
                }
                if (row.getIntValue("notice") == 1) {
                    notices.add(item(row));
                }
                if (row.getIntValue("recommend") == 1 && news.size() < 10) {
                    news.add(item(row));
                }
            }
            return StubServer.ok(new JSONArray(Arrays.asList(banners, notices, news)));
        });

        // 栏目轮播图：topnum "5-0" 的前一个数是条数
        server.on("news.content.placelist", call -> {
            String topnum = call.str("topnum");
            int max = topnum == null ? 5 : Integer.parseInt(topnum.split("-")[0]);
            JSONArray banners = new JSONArray();
            for (Object o : StubServer.newest(server.table("news"), "releasetime")) {
                JSONObject row = (JSONObject) o;
                if (row.getIntValue("banner") == 1 && row.getIntValue("cateid") == call.num("cateid") && banners.size() < max) {
                    banners.add(item(row));
                }
            }
            JSONArray reply = new JSONArray();
            reply.add(banners);
            return StubServer.ok(reply);
        });

        // 首页底部坑位
        server.on("news.content.bottomplace", call -> {
            JSONArray places = new JSONArray();
            for (Object o : server.table("bottomplaces")) {
                JSONObject place = new JSONObject(true);
                place.put("title", ((JSONObject) o).getString("title"));
                JSONArray newsdata = new JSONArray();
                for (Object id : ((JSONObject) o).getJSONArray("newsids")) {
                    JSONObject row = server.find("news", "newsid", String.valueOf(id));
                    if (row != null) {
                        newsdata.add(item(row));
                    }
                }
                place.put("newsdata", newsdata);
                places.add(place);
            }
            return StubServer.ok(places);
        });

        // 新闻详情：带用户的收藏、点赞状态，评论数，相关新闻；每读一次点击数加一
        server.on("news.content.getdetail", call -> {
            JSONObject row = server.find("news", "newsid", call.str("newsid"));
            if (row == null) {
                return StubServer.fail(404, "新闻不存在或已删除");
            }
            row.put("clicknum", row.getIntValue("clicknum") + 1);
            String userid = call.str("userid");
            read(server, userid, row.getString("newsid"), 0, row.getString("newsid"), row.getString("title"));
            JSONObject detail = (JSONObject) row.clone();
            detail.put("iscollection", collected(server, userid, 0, row.getString("newsid")) == null ? 0 : 1);
            detail.put("issupport", server.select("newssupports", call, "newsid", "userid").isEmpty() ? 0 : 1);
            detail.put("supportnum", row.getIntValue("supportnum") + server.select("newssupports", call, "newsid").size());
            detail.put("commentnum", server.select("newscomments", call, "newsid").size());
            JSONArray related = new JSONArray();
            for (Object o : StubServer.newest(server.table("news"), "releasetime")) {
                JSONObject other = (JSONObject) o;
                if (other != row && other.getIntValue("cateid") == row.getIntValue("cateid") && related.size() < 3) {
                    related.add(item(other));
                }
            }
            detail.put("relatenews", related);
            JSONArray reply = new JSONArray();
            reply.add(detail);
            return StubServer.ok(reply);
        });

        // 收藏或取消收藏：state 1 已收藏，0 已取消
        server.on("news.content.collect", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            JSONObject old = collected(server, call.str("userid"), call.num("conntype"), call.str("connid"));
            JSONObject reply = StubServer.ok(new JSONArray());
            if (old != null) {
                server.table("collects").remove(old);
                reply.put("state", 0);
                reply.put("msg", "已取消收藏");
            } else {
                JSONObject collect = new JSONObject(true);
                collect.put("collectid", String.valueOf(server.nextId("collects", "collectid", 5000)));
                collect.put("userid", call.str("userid"));
                collect.put("conntype", call.num("conntype"));
                collect.put("connid", call.str("connid"));
                collect.put("addtime", StubServer.now());
                server.table("collects").add(collect);
                reply.put("state", 1);
                reply.put("msg", "收藏成功");
            }
            return reply;
        });

        // 点赞新闻
        server.on("news.content.addsupport", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (server.find("news", "newsid", call.str("newsid")) == null) {
                return StubServer.fail(404, "新闻不存在或已删除");
            }
            if (!server.select("newssupports", call, "newsid", "userid").isEmpty()) {
                return StubServer.fail(400, "您已经点过赞了");
            }
            server.table("newssupports").add(StubServer.pick(call.params, "newsid", "userid").fluentPut("addtime", StubServer.now()));
            return StubServer.ok(new JSONArray());
        });

        // 评论列表：ishot=1 热门（有赞的，按赞数），否则最新（按时间）
        server.on("news.comment.getlist", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : server.table("newscomments")) {
                JSONObject row = (JSONObject) o;
                if (same(call.str("newsid"), row.getString("newsid")) && same(call.str("albumid"), row.getString("albumid"))
                        && (call.num("ishot") != 1 || row.getIntValue("support") > 0)) {
                    rows.add(comment(server, "newscomments", row));
                }
            }
            if (call.num("ishot") == 1) {
                rows.sort((a, b) -> ((JSONObject) b).getIntValue("support") - ((JSONObject) a).getIntValue("support"));
            } else {
                rows = StubServer.newest(rows, "addtime");
            }
            return StubServer.ok(StubServer.page(rows, call));
        });

        // 写评论或回复(headid)：state 是新评论的id
        server.on("news.comment.add", call -> {
            String text = call.str("comment") == null ? "" : call.str("comment").trim();
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (text.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            long id = server.nextId("newscomments", "commentid", 2000);
            JSONObject comment = new JSONObject(true);
            comment.put("commentid", String.valueOf(id));
            comment.put("newsid", call.str("newsid"));
            comment.put("albumid", call.str("albumid") == null ? "0" : call.str("albumid"));
            comment.put("userid", call.str("userid"));
            comment.put("headid", call.str("headid"));
            comment.put("bodys", text);
            comment.put("addtime", StubServer.now());
            comment.put("support", 0);
            server.table("newscomments").add(comment);
            JSONObject head = server.find("newscomments", "commentid", call.str("headid"));
            if (head != null) {
                tell(server, "aboutmycomments", head, call.str("userid"), 1, comment.getString("commentid"), news(server, head), text);
            }
            return StubServer.ok(new JSONArray()).fluentPut("state", id).fluentPut("msg", "评论成功");
        });

        server.on("news.comment.addsupport", call -> {
            JSONObject comment = server.find("newscomments", "commentid", call.str("commentid"));
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (comment == null) {
                return StubServer.fail(404, "评论已删除");
            }
            if (!server.select("newscommentsupports", call, "commentid", "userid").isEmpty()) {
                return StubServer.fail(400, "您已经点过赞了");
            }
            server.table("newscommentsupports").add(StubServer.pick(call.params, "commentid", "userid"));
            comment.put("support", comment.getIntValue("support") + 1);
            tell(server, "aboutmysupports", comment, call.str("userid"), 1, comment.getString("commentid"), news(server, comment), comment.getString("bodys"));
            return StubServer.ok(new JSONArray());
        });

        server.on("news.comment.del", call -> {
            JSONObject comment = server.find("newscomments", "commentid", call.str("commentid"));
            if (comment == null) {
                return StubServer.fail(404, "评论已删除");
            }
            if (!comment.getString("userid").equals(call.str("userid"))) {
                return StubServer.fail(403, "只能删除自己的评论");
            }
            server.table("newscomments").remove(comment);
            return StubServer.ok(new JSONArray());
        });

        server.on("news.comment.addreport", server.report("newscomments", "commentid", "newscommentreports", "评论已删除"));

        // 搜索热词：按搜索次数
        server.on("news.content.keywordlist", call -> StubServer.ok(topWords(server, "hotwords", call)));

        // 联想词：含输入的热词和新闻标题
        server.on("news.content.dropkeyword", call -> {
            String key = call.str("searchkey") == null ? "" : call.str("searchkey");
            List<String> words = new ArrayList<>();
            for (Object o : server.table("hotwords")) {
                words.add(((JSONObject) o).getString("name"));
            }
            for (Object o : StubServer.newest(server.table("news"), "releasetime")) {
                words.add(((JSONObject) o).getString("title"));
            }
            JSONArray rows = new JSONArray();
            for (String word : words) {
                if (!key.isEmpty() && word.contains(key) && rows.size() < 10) {
                    JSONObject row = new JSONObject(true);
                    row.put("keyworld", word);
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
    }

    /** A list item of a news row: the row without its body. */
    static JSONObject item(JSONObject row) {
        JSONObject item = (JSONObject) row.clone();
        item.remove("bodys");
        return item;
    }

    /** A comment of that table with its writer's name and head, and the comment it answers. */
    static JSONObject comment(StubServer server, String table, JSONObject row) {
        JSONObject comment = (JSONObject) row.clone();
        JSONObject user = server.find("users", "userid", row.getString("userid"));
        comment.put("userlocke", user == null ? null : user.getString("locke"));
        comment.put("headimg", user == null ? null : user.getString("headimg"));
        JSONObject head = server.find(table, "commentid", row.getString("headid"));
        if (head != null) {
            JSONObject headUser = server.find("users", "userid", head.getString("userid"));
            comment.put("hdcommentid", head.getString("commentid"));
            comment.put("hduserid", head.getString("userid"));
            comment.put("hdlocke", headUser == null ? null : headUser.getString("locke"));
            comment.put("hdheadimg", headUser == null ? null : headUser.getString("headimg"));
            comment.put("hdbodys", head.getString("bodys"));
        }
        return comment;
    }

    /** The topnum words of a table searched most (all of them when topnum is not sent). */
    static List<Object> topWords(StubServer server, String table, StubServer.Call call) {
        List<Object> rows = new ArrayList<>(server.table(table));
        rows.sort((a, b) -> ((JSONObject) b).getIntValue("count") - ((JSONObject) a).getIntValue("count"));
        int top = call.num("topnum") > 0 ? call.num("topnum") : rows.size();
        return rows.subList(0, Math.min(top, rows.size()));
    }

    /** One more search for a word, kept in the table under field. */
    static void countWord(StubServer server, String table, String field, String word) {
        JSONObject row = server.find(table, field, word);
        if (row == null) {
            row = new JSONObject(true).fluentPut(field, word);
            server.table(table).add(row);
        }
        row.put("count", row.getIntValue("count") + 1);
    }

    /** A logged-in user read a news (conntype 0) or video (5): a row of the browsing history. */
    static void read(StubServer server, String userid, String newsid, int conntype, String connid, String title) {
        if (server.find("users", "userid", userid) != null) {
            server.table("readlogs").add(new JSONObject(true).fluentPut("userid", userid).fluentPut("newsid", newsid)
                    .fluentPut("conntype", conntype).fluentPut("connid", connid).fluentPut("title", title).fluentPut("addtime", StubServer.now()));
        }
    }

    /**
     * Tells the writer of a comment that another user answered it (aboutmycomments) or liked it (aboutmysupports):
     * ctype 1 a news comment, 2 a show comment; cid the comment, cname and imgs what it was about.
     */
    static void tell(StubServer server, String table, JSONObject comment, String userid, int ctype, String cid, JSONObject about, String bodys) {
        if (comment.getString("userid").equals(userid)) {
            return;
        }
        JSONObject user = server.find("users", "userid", userid);
        server.table(table).add(new JSONObject(true).fluentPut("userid", comment.getString("userid")).fluentPut("cid", cid).fluentPut("ctype", ctype)
                .fluentPut("headimg", user.getString("headimg")).fluentPut("userlocke", user.getString("locke"))
                .fluentPut("cname", about.getString("cname")).fluentPut("bodys", bodys).fluentPut("imgs", about.getString("imgs"))
                .fluentPut("addtime", StubServer.now()));
    }

    /** The news a comment is about, as a notice names it. */
    private static JSONObject news(StubServer server, JSONObject comment) {
        JSONObject news = server.find("news", "newsid", comment.getString("newsid"));
        return new JSONObject().fluentPut("cname", news == null ? "" : news.getString("title")).fluentPut("imgs", news == null ? "" : news.getString("breviaryimges"));
    }

    static JSONObject collected(StubServer server, String userid, int conntype, String connid) {
        for (Object o : server.table("collects")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("userid").equals(userid) && row.getIntValue("conntype") == conntype && row.getString("connid").equals(connid)) {
                return row;
            }
        }
        return null;
    }

    /** A param the app left out or sent as "0"/"" matches all. */
    private static boolean same(String want, String have) {
        return want == null || want.isEmpty() || "0".equals(want) || want.equals(have);
    }

}
