package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The Methods of the mall part of the app: classes, goods (single and group buying), search words,
 * details and comments; orders (create, pay, list, detail, cancel, delete, receive, refund, logistics,
 * comment, group invitation); distribution (goods, my goods, orders, account, withdraw). The addresses an
 * order goes to are MineGoldMethods' (member.address.list).
 * Collections: mallclasses (ctype 1 group, 2 single; headid the parent class), mallgoods (isgroup, cid,
 * scid, places, hideattr = the skus), mallplaces (the title of a place), mallhotwords, mallcomments,
 * mallorders (ordertype 0 single, 1 group; statusid -3 refunded, -2 refunding, -1 cancelled, 0 to pay,
 * 1 paid, 2 sent, 3 on the way, 4 to comment, 5 done; isdel), malllogistics, mallrefunds, distributors,
 * distributiongoods, distributionorders, distributionaccounts (flag 0 a withdrawal, as the bills page
 * shows it; 3 a commission), distributionqa, distributionprotocol, mallsmscodes.
 * An order stays unpaid until Alipay's notice for it arrives (mall.order.alipaynotify, the notify_url of
 * the order string, which the PayTask stand-in calls only for a payment that answered 9000).
 */
class MallMethods {
    private static final Random random = new Random();

    static void register(StubServer server) {
        // ctype 1 group buying, 2 single goods (and distribution); headid 0 the first level
        server.on("mall.goods.classlist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : server.rows("mallclasses")) {
                if (row.getIntValue("ctype") == call.num("ctype") && row.getIntValue("headid") == call.num("headid")) {
                    rows.add(row);
                }
            }
            return StubServer.ok(rows);
        });
        server.on("mall.goods.grouplist", call -> goodsList(server, call, 1));
        server.on("mall.goods.singlelist", call -> goodsList(server, call, 0));
        server.on("mall.goods.recmdlist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject goods : server.rows("mallgoods")) {
                if (goods.getIntValue("isgroup") == call.num("isgroup") && !goods.getString("goodsid").equals(call.str("goodsid"))) {
                    rows.add(listed(goods));
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("mall.goods.keywordlist", call -> StubServer.ok(server.table("mallhotwords")));
        server.on("mall.goods.dropkeyword", call -> {
            JSONArray rows = new JSONArray();
            String key = call.str("searchkey");
            for (JSONObject goods : server.rows("mallgoods")) {
                if (!StubServer.isBlank(key) && goods.getString("name").contains(key)) {
                    rows.add(new JSONObject().fluentPut("keyworld", goods.getString("name")));
                }
            }
            return StubServer.ok(rows);
        });
        server.on("mall.goods.detail", call -> {
            JSONObject goods = server.find("mallgoods", "goodsid", call.str("goodsid"));
            if (goods == null) {
                return StubServer.fail(404, "商品不存在或已下架");
            }
            JSONObject details = (JSONObject) goods.clone();
            details.put("comentnum", comments(server, goods.getString("goodsid")).size());
            details.put("nowtime", StubServer.now());
            // the groups of this goods still waiting for people
            JSONArray groups = new JSONArray();
            for (JSONObject order : server.rows("mallorders")) {
                if (goods.getString("goodsid").equals(order.getString("goodsid")) && StubServer.isBlank(order.getString("fromorderid")) && openGroup(order)) {
                    groups.add(new JSONObject(true).fluentPut("orderid", order.get("orderid")).fluentPut("headimg", order.get("headimg"))
                            .fluentPut("ordertime", order.get("paytime")).fluentPut("account", mask(order.getString("account")))
                            .fluentPut("grouppeople", order.get("grouppeople")).fluentPut("needpeople", order.get("needpeople")));
                }
            }
            details.put("orderlist", groups);
            return StubServer.ok(Arrays.asList(details));
        });
        server.on("mall.goods.commentlist", call -> StubServer.ok(StubServer.page(comments(server, call.str("goodsid")), call)));

        server.on("mall.order.create", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            JSONObject goods = server.find("mallgoods", "goodsid", call.str("goodsid"));
            JSONObject sku = goods == null ? null : sku(goods, call.str("skuid"));
            int number = call.num("number");
            boolean group = call.num("buytype") == 1;
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (goods == null || sku == null) {
                return StubServer.fail(404, "商品不存在或已下架");
            }
            if (number <= 0 || number > sku.getIntValue("stock")) {
                return StubServer.fail(400, "库存不足");
            }
            if (number > goods.getIntValue("maxbuy")) {
                return StubServer.fail(400, "已达商品单次最大购买量");
            }
            if (StubServer.isBlank(call.str("receivename")) || StubServer.isBlank(call.str("receivemobile")) || StubServer.isBlank(call.str("receiveaddress"))) {
                return StubServer.fail(400, "请添加收货地址");
            }
            JSONObject leader = null;
            if (group && !StubServer.isBlank(call.str("fromorderid"))) {
                leader = server.find("mallorders", "orderid", call.str("fromorderid"));
                if (leader == null || !openGroup(leader) || !goods.getString("goodsid").equals(leader.getString("goodsid"))) {
                    return StubServer.fail(400, "该团已结束，您可以开启新团");
                }
                if (leader.getString("userid").equals(call.str("userid"))) {
                    return StubServer.fail(400, "不能参加自己开的团");
                }
            }
            BigDecimal price = sku.getBigDecimal(group ? "gprice" : "price");
            BigDecimal delivery = goods.getBigDecimal("deliveryprice");
            JSONObject order = new JSONObject(true);
            order.put("orderid", String.valueOf(server.nextId("mallorders", "orderid", 0)));
            order.put("userid", call.str("userid"));
            order.put("account", call.str("account"));
            order.put("headimg", call.str("headimg"));
            order.put("ordertype", group ? 1 : 0);
            order.put("goodsid", goods.getString("goodsid"));
            order.put("skuid", sku.getString("skuid"));
            order.put("title", goods.getString("name"));
            order.put("attrs", sku.getString("value"));
            order.put("number", number);
            order.put("goodsrice", price);
            order.put("deliveryprice", delivery);
            order.put("orderprice", price.multiply(BigDecimal.valueOf(number)).add(delivery));
            order.put("payprice", 0);
            order.put("image", goods.getString("listimg"));
            order.put("receivename", call.str("receivename"));
            order.put("receivemobile", call.str("receivemobile"));
            order.put("receiveaddress", call.str("receiveaddress"));
            order.put("remark", call.str("remark") == null ? "" : call.str("remark"));
            order.put("paycode", call.str("paycode"));
            order.put("ordertime", StubServer.now());
            order.put("paytime", "");
            order.put("deliverytimes", "");
            order.put("statusid", 0);
            order.put("isdelivery", 0);
            order.put("limitpaytime", goods.get("limitpaytime"));
            order.put("limitgrouptime", goods.get("limitgrouptime"));
            order.put("limitcomftime", goods.get("limitcomftime"));
            order.put("grouppeople", group ? goods.getIntValue("grouppeople") : 0);
            order.put("needpeople", group ? (leader != null ? leader.getIntValue("needpeople") : goods.getIntValue("grouppeople")) : 0);
            order.put("fromorderid", leader != null ? leader.getString("orderid") : "");
            order.put("fxuid", call.str("fxuid") == null ? "" : call.str("fxuid"));
            server.table("mallorders").add(order);
            return StubServer.ok(Arrays.asList(new JSONObject().fluentPut("orderid", order.getString("orderid"))));
        });
        server.on("mall.order.alipayurl", call -> {
            JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
            JSONObject refused = payable(order, call);
            if (refused != null) {
                return refused;
            }
            order.put("paycode", "appalipay");
            return StubServer.ok(server.alipayOrder("mall.order.alipaynotify", order.getString("orderid"), order.get("orderprice")));
        });
        // The order is marked paid from its orderid alone, with no further check; Alipay's own
        // asynchronous notice carries out_trade_no, trade_status and a sign to be verified, and
        // this stub reads none of them.
        server.on("mall.order.alipaynotify", call -> {
            JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
            if (order == null || order.getIntValue("statusid") != 0) {
                return StubServer.fail(400, "订单不是待支付状态");
            }
            paid(server, order);
            return StubServer.ok(new JSONArray());
        });
        server.on("mall.order.weixinpayurl", call -> {
            JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
            JSONObject refused = payable(order, call);
            if (refused != null) {
                return refused;
            }
            order.put("paycode", "weixinpay");
            return StubServer.ok(StubServer.weixinPay("wxstubmall", order.getString("orderid")));
        });
        server.on("mall.order.singlelist", call -> StubServer.ok(StubServer.page(orders(server, call.str("userid"), 0), call)));
        server.on("mall.order.grouplist", call -> StubServer.ok(StubServer.page(orders(server, call.str("userid"), 1), call)));
        server.on("mall.order.detail", call -> {
            JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
            if (order == null || order.getIntValue("isdel") == 1) {
                return StubServer.fail(404, "订单不存在");
            }
            return StubServer.ok(Arrays.asList(((JSONObject) order.clone()).fluentPut("nowtime", StubServer.now())));
        });
        server.on("mall.order.cancel", call -> change(server, call, "该订单不能取消", -1, 0));
        server.on("mall.order.confirmreceive", call -> change(server, call, "该订单不能确认收货", 4, 2, 3));
        server.on("mall.order.refund", call -> {
            JSONObject order = mine(server, call);
            BigDecimal money = call.params.getBigDecimal("money");
            if (order == null || order.getIntValue("statusid") != 1) {
                return StubServer.fail(400, "该订单不能申请退款");
            }
            if (money == null || money.signum() <= 0 || money.compareTo(order.getBigDecimal("payprice")) > 0) {
                return StubServer.fail(400, "退款金额有误");
            }
            order.put("statusid", -2);
            server.table("mallrefunds").add(new JSONObject(true).fluentPut("orderid", order.get("orderid")).fluentPut("userid", call.str("userid"))
                    .fluentPut("money", money).fluentPut("appremark", call.str("appremark")).fluentPut("addtime", StubServer.now()));
            return StubServer.ok(new JSONArray()).fluentPut("msg", "退款申请已提交");
        });
        // cancelled, refunded and finished orders may be deleted
        server.on("mall.order.delete", call -> {
            JSONObject order = mine(server, call);
            if (order == null || !Arrays.asList(-1, -3, 5).contains(order.getIntValue("statusid"))) {
                return StubServer.fail(400, "该订单不能删除");
            }
            order.put("isdel", 1);
            return StubServer.ok(new JSONArray());
        });
        server.on("mall.order.logistics", call -> {
            JSONObject logistics = server.find("malllogistics", "orderid", call.str("orderid"));
            return logistics == null ? StubServer.fail(404, "暂无物流信息") : StubServer.ok(Arrays.asList(logistics));
        });
        server.on("mall.order.commentadd", call -> {
            JSONObject order = mine(server, call);
            if (order == null || order.getIntValue("statusid") != 4) {
                return StubServer.fail(400, "该订单不能评价");
            }
            if (StubServer.isBlank(call.str("comment"))) {
                return StubServer.fail(400, "请填写评价内容");
            }
            JSONObject user = server.find("users", "userid", call.str("userid"));
            JSONArray images = new JSONArray();
            for (String image : (call.str("images") == null ? "" : call.str("images")).split(",")) {
                if (!image.trim().isEmpty()) {
                    images.add(image.trim());
                }
            }
            JSONObject comment = new JSONObject(true);
            comment.put("goodsid", order.getString("goodsid"));
            comment.put("userid", call.str("userid"));
            comment.put("headimg", call.str("headimg"));
            comment.put("locke", user == null ? call.str("account") : user.getString("locke"));
            comment.put("addtime", StubServer.now());
            comment.put("notes", call.str("comment"));
            comment.put("attr", order.getString("attrs"));
            comment.put("fen", call.params.getFloatValue("fen"));
            comment.put("images", images);
            server.table("mallcomments").add(comment);
            order.put("statusid", 5);
            return StubServer.ok(new JSONArray()).fluentPut("msg", "评价成功");
        });
        server.on("mall.order.groupinvite", call -> {
            JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
            if (order == null || order.getIntValue("ordertype") != 1) {
                return StubServer.fail(404, "拼团订单不存在");
            }
            JSONObject leader = StubServer.isBlank(order.getString("fromorderid")) ? order : server.find("mallorders", "orderid", order.getString("fromorderid"));
            JSONObject goods = server.find("mallgoods", "goodsid", order.getString("goodsid"));
            JSONArray users = new JSONArray();
            for (JSONObject member : members(server, leader)) {
                users.add(new JSONObject(true).fluentPut("siteid", 10022).fluentPut("userid", member.getIntValue("userid")).fluentPut("headimg", member.get("headimg")));
            }
            JSONObject invite = new JSONObject(true);
            invite.put("orderid", order.get("orderid"));
            invite.put("goodsid", goods.getIntValue("goodsid"));
            invite.put("title", order.get("title"));
            invite.put("goodsrice", order.get("goodsrice"));
            invite.put("image", order.get("image"));
            invite.put("grouppeople", order.get("grouppeople"));
            invite.put("paytime", leader.get("paytime"));
            invite.put("sealnum", goods.get("sealnum"));
            invite.put("markprice", goods.get("markprice"));
            invite.put("minprice", goods.get("minprice"));
            invite.put("limitgrouptime", goods.get("limitgrouptime"));
            invite.put("nowtime", StubServer.now());
            invite.put("shareurl", goods.getString("shareurl") + "?oid=" + leader.getString("orderid"));
            invite.put("intourl", goods.get("intourl"));
            invite.put("needpeople", leader.get("needpeople"));
            invite.put("userlist", users);
            return StubServer.ok(Arrays.asList(invite));
        });

        server.on("mall.distribution.myinfo", call -> distributor(server, call));
        server.on("mall.distribution.accinfo", call -> distributor(server, call));
        server.on("mall.distribution.become", call -> {
            if (server.find("users", "userid", call.str("userid")) == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (server.find("distributors", "userid", call.str("userid")) != null) {
                return StubServer.fail(400, "您已经是分销商了");
            }
            server.table("distributors").add(new JSONObject(true).fluentPut("userid", call.str("userid")).fluentPut("nowprice", 0).fluentPut("price", 0)
                    .fluentPut("applyprice", 0).fluentPut("pricesum", 0).fluentPut("opentixian", 1).fluentPut("info", ""));
            return StubServer.ok(new JSONArray()).fluentPut("msg", "您已成为分销商");
        });
        server.on("mall.distribution.qalist", call -> StubServer.ok(server.table("distributionqa")));
        server.on("mall.distribution.protocol", call -> StubServer.ok(server.table("distributionprotocol")));
        server.on("mall.distribution.list", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject goods : server.rows("mallgoods")) {
                if (goods.getDoubleValue("commission") > 0 && matches(goods, call)) {
                    boolean added = false;
                    for (JSONObject entry : server.rows("distributiongoods")) {
                        added |= entry.getString("goodsid").equals(goods.getString("goodsid")) && entry.getString("userid").equals(call.str("userid"));
                    }
                    rows.add(new JSONObject(true).fluentPut("goodsid", goods.get("goodsid")).fluentPut("name", goods.get("name"))
                            .fluentPut("listimg", goods.get("listimg")).fluentPut("commission", goods.get("commission"))
                            .fluentPut("minprice", goods.get("minprice")).fluentPut("isfx", added ? 1 : 0).fluentPut("brokerage", 1)
                            .fluentPut("shareurl", goods.get("shareurl")));
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("mall.distribution.mylist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject entry : server.rows("distributiongoods")) {
                JSONObject goods = server.find("mallgoods", "goodsid", entry.getString("goodsid"));
                if (entry.getString("userid").equals(call.str("userid")) && goods != null && matches(goods, call)) {
                    rows.add(new JSONObject(true).fluentPut("fxid", entry.get("fxid")).fluentPut("name", goods.get("name"))
                            .fluentPut("listimg", goods.get("listimg")).fluentPut("minprice", goods.get("minprice"))
                            .fluentPut("commission", goods.get("commission")).fluentPut("shareurl", goods.getString("shareurl") + "?fxid=" + entry.get("fxid")));
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        server.on("mall.distribution.myadd", call -> {
            JSONObject goods = server.find("mallgoods", "goodsid", call.str("goodsid"));
            if (server.find("distributors", "userid", call.str("userid")) == null || goods == null || goods.getDoubleValue("commission") <= 0) {
                return StubServer.fail(400, "该商品不能分销");
            }
            for (JSONObject entry : server.rows("distributiongoods")) {
                if (entry.getString("goodsid").equals(call.str("goodsid")) && entry.getString("userid").equals(call.str("userid"))) {
                    return StubServer.fail(400, "该商品已在我的分销中");
                }
            }
            server.table("distributiongoods").add(new JSONObject(true).fluentPut("fxid", String.valueOf(server.nextId("distributiongoods", "fxid", 0)))
                    .fluentPut("userid", call.str("userid")).fluentPut("goodsid", call.str("goodsid")));
            return StubServer.ok(new JSONArray()).fluentPut("msg", "添加成功");
        });
        server.on("mall.distribution.del", call -> {
            boolean removed = server.table("distributiongoods").removeIf(row -> ((JSONObject) row).getString("fxid").equals(call.str("fxid"))
                    && ((JSONObject) row).getString("userid").equals(call.str("userid")));
            return removed ? StubServer.ok(new JSONArray()).fluentPut("msg", "删除成功") : StubServer.fail(404, "该分销商品不存在");
        });
        // isarrival -1 all, 1 arrived, 0 not yet
        server.on("mall.order.fenxiaolist", call -> {
            JSONArray rows = new JSONArray();
            String key = call.str("searchkey");
            for (JSONObject row : server.rows("distributionorders")) {
                if (row.getString("userid").equals(call.str("userid")) && (call.num("isarrival") == -1 || call.num("isarrival") == row.getIntValue("isarrival"))
                        && (StubServer.isBlank(key) || row.getString("title").contains(key))) {
                    rows.add(row);
                }
            }
            return StubServer.ok(StubServer.page(rows, call));
        });
        // stype -1 all, 1 income, 0 expenses
        server.on("mall.distribution.acclist", call -> {
            JSONArray rows = new JSONArray();
            for (JSONObject row : server.rows("distributionaccounts")) {
                boolean income = row.getIntValue("flag") != 0;
                if (row.getString("userid").equals(call.str("userid")) && (call.num("stype") == -1 || (call.num("stype") == 1) == income)) {
                    rows.add(row);
                }
            }
            return StubServer.ok(StubServer.page(StubServer.newest(rows, "dotime"), call));
        });
        // the withdraw page names its user by account
        server.on("mall.distribution.tixian", call -> {
            JSONObject user = server.find("users", "account", call.str("account"));
            JSONObject account = user == null ? null : server.find("distributors", "userid", user.getString("userid"));
            BigDecimal price = call.params.getBigDecimal("price");
            if (account == null) {
                return StubServer.fail(400, "您还不是分销商");
            }
            if (account.getIntValue("opentixian") == 0) {
                return StubServer.fail(400, "暂不能提现");
            }
            if (price == null || price.signum() <= 0) {
                return StubServer.fail(400, "请输入正确的提现金额");
            }
            if (price.compareTo(account.getBigDecimal("price")) > 0) {
                return StubServer.fail(400, "提现金额不能大于可提现金额");
            }
            if (StubServer.isBlank(call.str("bankcardnum")) || StubServer.isBlank(call.str("bankusername"))) {
                return StubServer.fail(400, "请填写银行卡信息");
            }
            account.put("price", account.getBigDecimal("price").subtract(price));
            account.put("nowprice", account.getBigDecimal("nowprice").subtract(price));
            server.table("distributionaccounts").add(new JSONObject(true).fluentPut("userid", user.getString("userid")).fluentPut("flag", 0)
                    .fluentPut("doprices", price).fluentPut("fromuseracc", call.str("bankcardnum")).fluentPut("dotime", StubServer.now()));
            return StubServer.ok(new JSONArray()).fluentPut("msg", "提现申请已提交");
        });
        // the withdraw page checks the code the user types against the one in msg
        server.on("system.sms.sendcode", call -> {
            String mobile = call.str("usermobile");
            if (server.find("users", "account", mobile) == null) {
                return StubServer.fail(400, "手机号有误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            server.table("mallsmscodes").add(new JSONObject(true).fluentPut("mobile", mobile).fluentPut("code", code).fluentPut("addtime", StubServer.now()));
            return StubServer.ok(new JSONArray()).fluentPut("state", 1).fluentPut("msg", code);
        });
    }

    /** Single (0) or group (1) goods by place, class, subclass and search words; a place's title is the msg. */
    private static JSONObject goodsList(StubServer server, StubServer.Call call, int isgroup) {
        JSONArray rows = new JSONArray();
        for (JSONObject goods : server.rows("mallgoods")) {
            if (goods.getIntValue("isgroup") == isgroup && (call.num("place") == 0 || goods.getJSONArray("places").contains(call.num("place")))
                    && (call.num("scid") == 0 || call.num("scid") == goods.getIntValue("scid")) && matches(goods, call)) {
                rows.add(listed(goods));
            }
        }
        JSONObject reply = StubServer.ok(StubServer.page(rows, call));
        for (JSONObject place : server.rows("mallplaces")) {
            if (place.getIntValue("isgroup") == isgroup && place.getIntValue("place") == call.num("place")) {
                reply.put("msg", place.getString("title"));
            }
        }
        return reply;
    }

    /** A goods as the lists show it, with the stock of all its skus. */
    private static JSONObject listed(JSONObject goods) {
        int stock = 0;
        for (Object sku : goods.getJSONArray("hideattr")) {
            stock += ((JSONObject) sku).getIntValue("stock");
        }
        return ((JSONObject) goods.clone()).fluentPut("stock", stock);
    }

    /** The goods of the call's class (cid 0: all) whose name holds its search words. */
    private static boolean matches(JSONObject goods, StubServer.Call call) {
        String key = call.str("searchkey");
        return (call.num("cid") == 0 || call.num("cid") == goods.getIntValue("cid"))
                && (StubServer.isBlank(key) || goods.getString("name").contains(key) || goods.getString("subname").contains(key));
    }

    private static List<Object> comments(StubServer server, String goodsid) {
        JSONArray rows = new JSONArray();
        for (JSONObject row : server.rows("mallcomments")) {
            if (row.getString("goodsid").equals(goodsid)) {
                rows.add(row);
            }
        }
        return StubServer.newest(rows, "addtime");
    }

    /** A user's single (0) or group (1) orders, newest first. */
    private static List<Object> orders(StubServer server, String userid, int ordertype) {
        JSONArray rows = new JSONArray();
        for (JSONObject order : server.rows("mallorders")) {
            if (order.getString("userid").equals(userid) && order.getIntValue("ordertype") == ordertype && order.getIntValue("isdel") == 0) {
                rows.add(order);
            }
        }
        return StubServer.newest(rows, "ordertime");
    }

    /** The call's order when it is the caller's. */
    private static JSONObject mine(StubServer server, StubServer.Call call) {
        JSONObject order = server.find("mallorders", "orderid", call.str("orderid"));
        return order != null && order.getIntValue("isdel") == 0 && order.getString("userid").equals(call.str("userid")) ? order : null;
    }

    /** Moves the caller's order to statusid when it is in one of the states from. */
    private static JSONObject change(StubServer server, StubServer.Call call, String refused, int statusid, Integer... from) {
        JSONObject order = mine(server, call);
        if (order == null || !Arrays.asList(from).contains(order.getIntValue("statusid"))) {
            return StubServer.fail(400, refused);
        }
        order.put("statusid", statusid);
        return StubServer.ok(new JSONArray());
    }

    private static JSONObject payable(JSONObject order, StubServer.Call call) {
        if (order == null || order.getIntValue("isdel") == 1 || !order.getString("userid").equals(call.str("userid"))) {
            return StubServer.fail(404, "订单不存在");
        }
        return order.getIntValue("statusid") == 0 ? null : StubServer.fail(400, "订单已支付或已关闭");
    }

    /** A paid order: goods sold, its group counted again, its distributor's commission on the way. */
    private static void paid(StubServer server, JSONObject order) {
        order.put("statusid", 1);
        order.put("paytime", StubServer.now());
        order.put("payprice", order.get("orderprice"));
        JSONObject goods = server.find("mallgoods", "goodsid", order.getString("goodsid"));
        JSONObject sku = sku(goods, order.getString("skuid"));
        goods.put("sealnum", goods.getIntValue("sealnum") + order.getIntValue("number"));
        sku.put("stock", sku.getIntValue("stock") - order.getIntValue("number"));
        if (order.getIntValue("ordertype") == 1) {
            JSONObject leader = StubServer.isBlank(order.getString("fromorderid")) ? order : server.find("mallorders", "orderid", order.getString("fromorderid"));
            List<JSONObject> members = members(server, leader);
            for (JSONObject member : members) {
                member.put("needpeople", Math.max(0, leader.getIntValue("grouppeople") - members.size()));
            }
        }
        JSONObject entry = server.find("distributiongoods", "fxid", order.getString("fxuid"));
        if (entry != null && entry.getString("goodsid").equals(order.getString("goodsid"))) {
            JSONObject buyer = server.find("users", "userid", order.getString("userid"));
            BigDecimal commission = goods.getBigDecimal("commission").multiply(BigDecimal.valueOf(order.getIntValue("number")));
            server.table("distributionorders").add(new JSONObject(true).fluentPut("userid", entry.get("userid")).fluentPut("orderid", order.get("orderid"))
                    .fluentPut("title", order.get("title")).fluentPut("image", order.get("image")).fluentPut("attrs", order.get("attrs"))
                    .fluentPut("locke", buyer == null ? "" : buyer.get("locke")).fluentPut("number", order.get("number"))
                    .fluentPut("goodsrice", order.get("goodsrice")).fluentPut("orderprice", order.get("orderprice"))
                    .fluentPut("commission", commission).fluentPut("isarrival", 0));
            JSONObject account = server.find("distributors", "userid", entry.getString("userid"));
            account.put("applyprice", account.getBigDecimal("applyprice").add(commission));
        }
    }

    /** The paid orders of a group: its leader's and those that joined it. */
    private static List<JSONObject> members(StubServer server, JSONObject leader) {
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject order : server.rows("mallorders")) {
            if ((order == leader || leader.getString("orderid").equals(order.getString("fromorderid"))) && order.getIntValue("statusid") >= 1) {
                members.add(order);
            }
        }
        return members;
    }

    /** A paid group order still waiting for people, within its time. */
    private static boolean openGroup(JSONObject order) {
        return order.getIntValue("ordertype") == 1 && order.getIntValue("statusid") == 1 && order.getIntValue("needpeople") > 0
                && LocalDateTime.parse(order.getString("paytime"), TIME).plusHours(order.getIntValue("limitgrouptime")).isAfter(LocalDateTime.now());
    }

    private static JSONObject distributor(StubServer server, StubServer.Call call) {
        JSONObject account = server.find("distributors", "userid", call.str("userid"));
        return account == null ? StubServer.fail(400, "您还不是分销商") : StubServer.ok(Arrays.asList(account));
    }

    /** The sku of a goods of that id. */
    private static JSONObject sku(JSONObject goods, String skuid) {
        for (Object row : goods.getJSONArray("hideattr")) {
            JSONObject sku = (JSONObject) row;
            if (skuid != null && skuid.equals(sku.getString("skuid"))) {
                return sku;
            }
        }
        return null;
    }

    private static String mask(String account) {
        return account == null ? "" : account.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2");
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

}
