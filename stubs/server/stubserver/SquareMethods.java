package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * The Methods of the square part of the app: channels and services, activities, shows with their
 * topics, comments, likes and reports, and lotteries (draws, prizes, winners).
 */
class SquareMethods {

    static void register(StubServer server) {
        server.on("app.system.getgcchannel", call -> StubServer.ok(server.table("channels")));
        server.on("app.system.getpluglist", call -> StubServer.ok(server.table("services")));
        server.on("square.active.list", call -> StubServer.ok(StubServer.page(server.table("actives"), call)));

        // 我秀
        server.on("square.show.topiclist", call -> {
            JSONArray topics = new JSONArray();
            for (Object row : server.table("showtopics")) {
                topics.add(topic(server, (JSONObject) row));
            }
            int top = call.num("topnum");
            return StubServer.ok(top > 0 && topics.size() > top ? new JSONArray(topics.subList(0, top)) : topics);
        });
        server.on("square.show.topicdetail", call -> {
            JSONArray rows = server.select("showtopics", call, "topicid");
            return rows.isEmpty() ? StubServer.fail(404, "话题不存在") : StubServer.ok(Arrays.asList(topic(server, rows.getJSONObject(0))));
        });
        server.on("square.show.list", call -> {
            JSONArray shows = new JSONArray();
            for (Object row : server.table("shows")) {
                if (call.num("topicid") == 0 || call.num("topicid") == ((JSONObject) row).getIntValue("topicid")) {
                    shows.add(show(server, (JSONObject) row, call.str("userid")));
                }
            }
            return StubServer.ok(StubServer.page(shows, call));
        });
        server.on("square.show.detial", call -> {
            JSONObject row = server.find("shows", "showid", call.str("showid"));
            return row == null ? StubServer.fail(404, "内容已删除") : StubServer.ok(Arrays.asList(show(server, row, call.str("userid"))));
        });
        server.on("square.show.add", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            String details = call.str("details") == null ? "" : call.str("details").trim();
            String images = call.str("images") == null ? "" : call.str("images").trim();
            if (details.isEmpty() && images.isEmpty()) {
                return StubServer.fail(400, "说点什么或者配几张图吧");
            }
            JSONObject show = new JSONObject(true);
            show.put("showid", String.valueOf(server.nextId("shows", "showid", 100)));
            show.put("userid", user.getString("userid"));
            show.put("topicid", call.num("topicid"));
            show.put("addtime", StubServer.now());
            show.put("notes", details);
            show.put("imgs", images.isEmpty() ? new JSONArray() : Arrays.asList(images.split(",")));
            show.put("sharecount", 0);
            show.put("commentnum", 0);
            show.put("praisenum", 0);
            server.table("shows").add(0, show);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "发表成功").fluentPut("gift", "");
        });
        server.on("square.show.del", call -> {
            JSONObject row = server.find("shows", "showid", call.str("showid"));
            if (row == null) {
                return StubServer.fail(404, "内容已删除");
            }
            if (!row.getString("userid").equals(call.str("userid"))) {
                return StubServer.fail(403, "只能删除自己发表的内容");
            }
            server.table("shows").remove(row);
            return StubServer.ok(new JSONArray());
        });
        server.on("square.show.praiseadd", call -> {
            JSONObject row = server.find("shows", "showid", call.str("showid"));
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (row == null) {
                return StubServer.fail(404, "内容已删除");
            }
            if (!server.select("showpraises", call, "showid", "userid").isEmpty()) {
                return StubServer.fail(400, "您已经点过赞了");
            }
            server.table("showpraises").add(StubServer.pick(call.params, "showid", "userid").fluentPut("addtime", StubServer.now()));
            row.put("praisenum", row.getIntValue("praisenum") + 1);
            return StubServer.ok(new JSONArray()).fluentPut("state", 1);
        });
        server.on("square.show.reportadd", server.report("shows", "showid", "showreports", "内容已删除"));

        // 我秀的评论
        server.on("square.show.commentlist", call -> {
            JSONArray newest = new JSONArray();
            for (Object row : server.select("showcomments", call, "showid")) {
                newest.add(0, NewsMethods.comment(server, "showcomments", (JSONObject) row));
            }
            return StubServer.ok(StubServer.page(newest, call));
        });
        server.on("square.show.commentadd", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            JSONObject show = server.find("shows", "showid", call.str("showid"));
            String text = call.str("comment") == null ? "" : call.str("comment").trim();
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (show == null) {
                return StubServer.fail(404, "内容已删除");
            }
            if (text.isEmpty()) {
                return StubServer.fail(400, "评论内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("commentid", String.valueOf(server.nextId("showcomments", "commentid", 500)));
            comment.put("showid", show.getString("showid"));
            comment.put("userid", user.getString("userid"));
            comment.put("headid", call.str("headid"));
            comment.put("bodys", text);
            comment.put("addtime", StubServer.now());
            comment.put("ishot", 0);
            comment.put("support", 0);
            server.table("showcomments").add(comment);
            show.put("commentnum", show.getIntValue("commentnum") + 1);
            JSONObject head = server.find("showcomments", "commentid", call.str("headid"));
            if (head != null) {
                NewsMethods.tell(server, "aboutmycomments", head, user.getString("userid"), 2, comment.getString("commentid"), about(show), text);
            }
            return StubServer.ok(new JSONArray()).fluentPut("msg", "评论成功");
        });
        server.on("square.show.commentpraise", call -> {
            JSONObject comment = server.find("showcomments", "commentid", call.str("commentid"));
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (comment == null) {
                return StubServer.fail(404, "评论已删除");
            }
            if (!server.select("showcommentpraises", call, "commentid", "userid").isEmpty()) {
                return StubServer.fail(400, "您已经点过赞了");
            }
            server.table("showcommentpraises").add(StubServer.pick(call.params, "commentid", "userid"));
            comment.put("support", comment.getIntValue("support") + 1);
            NewsMethods.tell(server, "aboutmysupports", comment, call.str("userid"), 2, comment.getString("commentid"),
                    about(server.find("shows", "showid", comment.getString("showid"))), comment.getString("bodys"));
            return StubServer.ok(new JSONArray());
        });
        server.on("square.show.commentreport", server.report("showcomments", "commentid", "showcommentreports", "评论已删除"));

        // 摇一摇抽奖
        server.on("square.draw.list", call -> {
            JSONArray rows = new JSONArray();
            for (Object row : server.table("lotteries")) {
                JSONObject lottery = (JSONObject) row;
                JSONObject item = StubServer.pick(lottery, "drawid", "title", "listimg", "state", "begintime", "endtime");
                int given = server.select("winners", lottery, "drawid").size();
                item.put("usecount", given);
                item.put("totalcount", given + surplus(lottery));
                rows.add(item);
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("square.draw.detail", call -> {
            JSONObject lottery = server.find("lotteries", "drawid", call.str("drawid"));
            return lottery == null ? StubServer.fail(404, "抽奖不存在") : StubServer.ok(Arrays.asList(StubServer.pick(lottery,
                    "drawid", "title", "shareurl", "introduce", "begintime", "state", "detailimg", "awardlist", "shopdetail")));
        });
        server.on("square.draw.lottery", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            JSONObject lottery = server.find("lotteries", "drawid", call.str("drawid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (lottery == null) {
                return StubServer.fail(404, "抽奖不存在");
            }
            if (lottery.getIntValue("state") != 1 || surplus(lottery) == 0) {
                return shake(-11, lottery.getIntValue("state") == 0 ? "活动还没开始" : "奖品已经抢光了", 0);
            }
            if (!server.select("winners", call, "drawid", "userid").isEmpty()) {
                return shake(-7, "您已经中过奖了", 0);
            }
            int left = lottery.getIntValue("chances") - server.select("draws", call, "drawid", "userid").size();
            if (left <= 0) {
                return shake(-6, "您的抽奖机会已用完", 0);
            }
            JSONObject draw = StubServer.pick(call.params, "drawid", "userid");
            draw.put("time", StubServer.now());
            server.table("draws").add(draw);
            left--;
            // 每到第winevery次摇奖(全部读者累计)中一份奖，先发剩余最多的奖项
            int serial = server.select("draws", call, "drawid").size();
            if (serial % lottery.getIntValue("winevery") != 0) {
                return left == 0 ? shake(-6, "很遗憾，没有中奖", 0) : shake(-5, "很遗憾，没有中奖", left);
            }
            JSONObject award = null;
            for (Object row : lottery.getJSONArray("awardlist")) {
                JSONObject item = (JSONObject) row;
                if (award == null || item.getIntValue("surplus") > award.getIntValue("surplus")) {
                    award = item;
                }
            }
            award.put("surplus", award.getIntValue("surplus") - 1);
            JSONObject shop = lottery.getJSONArray("shopdetail").getJSONObject(0);
            JSONObject winner = new JSONObject(true);
            String winnerId = String.valueOf(9001 + server.table("winners").size());
            winner.put("ROWID", String.valueOf(server.table("winners").size() + 1));
            winner.put("winnerid", winnerId);
            winner.put("drawid", lottery.getString("drawid"));
            winner.put("userid", user.getString("userid"));
            winner.put("username", user.getString("locke"));
            winner.put("userheadimg", user.getString("headimg"));
            winner.put("winnernumber", String.format("JZ%02d%05d", lottery.getIntValue("drawid"), serial));
            winner.put("winningtime", StubServer.now());
            winner.put("winnertype", award.getIntValue("grade"));
            winner.put("awardname", award.getString("awardName"));
            winner.put("garde", award.getIntValue("grade"));
            winner.put("validperiod", lottery.getString("validperiod"));
            winner.put("awardaddress", shop.getString("address"));
            winner.put("awardtime", StubServer.now());
            winner.put("getaddress", shop.getString("address") + " " + shop.getString("name"));
            winner.put("intro", "凭消费码到" + shop.getString("name") + "领取" + award.getString("awardName"));
            winner.put("shareurl", lottery.getString("shareurl"));
            winner.put("isouttime", 0);
            winner.put("winissue", 1);
            server.table("winners").add(winner);
            JSONObject result = new JSONObject(true);
            result.put("msg", "恭喜中奖");
            result.put("state", 1);
            result.put("winnerid", Integer.parseInt(winnerId));
            result.put("grade", award.getIntValue("grade"));
            result.put("remainingnum", left);
            result.put("awardname", award.getString("awardName"));
            result.put("shareurl", lottery.getString("shareurl"));
            return StubServer.ok(Arrays.asList(result));
        });
        server.on("square.draw.winnerlist", call -> StubServer.ok(server.select("winners", call, "drawid")));
        server.on("square.draw.myawardlist", call -> {
            if (call.str("userid") == null) {
                return StubServer.fail(401, "请先登录");
            }
            JSONArray mine = server.select("winners", call, "userid");
            JSONArray newest = new JSONArray();
            for (int i = mine.size() - 1; i >= 0; i--) {
                newest.add(mine.get(i));
            }
            return StubServer.ok(StubServer.page(newest, call));
        });
        server.on("square.draw.myawarddetail", call -> {
            JSONObject winner = server.find("winners", "winnerid", call.str("winnerid"));
            return winner == null ? StubServer.fail(404, "奖品不存在") : StubServer.ok(Arrays.asList(StubServer.pick(winner,
                    "awardname", "winnernumber", "validperiod", "getaddress", "intro", "shareurl", "garde")));
        });
    }

    /** A topic as the app reads it: its discusscount is the number of shows in it. */
    private static JSONObject topic(StubServer server, JSONObject row) {
        JSONObject topic = (JSONObject) row.clone();
        int count = 0;
        for (Object show : server.table("shows")) {
            count += ((JSONObject) show).getIntValue("topicid") == row.getIntValue("topicid") ? 1 : 0;
        }
        topic.put("discusscount", count);
        return topic;
    }

    /** A show as the app reads it, with its writer's name and head, its topic and whether this user liked it. */
    private static JSONObject show(StubServer server, JSONObject row, String userId) {
        JSONObject show = (JSONObject) row.clone();
        JSONObject user = server.find("users", "userid", row.getString("userid"));
        show.put("headimg", user == null ? null : user.getString("headimg"));
        show.put("locke", user == null ? null : user.getString("locke"));
        JSONArray topics = new JSONArray();
        JSONObject topic = server.find("showtopics", "topicid", row.getString("topicid"));
        if (topic != null) {
            JSONObject item = new JSONObject(true);
            item.put("id", topic.getIntValue("topicid"));
            item.put("title", topic.getString("title"));
            topics.add(item);
        }
        show.put("topics", topics);
        JSONObject praise = StubServer.pick(row, "showid").fluentPut("userid", userId);
        show.put("isparised", userId != null && !server.select("showpraises", praise, "showid", "userid").isEmpty() ? 1 : 0);
        return show;
    }

    private static JSONObject shake(int state, String msg, int left) {
        JSONObject result = new JSONObject(true);
        result.put("msg", msg);
        result.put("state", state);
        result.put("remainingnum", left);
        JSONObject reply = StubServer.fail(201, msg);
        reply.put("state", state);
        reply.put("data", Arrays.asList(result));
        return reply;
    }

    private static int surplus(JSONObject lottery) {
        int surplus = 0;
        for (Object award : lottery.getJSONArray("awardlist")) {
            surplus += ((JSONObject) award).getIntValue("surplus");
        }
        return surplus;
    }

    /** A show as a notice names it: its words and first picture. */
    private static JSONObject about(JSONObject show) {
        JSONArray imgs = show.getJSONArray("imgs");
        return new JSONObject().fluentPut("cname", show.getString("notes")).fluentPut("imgs", imgs == null || imgs.isEmpty() ? "" : imgs.getString(0));
    }

}
