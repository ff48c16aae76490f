package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Random;

/**
 * The Methods of the mine part of the app: users (login, register, SMS codes, password, profile,
 * third-party binding), the mine tab's notices, feedback and identity check. Collections: users,
 * binds (app, openid, userid), smscodes (mobile, type, code), feedbacks,
 * idcards; the notice counts read sysnotices (addtime) and aboutmycomments / aboutmysupports
 * (userid, addtime). A user's questions to government (AskGovermentActivity) are the "questions" rows
 * of that "userid", listed by the government part's govaffairs.question.list. A reply never carries a
 * password.
 */
class MineMethods {
    private static final Random random = new Random();

    static void register(StubServer server) {
        server.on("uservip.member.login", call -> {
            JSONObject user = server.find("users", "account", call.str("account"));
            if (user == null) {
                return StubServer.fail(400, "该手机号未注册");
            }
            if (!user.getString("password").equals(call.str("password"))) {
                return StubServer.fail(400, "密码错误");
            }
            return loggedIn(user);
        });
        server.on("uservip.member.getinfo", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            return user == null ? StubServer.fail(404, "用户不存在") : StubServer.ok(Arrays.asList(shown(user)));
        });
        server.on("uservip.member.otherlogin", call -> {
            JSONArray binds = server.select("binds", call, "app", "openid");
            if (call.str("openid") == null || binds.isEmpty()) {
                return StubServer.fail(404, "请先绑定手机号");
            }
            return loggedIn(server.find("users", "userid", binds.getJSONObject(0).getString("userid")));
        });
        server.on("app.system.sendsmscode", call -> {
            String mobile = call.str("mobile");
            boolean registered = server.find("users", "account", mobile) != null;
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return StubServer.fail(400, "手机号有误");
            }
            if (registered && (call.num("type") == 0 || call.num("type") == 4)) {
                return StubServer.fail(400, "该手机号已注册");
            }
            if (!registered && call.num("type") == 2) {
                return StubServer.fail(400, "该手机号未注册");
            }
            server.table("smscodes").removeIf(row -> mobile.equals(((JSONObject) row).getString("mobile")));
            JSONObject sms = new JSONObject(true);
            sms.put("mobile", mobile);
            sms.put("type", call.num("type"));
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            server.table("smscodes").add(sms);
            // the app checks the code the user types against this one
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", 1);
            reply.put("gift", sms.getString("code"));
            return reply;
        });
        server.on("uservip.member.register", call -> {
            if (!useCode(server, call.str("mobile"), call.str("code"))) {
                return StubServer.fail(400, "验证码错误");
            }
            if (server.find("users", "account", call.str("mobile")) != null) {
                return StubServer.fail(400, "该手机号已注册");
            }
            JSONObject user = newUser(server, call.str("mobile"), "手机用户" + call.str("mobile").substring(7), "");
            user.put("password", call.str("password"));
            return StubServer.ok(Arrays.asList(shown(user)));
        });
        server.on("uservip.member.otherregister", call -> {
            String mobile = call.str("usermobile");
            if (!useCode(server, mobile, call.str("code"))) {
                return StubServer.fail(400, "验证码错误");
            }
            JSONObject user = server.find("users", "account", mobile);
            if (user == null) {
                user = newUser(server, mobile, call.str("realname"), call.str("icon"));
            }
            JSONObject bind = new JSONObject(true);
            bind.put("app", call.str("app"));
            bind.put("openid", call.str("openid"));
            bind.put("userid", user.getString("userid"));
            server.table("binds").add(bind);
            return loggedIn(user);
        });
        server.on("uservip.member.findpwd", call -> {
            JSONObject user = server.find("users", "account", call.str("mobile"));
            if (user == null || !useCode(server, call.str("mobile"), call.str("code"))) {
                return StubServer.fail(400, "验证码错误");
            }
            user.put("password", call.str("newpwd"));
            return StubServer.ok(new JSONArray());
        });
        server.on("uservip.member.modifypwd", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null || !user.getString("password").equals(call.str("oldpwd"))) {
                return StubServer.fail(400, "原密码错误");
            }
            user.put("password", call.str("newpwd"));
            JSONObject reply = StubServer.ok(new JSONArray());
            reply.put("state", 1);
            return reply;
        });
        server.on("uservip.member.updateinfo", call -> {
            JSONObject user = server.find("users", "userid", call.str("userid"));
            if (user == null) {
                return StubServer.fail(401, "请先登录");
            }
            if (call.str("nickname") != null) {
                user.put("locke", call.str("nickname"));
            }
            if (call.str("headimage") != null) {
                user.put("headimg", call.str("headimage"));
            }
            // the app always sends usersex (an int): it is the change only when nothing else is sent
            if (call.str("nickname") == null && call.str("headimage") == null) {
                user.put("sex", call.num("usersex"));
            }
            return StubServer.ok(new JSONArray());
        });
        server.on("app.system.feedbackadd", call -> {
            if (call.str("userfeedback") == null || call.str("userfeedback").trim().isEmpty()) {
                return StubServer.fail(400, "反馈内容不能为空");
            }
            JSONObject feedback = new JSONObject(true);
            feedback.putAll(call.params);
            feedback.put("addtime", StubServer.now());
            server.table("feedbacks").add(feedback);
            return StubServer.ok(new JSONArray());
        });
        server.on("uservip.message.getnoticenum", call -> {
            String userid = call.str("userid");
            JSONObject notice = new JSONObject(true);
            notice.put("contactus", contactPhone(server));
            notice.put("newnotify", userid == null ? 0 : newer(server.table("sysnotices"), null, call.str("notifylasttime")));
            notice.put("newaboutmycmt", userid == null ? 0 : newer(server.table("aboutmycomments"), userid, call.str("commentlasttime")));
            notice.put("newaboutmysupt", userid == null ? 0 : newer(server.table("aboutmysupports"), userid, call.str("supportlasttime")));
            return StubServer.ok(Arrays.asList(notice));
        });
        server.on("get.onlineshop.myidcardcheck", call -> {
            JSONArray rows = server.select("idcards", call, "userid");
            if (rows.isEmpty()) {
                JSONObject none = new JSONObject(true);
                none.put("state", 0);
                rows.add(none);
            }
            return StubServer.ok(rows);
        });
    }

    private static JSONObject newUser(StubServer server, String mobile, String name, String head) {
        long id = server.nextId("users", "userid", 10000);
        JSONObject user = new JSONObject(true);
        user.put("userid", String.valueOf(id));
        user.put("account", mobile);
        user.put("password", "");
        user.put("locke", name);
        user.put("headimg", head == null ? "" : head);
        user.put("sex", 1);
        user.put("gold", 0);
        user.put("glevel", 1);
        user.put("interal", 0);
        user.put("minintegral", 0);
        user.put("maxintegral", 200);
        user.put("referralcode", "JZ" + id);
        user.put("referralurl", server.url() + "invite/" + id);
        user.put("issmreporter", 0);
        user.put("issign", 0);
        user.put("applytime", StubServer.now());
        server.table("users").add(user);
        return user;
    }

    /** The code sent to that phone is right: it is used up. */
    private static boolean useCode(StubServer server, String mobile, String code) {
        JSONArray table = server.table("smscodes");
        for (Object row : table) {
            JSONObject sms = (JSONObject) row;
            if (sms.getString("mobile").equals(mobile) && sms.getString("code").equals(code)) {
                table.remove(sms);
                return true;
            }
        }
        return false;
    }

    private static JSONObject loggedIn(JSONObject user) {
        return StubServer.ok(Arrays.asList(shown(user)));
    }

    /** The user as the app sees it: no password, the server's time now. */
    private static JSONObject shown(JSONObject user) {
        JSONObject shown = new JSONObject(true);
        shown.putAll(user);
        shown.remove("password");
        shown.put("nowtime", StubServer.now());
        return shown;
    }

    /** The phone of "联系我们": the first contact entry (atype 7) of the agreements. */
    private static String contactPhone(StubServer server) {
        for (Object row : server.table("agreements")) {
            if (((JSONObject) row).getIntValue("atype") == 7) {
                return ((JSONObject) row).getString("bodys");
            }
        }
        return "";
    }

    private static int newer(JSONArray table, String userid, String since) {
        int count = 0;
        for (Object row : table) {
            JSONObject item = (JSONObject) row;
            boolean mine = userid == null || userid.equals(item.getString("userid"));
            boolean fresh = since == null || String.valueOf(item.getString("addtime")).compareTo(since) > 0;
            count += mine && fresh ? 1 : 0;
        }
        return count;
    }

}
