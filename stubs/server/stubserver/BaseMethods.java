package stubserver;

import com.alibaba.fastjson.JSONArray;

/**
 * The Methods that the base library and the app shell call: version, agreements, ads, app use,
 * picture upload.
 */
class BaseMethods {

    static void register(StubServer server) {
        server.on("app.system.getversion", call -> StubServer.ok(server.select("versions", call, "mobiletype")));
        server.on("app.system.getargement", call -> {
            JSONArray rows = server.select("agreements", call, "atype");
            return call.params.get("atype") == null || rows.isEmpty() ? StubServer.fail(404, "没有找到该协议") : StubServer.ok(rows);
        });
        server.on("get.ad.list", call -> StubServer.ok(server.select("ads", call, "code")));
        server.on("get.newsad.listv2", call -> StubServer.ok(server.select("newsads", call, "adcolumnid")));
        server.on("app.system.openapp", call -> StubServer.ok(server.table("appinfo"))
                .fluentPut("gift", server.table("appinfo").getJSONObject(0).getString("qrcode")));
        server.on("app.system.appusetime", call -> StubServer.ok(new JSONArray()));
        server.on("app.system.pictureadd", call -> {
            if (call.file == null) {
                return StubServer.fail(400, "没有收到图片");
            }
            String name = server.files.size() + "_" + call.fileName;
            server.files.put(name, call.file);
            return StubServer.ok(null).fluentPut("state", 1).fluentPut("msg", server.url() + "files/" + name);
        });
    }
}
