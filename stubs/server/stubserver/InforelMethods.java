package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The Methods of the inforel part of the app: classified information (classes, areas, fields, the list,
 * details, publish and edit, my list and statistics, delete, report, and the payment orders of paid classes).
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
            JSONObject reply = StubServer.ok(fields);
            reply.put("state", fields.size());
            return reply;
        });
        server.on("square.inforel.list", call -> {
            JSONArray rows = new JSONArray();
            String key = call.str("searchkey");
            for (JSONObject row : rows(server)) {
                if (row.getIntValue("isdel") == 0 && row.getIntValue("release") == SHOWING
                        && (call.num("hid") == 0 || call.num("hid") == row.getIntValue("cid"))
                        && (call.num("scid") == 0 || call.num("scid") == row.getIntValue("scid"))
                        && (isEmpty(call.str("address")) || call.str("address").equals(row.getString("address")))
                        && (isEmpty(key) || row.getString("title").contains(key) || row.getString("notes").contains(key))) {
                    rows.add(row);
                }
            }
            sort(rows, call.num("orderby"));
            return StubServer.ok(page(rows, call));
        });
        server.on("square.inforel.detail", call -> {
            JSONObject row = find(server, call.num("id"));
            if (row == null) {
                return StubServer.fail(404, "该信息不存在或已删除");
            }
            row.put("state", row.getIntValue("state") + 1);
            JSONObject details = (JSONObject) row.clone();
            JSONObject user = user(server, row.getString("userid"));
            for (String field : Arrays.asList("locke", "account", "headimg", "applytime")) {
                details.put(field, user == null ? null : user.get(field));
            }
            int published = 0;
            for (JSONObject mine : rows(server)) {
                if (mine.getString("userid").equals(row.getString("userid")) && mine.getIntValue("isdel") == 0
                        && mine.getIntValue("release") == SHOWING) {
                    published++;
                }
            }
            details.put("relnum", published);
            long age = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - time(row.getString("addtime")));
            details.put("outday", String.valueOf(Math.max(0, DAYS_SHOWN - age)));
            return StubServer.ok(one(details));
        });
        server.on("square.inforel.add", call -> {
            JSONObject kind = kind(server, call.num("cid"));
            if (user(server, call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (kind == null || isEmpty(call.str("title")) || isEmpty(call.str("details"))
                    || isEmpty(call.str("address")) || isEmpty(call.str("prices"))) {
                return StubServer.fail(400, "请填写完整的发布信息");
            }
            int id = 0;
            for (JSONObject row : rows(server)) {
                id = Math.max(id, row.getIntValue("id"));
            }
            JSONObject row = new JSONObject(true);
            row.put("id", ++id);
            row.put("userid", call.num("userid"));
            row.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            row.put("isdel", 0);
            row.put("state", 0);
            row.put("shareurl", server.url() + "wap/inforel.html?id=" + id);
            write(server, row, call);
            // a paid class waits for its payment, a free one shows at once
            row.put("release", kind.getIntValue("isneedpay") == 1 ? 0 : SHOWING);
            server.table("inforels").add(row);
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", id);
            reply.put("msg", "发布成功");
            return reply;
        });
        server.on("square.inforel.edit", call -> {
            JSONObject row = find(server, call.num("infoid"));
            JSONObject kind = kind(server, call.num("cid"));
            if (row == null || kind == null || isEmpty(call.str("title"))) {
                return StubServer.fail(400, row == null ? "该信息不存在或已删除" : "请填写完整的发布信息");
            }
            write(server, row, call);
            // an edited item is reviewed again; a paid class asks for its payment again
            row.put("release", kind.getIntValue("isneedpay") == 1 ? 0 : 2);
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", 1);
            reply.put("msg", "修改成功");
            return reply;
        });
        server.on("square.inforel.mylist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : rows(server)) {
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
            sort(rows, 0);
            return StubServer.ok(page(rows, call));
        });
        server.on("square.inforel.mystatic", call -> {
            int published = 0;
            int deleted = 0;
            int reported = 0;
            for (JSONObject row : rows(server)) {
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
            return StubServer.ok(one(counts));
        });
        server.on("square.inforel.del", call -> {
            JSONObject row = find(server, call.num("infoid"));
            if (row == null || !row.getString("userid").equals(call.str("userid"))) {
                return StubServer.fail(403, "只能删除自己发布的信息");
            }
            row.put("isdel", 1);
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", 1);
            reply.put("msg", "删除成功");
            return reply;
        });
        server.on("square.inforel.addreport", call -> {
            if (find(server, call.num("infoid")) == null || user(server, call.str("userid")) == null) {
                return StubServer.fail(400, "该信息不存在或已删除");
            }
            if (call.num("reasontype") <= 0) {
                return StubServer.fail(400, "请选择举报原因");
            }
            server.table("inforelreports").add(call.params);
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", 1);
            reply.put("msg", "举报成功");
            return reply;
        });
        server.on("square.inforel.alipayurl", call -> {
            JSONObject refused = payable(server, call);
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(server, call, "alipay");
            JSONObject pay = new JSONObject(true);
            pay.put("orderstring", "app_id=stub&method=alipay.trade.app.pay&biz_content=" + JSON.toJSONString(order));
            return StubServer.ok(one(pay));
        });
        server.on("square.inforel.weixinpayurl", call -> {
            JSONObject refused = payable(server, call);
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(server, call, "weixin");
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "wxstubinforel");
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", "wx" + order.getString("out_trade_no"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", order.getString("out_trade_no"));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", Integer.toHexString(order.hashCode()));
            return StubServer.ok(one(pay));
        });
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> rows(StubServer server) {
        return (List<JSONObject>) (List<?>) server.table("inforels");
    }

    /** An item that is not deleted. */
    private static JSONObject find(StubServer server, int id) {
        for (JSONObject row : rows(server)) {
            if (row.getIntValue("id") == id && row.getIntValue("isdel") == 0) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject kind(StubServer server, int cid) {
        for (Object kind : server.table("inforelclasses")) {
            if (((JSONObject) kind).getIntValue("cid") == cid) {
                return (JSONObject) kind;
            }
        }
        return null;
    }

    private static JSONObject user(StubServer server, String userid) {
        for (Object user : server.table("users")) {
            if (((JSONObject) user).getString("userid").equals(userid)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    /** The fields that publishing and editing send. */
    private static void write(StubServer server, JSONObject row, StubServer.Call call) {
        JSONObject kind = kind(server, call.num("cid"));
        JSONObject sub = kind(server, call.num("scid"));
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
        row.put("otherattr", isEmpty(call.str("otherattr")) ? "[]" : call.str("otherattr"));
        JSONArray imgs = new JSONArray();
        if (!isEmpty(call.str("imgs"))) {
            imgs.addAll(Arrays.asList(call.str("imgs").split(",")));
        }
        row.put("imgs", imgs);
    }

    /** Why a payment for the call's item is refused, or null when it may be paid. */
    private static JSONObject payable(StubServer server, StubServer.Call call) {
        JSONObject row = find(server, isEmpty(call.str("infoid")) ? 0 : Integer.parseInt(call.str("infoid")));
        if (row == null || !row.getString("userid").equals(call.str("userid"))) {
            return StubServer.fail(404, "该信息不存在或已删除");
        }
        if (row.getIntValue("release") != 0) {
            return StubServer.fail(400, "该信息无需支付");
        }
        if (isEmpty(call.str("payprices")) || new BigDecimal(call.str("payprices")).compareTo(new BigDecimal(row.getString("serverprice"))) != 0) {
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
    private static void sort(JSONArray rows, int orderby) {
        Comparator<Object> newest = Comparator.comparing(row -> ((JSONObject) row).getString("addtime"));
        Comparator<Object> price = Comparator.comparing(row -> price(((JSONObject) row).getString("prices")));
        if (orderby == 4) {
            Collections.shuffle(rows);
        } else {
            rows.sort(orderby == 2 ? price.reversed() : orderby == 3 ? price : newest.reversed());
        }
    }

    /** The number a price begins with: "1500元/月" 1500, "68万" 680000. */
    private static BigDecimal price(String prices) {
        String number = prices == null ? "" : prices.replaceAll("^([0-9.]*).*$", "$1");
        BigDecimal value = number.isEmpty() ? BigDecimal.ZERO : new BigDecimal(number);
        return prices != null && prices.contains("万") ? value.multiply(BigDecimal.valueOf(10000)) : value;
    }

    /** The page the call asks for; pageindex 0 or less: all. */
    private static JSONArray page(JSONArray rows, StubServer.Call call) {
        int index = call.num("pageindex");
        int size = call.num("pagesize");
        if (index <= 0 || size <= 0) {
            return rows;
        }
        int from = Math.min(rows.size(), (index - 1) * size);
        return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static JSONArray one(Object row) {
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
