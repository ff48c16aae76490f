package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The Methods of the mine gold (sign-in, gold, gold mall, addresses, collections, messages) part of the app.
 * Collections: signs (userid, signdate; a seed row may give "daysago"), goldconfig, goldtasks (a task
 * counts the user's rows of today in its "table"), goldgoods, goldorders (statusid: 0 unpaid, 1 paid,
 * 2 to be sent, -3 sent, -1 cancelled, -4 refunded), addresses (shared with the mall), collects (written by
 * the news part), aboutmycomments / aboutmysupports (userid: who received them), useractives, readlogs,
 * adreads (userid, adid, addtime), shares (userid, conntype, connid, addtime), pushmsgs, sysnotices and sysnoticedels. Gold is the "gold" of the user rows of "users".
 */
class MineGoldMethods {
    private static final Random random = new Random();

    static void register(StubServer server) {
        for (Object o : server.table("signs")) {
            JSONObject row = (JSONObject) o;
            if (row.containsKey("daysago")) {
                row.put("signdate", day(-row.getIntValue("daysago")));
            }
        }

        // 签到：本月每天是否签到，今天是否已签，连续签到天数（今天之前，7天一轮）
        server.on("uservip.member.getsignlog", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            Calendar first = Calendar.getInstance();
            first.set(Calendar.DAY_OF_MONTH, 1);
            JSONArray days = new JSONArray();
            String today = day(0);
            for (Calendar c = (Calendar) first.clone(); c.get(Calendar.MONTH) == first.get(Calendar.MONTH); c.add(Calendar.DAY_OF_MONTH, 1)) {
                String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                JSONObject d = new JSONObject(true);
                d.put("mouthday", c.get(Calendar.DAY_OF_MONTH));
                d.put("issign", signed(server, user, date) ? 1 : 0);
                d.put("istaday", date.equals(today) ? 1 : 0);
                d.put("dayweek", c.get(Calendar.DAY_OF_WEEK) - 1);
                days.add(d);
            }
            JSONObject config = server.table("goldconfig").getJSONObject(0);
            JSONObject reply = StubServer.ok(days);
            reply.put("todaysigned", signed(server, user, today) ? 1 : 0);
            reply.put("dayandyear", new SimpleDateFormat("yyyy年M月").format(first.getTime()));
            reply.put("signcount", serialDays(server, user) % 7);
            reply.put("signgold", config.getIntValue("signgold"));
            reply.put("serialsigngold", config.getIntValue("serialsigngold"));
            reply.put("usergold", user.getIntValue("gold"));
            return reply;
        });
        server.on("uservip.member.addsignlog", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (signed(server, user, day(0))) {
                return StubServer.fail(400, "今天已经签到过了，明天再来吧");
            }
            JSONObject config = server.table("goldconfig").getJSONObject(0);
            int gold = (serialDays(server, user) % 7 + 1) == 7 ? config.getIntValue("serialsigngold") : config.getIntValue("signgold");
            JSONObject sign = new JSONObject(true);
            sign.put("userid", user.getString("userid"));
            sign.put("signdate", day(0));
            sign.put("source", call.str("source"));
            server.table("signs").add(sign);
            user.put("gold", user.getIntValue("gold") + gold);
            user.put("issign", 1);
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("gold", gold);
            reply.put("msg", "签到成功");
            return reply;
        });

        // 赚金币：每个任务今天做了几次
        server.on("uservip.member.gettodaygold", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            JSONArray tasks = new JSONArray();
            for (Object o : server.table("goldtasks")) {
                JSONObject task = (JSONObject) o;
                int count = 0;
                for (Object r : server.table(task.getString("table"))) {
                    JSONObject row = (JSONObject) r;
                    count += call.str("userid").equals(row.getString("userid"))
                            && String.valueOf(row.getString(task.getString("timekey"))).startsWith(day(0)) ? 1 : 0;
                }
                JSONObject item = new JSONObject(true);
                item.put("title", task.getString("title"));
                item.put("money", task.getIntValue("money"));
                item.put("limit", task.getIntValue("limit"));
                item.put("count", Math.min(count, task.getIntValue("limit")));
                tasks.add(item);
            }
            return StubServer.ok(tasks);
        });

        // 点开广告：每条广告每天第一次点开得金币
        server.on("uservip.member.adread", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            for (Object o : server.select("adreads", call, "userid", "adid")) {
                if (((JSONObject) o).getString("addtime").startsWith(day(0))) {
                    return StubServer.fail(400, "今天已经看过这条广告了");
                }
            }
            int gold = server.table("goldconfig").getJSONObject(0).getIntValue("adgold");
            server.table("adreads").add(StubServer.pick(call.params, "userid", "adid").fluentPut("addtime", StubServer.now()));
            user.put("gold", user.getIntValue("gold") + gold);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "+" + gold + "金币");
        });

        // 分享：每个内容每天第一次分享得金币
        server.on("uservip.member.share", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            for (Object o : server.select("shares", call, "userid", "conntype", "connid")) {
                if (((JSONObject) o).getString("addtime").startsWith(day(0))) {
                    return StubServer.fail(400, "今天已经分享过了");
                }
            }
            int gold = server.table("goldconfig").getJSONObject(0).getIntValue("sharegold");
            server.table("shares").add(StubServer.pick(call.params, "userid", "conntype", "connid").fluentPut("addtime", StubServer.now()));
            user.put("gold", user.getIntValue("gold") + gold);
            return StubServer.ok(new JSONArray()).fluentPut("gift", "分享成功，+" + gold + "金币");
        });

        // 金币商城
        server.on("localshop.gold.list", call -> StubServer.ok(StubServer.page(server.select("goldgoods", call, "goodstype"), call)));
        server.on("localshop.gold.detail", call -> {
            JSONObject goods = server.find("goldgoods", "goodsid", call.str("goodsid"));
            if (goods == null) {
                return StubServer.fail(404, "商品不存在或已下架");
            }
            return StubServer.ok(Arrays.asList(((JSONObject) goods.clone()).fluentPut("name", goods.getString("goodsname"))));
        });
        server.on("localshop.gold.ordercreate", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            JSONObject goods = server.find("goldgoods", "goodsid", call.str("goodsid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (goods == null) {
                return StubServer.fail(404, "商品不存在或已下架");
            }
            if (goods.getIntValue("stock") <= 0) {
                return StubServer.fail(400, "商品已兑完");
            }
            if (user.getIntValue("gold") < goods.getIntValue("goldprice")) {
                return StubServer.fail(400, "金币不足，还差" + (goods.getIntValue("goldprice") - user.getIntValue("gold")) + "金币");
            }
            boolean post = goods.getIntValue("receivetype") != 0;
            if (post && (StubServer.isBlank(call.str("name")) || StubServer.isBlank(call.str("mobile")) || StubServer.isBlank(call.str("address")))) {
                return StubServer.fail(400, "请填写收货地址");
            }
            boolean money = goods.getIntValue("buytype") != 0;
            JSONObject order = new JSONObject(true);
            order.put("orderid", "JB" + server.nextId("goldorders", "orderid", 1000));
            order.put("userid", user.getString("userid"));
            order.put("goodsid", goods.getString("goodsid"));
            order.put("title", goods.getString("goodsname"));
            order.put("image", goods.getString("listimg"));
            order.put("number", 1);
            order.put("buytype", goods.getIntValue("buytype"));
            order.put("goldprice", goods.getIntValue("goldprice"));
            order.put("orderprice", money ? goods.getBigDecimal("groupprice") : BigDecimal.ZERO);
            // 只用金币的：兑换券即兑换成功，要邮寄的待发货；要付钱的待支付
            order.put("statusid", money ? 0 : post ? 2 : 1);
            order.put("isdelivery", 0);
            order.put("isuse", 0);
            order.put("paycode", money ? call.str("paycode") : "gold");
            order.put("ordertime", StubServer.now());
            order.put("paytime", money ? "" : StubServer.now());
            order.put("sn", post ? "" : String.valueOf(1000000000L + random.nextInt(900000000)));
            order.put("receivename", post ? call.str("name") : "");
            order.put("receivemobile", post ? call.str("mobile") : "");
            order.put("receiveaddress", post ? call.str("provide") + call.str("city") + call.str("area") + call.str("address") : "");
            order.put("limitpaytime", 24);
            server.table("goldorders").add(order);
            user.put("gold", user.getIntValue("gold") - goods.getIntValue("goldprice"));
            goods.put("stock", goods.getIntValue("stock") - 1);
            JSONObject created = new JSONObject(true);
            created.put("orderid", order.getString("orderid"));
            created.put("buytype", order.getIntValue("buytype"));
            created.put("couponsn", order.getString("sn"));
            created.put("goodsname", order.getString("title"));
            created.put("payprice", order.getBigDecimal("orderprice"));
            created.put("nowtime", StubServer.now());
            return StubServer.ok(Arrays.asList(created));
        });
        server.on("localshop.gold.alipayurl", call -> {
            JSONObject order = unpaid(server, call);
            if (order == null) {
                return StubServer.fail(400, "订单不是待支付状态");
            }
            order.put("paycode", "appalipay");
            // 支付成功后支付宝按notify_url通知服务端
            return StubServer.ok(server.alipayOrder("localshop.gold.alipaynotify", order.getString("orderid"), order.get("orderprice")));
        });
        server.on("localshop.gold.alipaynotify", call -> {
            JSONObject order = unpaid(server, call);
            if (order == null) {
                return StubServer.fail(400, "订单不是待支付状态");
            }
            order.put("statusid", 1);
            order.put("paytime", StubServer.now());
            order.put("paybookid", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getString("orderid"));
            return StubServer.ok(new JSONArray());
        });
        server.on("localshop.gold.weixinpayurl", call -> {
            JSONObject order = unpaid(server, call);
            if (order == null) {
                return StubServer.fail(400, "订单不是待支付状态");
            }
            order.put("paycode", "weixinpay");
            return StubServer.ok(StubServer.weixinPay("wxstubgold", order.getString("orderid")));
        });
        server.on("localshop.gold.orderlist", call -> server.find("users", "userid", call.str("userid")) == null ? StubServer.fail(401, "请先登录")
                : StubServer.ok(StubServer.page(StubServer.newest(server.select("goldorders", call, "userid"), "ordertime"), call)));
        server.on("localshop.gold.orderdetail", call -> {
            JSONObject order = server.find("goldorders", "orderid", call.str("orderid"));
            if (order == null) {
                return StubServer.fail(404, "订单不存在");
            }
            return StubServer.ok(Arrays.asList(((JSONObject) order.clone()).fluentPut("nowtime", StubServer.now())));
        });
        server.on("localshop.gold.ordercancel", call -> {
            JSONObject order = mine(server, call);
            if (order == null) {
                return StubServer.fail(404, "订单不存在");
            }
            if (order.getIntValue("statusid") != 0) {
                return StubServer.fail(400, "只有待支付的订单可以取消");
            }
            order.put("statusid", -1);
            giveBack(server, order);
            return StubServer.ok(new JSONArray());
        });
        server.on("localshop.gold.orderdel", call -> {
            JSONObject order = server.find("goldorders", "orderid", call.str("orderid"));
            if (order == null) {
                return StubServer.fail(404, "订单不存在");
            }
            int status = order.getIntValue("statusid");
            if (status != -1 && status != -4 && !(status == 1 && order.getIntValue("buytype") == 0)) {
                return StubServer.fail(400, "订单还未完成，不能删除");
            }
            server.table("goldorders").remove(order);
            return StubServer.ok(new JSONArray());
        });
        server.on("localshop.gold.orderrefund", call -> {
            JSONObject order = mine(server, call);
            if (order == null) {
                return StubServer.fail(404, "订单不存在");
            }
            int status = order.getIntValue("statusid");
            if (status != 2 && status != -3 && !(status == 1 && order.getIntValue("buytype") == 1)) {
                return StubServer.fail(400, "该订单不能申请退款");
            }
            order.put("statusid", -4);
            order.put("refundremark", call.str("remark"));
            order.put("refundtime", StubServer.now());
            giveBack(server, order);
            return StubServer.ok(new JSONArray());
        });

        // 收货地址（商城确认订单也读）：默认地址在前
        server.on("member.address.list", call -> {
            JSONArray rows = server.select("addresses", call, "userid");
            rows.sort((a, b) -> ((JSONObject) b).getIntValue("isdefault") - ((JSONObject) a).getIntValue("isdefault"));
            // no address: an answer without data, as the confirm pages take the first address of a list
            return rows.isEmpty() ? StubServer.fail(404, "") : StubServer.ok(rows);
        });
        server.on("member.address.edit", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (StubServer.isBlank(call.str("receivename"))) {
                return StubServer.fail(400, "请填写收件人姓名");
            }
            if (call.str("mobilephone") == null || !call.str("mobilephone").matches("1\\d{10}")) {
                return StubServer.fail(400, "请填写正确的手机号");
            }
            if (StubServer.isBlank(call.str("province")) || StubServer.isBlank(call.str("city")) || StubServer.isBlank(call.str("county")) || StubServer.isBlank(call.str("address"))) {
                return StubServer.fail(400, "请填写完整的收货地址");
            }
            JSONObject address;
            if (call.num("addressid") != 0) {
                address = null;
                for (Object row : server.select("addresses", call, "addressid", "userid")) {
                    address = (JSONObject) row;
                }
                if (address == null) {
                    return StubServer.fail(404, "地址不存在");
                }
            } else {
                address = new JSONObject(true);
                address.put("addressid", server.nextId("addresses", "addressid", 100));
                address.put("userid", call.str("userid"));
                server.table("addresses").add(address);
            }
            for (String key : Arrays.asList("receivename", "mobilephone", "province", "city", "county", "address")) {
                address.put(key, call.str(key));
            }
            address.put("isdefault", call.num("isdefault"));
            if (call.num("isdefault") == 1) {
                for (Object row : server.select("addresses", call, "userid")) {
                    ((JSONObject) row).put("isdefault", row == address ? 1 : 0);
                }
            }
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", address.getIntValue("addressid"));
            return reply;
        });
        server.on("member.address.del", call -> {
            JSONArray rows = server.select("addresses", call, "addressid", "userid");
            if (call.params.get("addressid") == null || call.params.get("userid") == null || rows.isEmpty()) {
                return StubServer.fail(404, "地址不存在");
            }
            server.table("addresses").removeAll(rows);
            return StubServer.ok(new JSONArray());
        });

        // 我的收藏：新闻详情里收藏的（news.content.collect 写进 collects）
        server.on("news.content.getcollectlist", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.select("collects", call, "userid"), "addtime")) {
                JSONObject item = collected(server, (JSONObject) o);
                if (item != null) {
                    rows.add(item);
                }
            }
            JSONObject reply = StubServer.ok(StubServer.page(rows, call));
            reply.put("state", 0);
            return reply;
        });
        server.on("news.content.delcollect", call -> {
            List<String> ids = call.str("ids") == null ? new ArrayList<>() : Arrays.asList(call.str("ids").split(","));
            JSONArray gone = new JSONArray();
            for (Object o : server.select("collects", call, "userid")) {
                if (call.str("userid") != null && ids.contains(((JSONObject) o).getString("collectid"))) {
                    gone.add(o);
                }
            }
            server.table("collects").removeAll(gone);
            JSONObject reply = gone.isEmpty() ? StubServer.fail(404, "收藏已取消") : StubServer.ok(new JSONArray());
            reply.put("state", gone.size());
            return reply;
        });

        // 收到的评论、赞：gift 是最新一条的时间（下次只数比它新的）
        server.on("uservip.message.mycommentlist", call -> notices(server, "aboutmycomments", call));
        server.on("uservip.message.mysupportlist", call -> notices(server, "aboutmysupports", call));
        server.on("uservip.message.delaboutmycomment", call -> delNotice(server, "aboutmycomments", call));
        server.on("uservip.message.delaboutmySupport", call -> delNotice(server, "aboutmysupports", call));

        // 我的动态：1 参加的活动，2 评论和发布，3 点赞
        server.on("uservip.member.getactive", call -> {
            String userid = call.str("userid");
            if (server.find("users", "userid", userid) == null) {
                return StubServer.fail(401, "请先登录");
            }
            List<Object> rows = new ArrayList<>();
            if (call.num("conntype") == 1) {
                for (Object o : server.select("useractives", call, "userid")) {
                    JSONObject join = (JSONObject) o;
                    JSONObject active = server.find("actives", "activeid", join.getString("activeid"));
                    if (active != null) {
                        JSONObject item = dynamic("参加了活动", join.getString("dotime"), join.getIntValue("conntype"), join.getString("activeid"), join.getString("activeid"), active.getString("name"));
                        item.put("listimg", active.getString("img"));
                        item.put("activestate", "已结束".equals(active.getString("activestate")) ? 1 : 0);
                        item.put("activeurl", active.getString("url"));
                        item.put("jointotal", server.select("useractives", join, "activeid").size());
                        rows.add(item);
                    }
                }
            } else if (call.num("conntype") == 2) {
                for (Object o : server.select("newscomments", call, "userid")) {
                    JSONObject comment = (JSONObject) o;
                    JSONObject news = server.find("news", "newsid", comment.getString("newsid"));
                    rows.add(dynamic("评论了新闻", comment.getString("addtime"), 6, comment.getString("commentid"), comment.getString("newsid"),
                            news == null ? "" : news.getString("title")).fluentPut("replaybody", comment.getString("bodys"))
                            .fluentPut("listimg", news == null ? "" : news.getString("breviaryimges")));
                }
                for (Object o : server.select("shows", call, "userid")) {
                    JSONObject show = (JSONObject) o;
                    JSONArray imgs = show.getJSONArray("imgs");
                    rows.add(dynamic("发布了秀场", show.getString("addtime"), 1, show.getString("showid"), show.getString("showid"), "")
                            .fluentPut("bodys", show.getString("notes")).fluentPut("showimgs", imgs)
                            .fluentPut("listimg", imgs == null || imgs.isEmpty() ? "" : imgs.getString(0)));
                }
                for (Object o : server.select("showcomments", call, "userid")) {
                    JSONObject comment = (JSONObject) o;
                    JSONObject show = server.find("shows", "showid", comment.getString("showid"));
                    rows.add(dynamic("评论了秀场", comment.getString("addtime"), 7, comment.getString("commentid"), comment.getString("showid"),
                            show == null ? "" : show.getString("notes")).fluentPut("replaybody", comment.getString("bodys")));
                }
            } else {
                for (Object o : server.select("newssupports", call, "userid")) {
                    JSONObject news = server.find("news", "newsid", ((JSONObject) o).getString("newsid"));
                    rows.add(dynamic("赞了新闻", ((JSONObject) o).getString("addtime"), 6, ((JSONObject) o).getString("newsid"),
                            ((JSONObject) o).getString("newsid"), news == null ? "" : news.getString("title")));
                }
                for (Object o : server.select("showpraises", call, "userid")) {
                    JSONObject show = server.find("shows", "showid", ((JSONObject) o).getString("showid"));
                    rows.add(dynamic("赞了秀场", ((JSONObject) o).getString("addtime"), 7, ((JSONObject) o).getString("showid"),
                            ((JSONObject) o).getString("showid"), show == null ? "" : show.getString("notes")));
                }
            }
            return StubServer.ok(StubServer.page(StubServer.newest(rows, "dotime"), call));
        });

        // 浏览历史、推送历史：按天分组，每天第一条带这天的日期和条数
        server.on("uservip.member.readloglist", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.select("readlogs", call, "userid"), "addtime")) {
                rows.add(((JSONObject) o).clone());
            }
            for (List<Object> day : byDay(rows, "addtime")) {
                ((JSONObject) day.get(0)).put("time", ((JSONObject) day.get(0)).getString("addtime").substring(0, 10));
                ((JSONObject) day.get(0)).put("number", day.size());
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("app.system.pushmsg", call -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("pushmsgs"), "readtime")) {
                rows.add(((JSONObject) o).clone());
            }
            for (List<Object> day : byDay(rows, "readtime")) {
                for (Object o : day) {
                    ((JSONObject) o).put("number", o == day.get(0) ? day.size() : 1);
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });

        // 系统消息：列表，或带 isdelall/ids 时删除（只对这个用户隐藏）
        server.on("uservip.message.sysnoticelist", call -> {
            String userid = call.str("userid");
            if (server.find("users", "userid", userid) == null) {
                return StubServer.fail(401, "请先登录");
            }
            List<Object> shown = new ArrayList<>();
            for (Object o : StubServer.newest(server.table("sysnotices"), "addtime")) {
                if (server.select("sysnoticedels", StubServer.pick((JSONObject) o, "pid").fluentPut("userid", userid), "userid", "pid").isEmpty()) {
                    shown.add(o);
                }
            }
            if (call.params.containsKey("isdelall")) {
                List<String> ids = Arrays.asList(String.valueOf(call.str("ids")).split(","));
                int count = 0;
                for (Object o : shown) {
                    if (call.num("isdelall") == 1 || ids.contains(((JSONObject) o).getString("pid"))) {
                        server.table("sysnoticedels").add(new JSONObject(true).fluentPut("userid", userid).fluentPut("pid", ((JSONObject) o).get("pid")));
                        count++;
                    }
                }
                JSONObject reply = count == 0 ? StubServer.fail(404, "没有可删除的消息") : StubServer.ok(new JSONArray());
                reply.put("state", count == 0 ? 0 : 1);
                return reply;
            }
            JSONObject reply = StubServer.ok(StubServer.page(shown, call));
            reply.put("gift", shown.isEmpty() ? StubServer.now() : ((JSONObject) shown.get(0)).getString("addtime"));
            return reply;
        });
    }

    /** A row of my collections: the collected news, video or picture set. */
    private static JSONObject collected(StubServer server, JSONObject collect) {
        String id = collect.getString("connid");
        JSONObject news = server.find("news", "newsid", id);
        JSONObject video = server.find("videos", "newsid", id);
        JSONObject atlas = server.find("atlases", "atlasid", id);
        if (atlas == null) {
            atlas = server.find("atlases", "newsid", id);
        }
        JSONObject item = new JSONObject(true);
        item.put("collectid", collect.getString("collectid"));
        item.put("userid", collect.getString("userid"));
        item.put("addtime", collect.getString("addtime"));
        if (news != null) {
            item.put("newsid", news.getString("newsid"));
            item.put("conntitle", news.getString("title"));
            item.put("listimg", news.getString("breviaryimges"));
            item.put("connecttype", news.getIntValue("linktype"));
            item.put("connectid", video != null ? video.getString("videoid") : atlas != null ? atlas.getString("atlasid") : news.getString("newsid"));
        } else if (video != null || atlas != null) {
            JSONObject media = video != null ? video : atlas;
            item.put("newsid", media.getString("newsid"));
            item.put("conntitle", media.getString("title"));
            item.put("listimg", video != null ? video.getString("breviaryimges") : atlas.getString("listimg"));
            item.put("connecttype", video != null ? 5 : 6);
            item.put("connectid", video != null ? video.getString("videoid") : atlas.getString("atlasid"));
        } else {
            return null;
        }
        return item;
    }

    private static JSONObject notices(StubServer server, String table, StubServer.Call call) {
        if (server.find("users", "userid", call.str("userid")) == null) {
            return StubServer.fail(401, "请先登录");
        }
        List<Object> rows = StubServer.newest(server.select(table, call, "userid"), "addtime");
        JSONObject reply = StubServer.ok(StubServer.page(rows, call));
        reply.put("gift", rows.isEmpty() ? StubServer.now() : ((JSONObject) rows.get(0)).getString("addtime"));
        return reply;
    }

    private static JSONObject delNotice(StubServer server, String table, StubServer.Call call) {
        JSONArray rows = server.select(table, call, "userid", "cid", "ctype");
        if (call.str("userid") == null || call.str("cid") == null || rows.isEmpty()) {
            return StubServer.fail(404, "记录已删除");
        }
        server.table(table).removeAll(rows);
        JSONObject reply = StubServer.ok(new JSONArray());
        reply.put("state", 1);
        return reply;
    }

    private static JSONObject dynamic(String dowhat, String dotime, int conntype, String connid, String listid, String title) {
        JSONObject item = new JSONObject(true);
        item.put("aid", conntype + "-" + connid);
        item.put("dowhat", dowhat);
        item.put("dotime", dotime == null ? "" : dotime);
        item.put("conntype", conntype);
        item.put("connid", connid);
        item.put("listid", listid);
        item.put("title", title);
        return item;
    }

    /** The user's order of the call's orderid. */
    private static JSONObject mine(StubServer server, StubServer.Call call) {
        JSONObject order = server.find("goldorders", "orderid", call.str("orderid"));
        return order != null && order.getString("userid").equals(call.str("userid")) ? order : null;
    }

    private static JSONObject unpaid(StubServer server, StubServer.Call call) {
        JSONObject order = server.find("goldorders", "orderid", call.str("orderid"));
        return order != null && order.getIntValue("statusid") == 0 ? order : null;
    }

    /** A cancelled or refunded order: its gold back to the user, its goods back to the stock. */
    private static void giveBack(StubServer server, JSONObject order) {
        JSONObject user = server.find("users", "userid", order.getString("userid"));
        if (user != null) {
            user.put("gold", user.getIntValue("gold") + order.getIntValue("goldprice"));
        }
        JSONObject goods = server.find("goldgoods", "goodsid", order.getString("goodsid"));
        if (goods != null) {
            goods.put("stock", goods.getIntValue("stock") + order.getIntValue("number"));
        }
    }

    private static boolean signed(StubServer server, JSONObject user, String date) {
        for (Object o : server.table("signs")) {
            JSONObject row = (JSONObject) o;
            if (user.getString("userid").equals(row.getString("userid")) && date.equals(row.getString("signdate"))) {
                return true;
            }
        }
        return false;
    }

    /** How many days in a row the user signed before today. */
    private static int serialDays(StubServer server, JSONObject user) {
        int days = 0;
        while (signed(server, user, day(-days - 1))) {
            days++;
        }
        return days;
    }

    private static List<List<Object>> byDay(List<Object> rows, String key) {
        List<List<Object>> days = new ArrayList<>();
        for (Object o : rows) {
            String date = String.valueOf(((JSONObject) o).getString(key));
            List<Object> last = days.isEmpty() ? null : days.get(days.size() - 1);
            if (last == null || !String.valueOf(((JSONObject) last.get(0)).getString(key)).startsWith(date.substring(0, Math.min(10, date.length())))) {
                last = new ArrayList<>();
                days.add(last);
            }
            last.add(o);
        }
        return days;
    }

    /** The date some days from today, yyyy-MM-dd. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

}
