package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The Methods of the inforel part of the app: classified information (classes, areas, fields, the list,
 * details, publish and edit, my list and statistics, delete, report, and the payment orders of paid classes:
 * inforelorders, whose Alipay notice, square.inforel.alipaynotify, publishes the item as a free one is published).
 * An item's "release" is 0 waiting for payment, 1 rejected, 2 in review, 3 showing; "isdel" 1 is deleted;
 * "state" counts its views.
 */
class InforelMethods {
    static final int SHOWING = 3;
    static final int DAYS_SHOWN = 30;

    static void register(StubServer server) {
        // hid 0: the first-level classes; otherwise the classes under class hid
        server.on("square.inforel.classlist", call -> StubServer.ok(server.select("inforelclasses", call, "hid")));
        server.on("square.inforel.cityarea", call -> StubServer.ok(server.table("inforelareas")));
        server.on("square.inforel.fieldlist", call -> {
            JSONArray fields = server.select("inforelfields", call, "hid");
            return StubServer.ok(fields).fluentPut("state", fields.size());
        });
        server.on("square.inforel.list", call -> {
            JSONArray rows = new JSONArray();
            String key = call.str("searchkey");
            for (JSONObject row : server.rows("inforels")) {
                if (row.getIntValue("isdel") == 0 && row.getIntValue("release") == SHOWING
                        && (call.num("hid") == 0 || call.num("hid") == row.getIntValue("cid"))
                        && (call.num("scid") == 0 || call.num("scid") == row.getIntValue("scid"))
                        && (StubServer.isBlank(call.str("address")) || call.str("address").equals(row.getString("address")))
                        && (StubServer.isBlank(key) || row.getString("title").contains(key) || row.getString("notes").contains(key))) {
                    rows.add(row);
                }
            }
            return StubServer.ok(StubServer.page(sort(rows, call.num("orderby")), call));
        });
        server.on("square.inforel.detail", call -> {
            JSONObject row = find(server, call.num("id"));
            if (row == null) {
                return StubServer.fail(404, "该信息不存在或已删除");
            }
            row.put("state", row.getIntValue("state") + 1);
            JSONObject details = (JSONObject) row.clone();
            JSONObject user = server.find("users", "userid", row.getString("userid"));
            for (String field : Arrays.asList("locke", "account", "headimg", "applytime")) {
                details.put(field, user == null ? null : user.get(field));
            }
            int published = 0;
            for (JSONObject mine : server.rows("inforels")) {
                if (mine.getString("userid").equals(row.getString("userid")) && mine.getIntValue("isdel") == 0
                        && mine.getIntValue("release") == SHOWING) {
                    published++;
                }
            }
            details.put("relnum", published);
            long age = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time(row.getString("addtime")));
            details.put("outday", String.valueOf(Math.max(0, DAYS_SHOWN - age)));
            return StubServer.ok(Arrays.asList(details));
        });
        server.on("square.inforel.add", call -> {
            JSONObject kind = server.find("inforelclasses", "cid", String.valueOf(call.num("cid")));
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (kind == null || StubServer.isBlank(call.str("title")) || StubServer.isBlank(call.str("details"))
                    || StubServer.isBlank(call.str("address")) || StubServer.isBlank(call.str("prices"))) {
                return StubServer.fail(400, "请填写完整的发布信息");
            }
            long id = server.nextId("inforels", "id", 0);
            JSONObject row = new JSONObject(true);
            row.put("id", id);
            row.put("userid", call.num("userid"));
            row.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            row.put("isdel", 0);
            row.put("state", 0);
            row.put("shareurl", server.url() + "wap/inforel.html?id=" + id);
            write(server, row, call);
            // a paid class waits for its payment, a free one shows at once
            row.put("release", kind.getIntValue("isneedpay") == 1 ? 0 : SHOWING);
            server.table("inforels").add(row);
            return StubServer.ok(new JSONArray()).fluentPut("state", id).fluentPut("msg", "发布成功");
        });
        server.on("square.inforel.edit", call -> {
            JSONObject row = find(server, call.num("infoid"));
            JSONObject kind = server.find("inforelclasses", "cid", String.valueOf(call.num("cid")));
            if (row == null || kind == null || StubServer.isBlank(call.str("title"))) {
                return StubServer.fail(400, row == null ? "该信息不存在或已删除" : "请填写完整的发布信息");
            }
            write(server, row, call);
            // an edited item is reviewed again; a paid class asks for its payment again
            row.put("release", kind.getIntValue("isneedpay") == 1 ? 0 : 2);
            return StubServer.ok(new JSONArray()).fluentPut("state", 1).fluentPut("msg", "修改成功");
        });
        server.on("square.inforel.mylist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : server.rows("inforels")) {
                if (row.getString("userid").equals(call.str("userid")) && row.getIntValue("isdel") == call.num("isdel")
                        && (call.num("state") < 0 || row.getIntValue("release") == call.num("state"))) {
                    JSONObject item = (JSONObject) row.clone();
                    item.put("id", row.getString("id"));
                    item.put("hid", row.get("cid"));
                    item.put("imgs", String.join(",", row.getJSONArray("imgs").toJavaList(String.class)));
                    item.put("ROWID", String.valueOf(rows.size() + 1));
                    rows.add(item);
                }
            }
            return StubServer.ok(StubServer.page(sort(rows, 0), call));
        });
        server.on("square.inforel.mystatic", call -> {
            int published = 0;
            int deleted = 0;
            int reported = 0;
            for (JSONObject row : server.rows("inforels")) {
                if (row.getString("userid").equals(call.str("userid"))) {
                    published += row.getIntValue("isdel") == 0 && row.getIntValue("release") == SHOWING ? 1 : 0;
                    deleted += row.getIntValue("isdel");
                    for (Object report : server.table("inforelreports")) {
                        reported += ((JSONObject) report).getIntValue("infoid") == row.getIntValue("id") ? 1 : 0;
                    }
                }
            }
            JSONObject counts = new JSONObject(true);
            counts.put("relasenum", published);
            counts.put("delnum", deleted);
            counts.put("reportnum", reported);
            return StubServer.ok(Arrays.asList(counts));
        });
        server.on("square.inforel.del", call -> {
            JSONObject row = find(server, call.num("infoid"));
            if (row == null || !row.getString("userid").equals(call.str("userid"))) {
                return StubServer.fail(403, "只能删除自己发布的信息");
            }
            row.put("isdel", 1);
            return StubServer.ok(new JSONArray()).fluentPut("state", 1).fluentPut("msg", "删除成功");
        });
        server.on("square.inforel.addreport", call -> {
            if (find(server, call.num("infoid")) == null || server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(400, "该信息不存在或已删除");
            }
            if (call.num("reasontype") <= 0) {
                return StubServer.fail(400, "请选择举报原因");
            }
            server.table("inforelreports").add(call.params);
            return StubServer.ok(new JSONArray()).fluentPut("state", 1).fluentPut("msg", "举报成功");
        });
        server.on("square.inforel.alipayurl", call -> {
            JSONObject refused = payable(server, call);
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(server, call, "alipay");
            return StubServer.ok(server.alipayOrder("square.inforel.alipaynotify", order.getString("out_trade_no"), order.get("total_amount")));
        });
        // 支付宝付过发布费：这条信息像免费的一样发布出去
        server.on("square.inforel.alipaynotify", call -> {
            JSONObject order = server.find("inforelorders", "out_trade_no", call.str("orderid"));
            JSONObject row = order == null ? null : find(server, order.getIntValue("infoid"));
            if (row == null || row.getIntValue("release") != 0) {
                return StubServer.fail(400, "该信息不是待支付状态");
            }
            row.put("release", SHOWING);
            return StubServer.ok(new JSONArray());
        });
        server.on("square.inforel.weixinpayurl", call -> {
            JSONObject refused = payable(server, call);
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(server, call, "weixin");
            return StubServer.ok(StubServer.weixinPay("wxstubinforel", order.getString("out_trade_no")));
        });
    }

    /** An item that is not deleted. */
    private static JSONObject find(StubServer server, int id) {
        for (JSONObject row : server.rows("inforels")) {
            if (row.getIntValue("id") == id && row.getIntValue("isdel") == 0) {
                return row;
            }
        }
        return null;
    }

    /** The fields that publishing and editing send. */
    private static void write(StubServer server, JSONObject row, StubServer.Call call) {
        JSONObject kind = server.find("inforelclasses", "cid", String.valueOf(call.num("cid")));
        JSONObject sub = server.find("inforelclasses", "cid", String.valueOf(call.num("scid")));
        row.put("cid", kind.get("cid"));
        row.put("cname", kind.get("name"));
        row.put("scid", sub == null ? 0 : sub.get("cid"));
        row.put("scname", sub == null ? "" : sub.get("name"));
        row.put("isneedpay", kind.get("isneedpay"));
        row.put("serverprice", kind.get("serverprice"));
        row.put("title", call.str("title"));
        row.put("notes", call.str("details"));
        row.put("prices", call.str("prices"));
        row.put("address", call.str("address"));
        row.put("otherattr", StubServer.isBlank(call.str("otherattr")) ? "[]" : call.str("otherattr"));
        JSONArray imgs = new JSONArray();
        if (!StubServer.isBlank(call.str("imgs"))) {
            imgs.addAll(Arrays.asList(call.str("imgs").split(",")));
        }
        row.put("imgs", imgs);
    }

    /** Why a payment for the call's item is refused, or null when it may be paid. */
    private static JSONObject payable(StubServer server, StubServer.Call call) {
        JSONObject row = find(server, StubServer.isBlank(call.str("infoid")) ? 0 : Integer.parseInt(call.str("infoid")));
        if (row == null || !row.getString("userid").equals(call.str("userid"))) {
            return StubServer.fail(404, "该信息不存在或已删除");
        }
        if (row.getIntValue("release") != 0) {
            return StubServer.fail(400, "该信息无需支付");
        }
        if (StubServer.isBlank(call.str("payprices")) || new BigDecimal(call.str("payprices")).compareTo(new BigDecimal(row.getString("serverprice"))) != 0) {
            return StubServer.fail(400, "支付金额不符");
        }
        return null;
    }

    private static JSONObject order(StubServer server, StubServer.Call call, String payType) {
        JSONObject order = new JSONObject(true);
        order.put("out_trade_no", "INF" + call.str("infoid") + "T" + System.currentTimeMillis());
        order.put("infoid", call.str("infoid"));
        order.put("userid", call.str("userid"));
        order.put("total_amount", call.str("payprices"));
        order.put("paytype", payType);
        order.put("source", call.str("source"));
        order.put("subject", "分类信息发布费");
        server.table("inforelorders").add(order);
        return order;
    }

    /** 0 and 1 newest first, 2 dearest first, 3 cheapest first, 4 random. */
    private static List<Object> sort(JSONArray rows, int orderby) {
        Comparator<Object> price = Comparator.comparing(row -> price(((JSONObject) row).getString("prices")));
        if (orderby == 4) {
            Collections.shuffle(rows);
        } else if (orderby == 2 || orderby == 3) {
            rows.sort(orderby == 2 ? price.reversed() : price);
        } else {
            return StubServer.newest(rows, "addtime");
        }
        return rows;
    }

    /** The number a price begins with: "1500元/月" 1500, "68万" 680000. */
    private static BigDecimal price(String prices) {
        String number = prices == null ? "" : prices.replaceAll("^([0-9.]*).*$", "$1");
        BigDecimal value = number.isEmpty() ? BigDecimal.ZERO : new BigDecimal(number);
        return prices != null && prices.contains("万") ? value.multiply(BigDecimal.valueOf(10000)) : value;
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

}
