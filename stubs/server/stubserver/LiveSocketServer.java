package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's live update socket, on 127.0.0.1 (the app's LiveSocketClient / SocketClient reach it
 * at the serverip and serverport of a live's details). A client first sends its SocketSignal
 * {"liveid":..,"userid":..,...}; from then on each host post (livehostspeaks) or discussion message
 * (livespeaks) of that live that the server's data gets after the live's details were last asked for
 * is sent to it as {"dotype":1,"msgobj":{...}} or {"dotype":3,"msgobj":{...}}, one at a time.
 */
class LiveSocketServer {
    static final String HOSTS = "livehostspeaks";
    static final String SPEAKS = "livespeaks";

    private final StubServer server;
    private final ServerSocket socket;
    // liveid -> its host posts and discussion messages when its details were last asked for
    private final Map<String, Set<String>> seen = new ConcurrentHashMap<>();

    LiveSocketServer(StubServer server) throws IOException {
        this.server = server;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "live-socket");
        accept.setDaemon(true);
        accept.start();
    }

    String host() {
        return socket.getInetAddress().getHostAddress();
    }

    int port() {
        return socket.getLocalPort();
    }

    /** The live's details were asked for: what it has now is what the app reads; later rows are sent. */
    void watch(String liveid) {
        seen.put(liveid, known(liveid));
    }

    /** The live's host posts and discussion messages there are now, by table and speakid. */
    private Set<String> known(String liveid) {
        Set<String> known = new HashSet<>();
        for (String table : new String[]{HOSTS, SPEAKS}) {
            for (JSONObject row : MediaMethods.live(server, table, liveid)) {
                known.add(table + row.getString("speakid"));
            }
        }
        return known;
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "live-socket-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket connection = client) {
            Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8);
            Writer out = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
            String liveid = JSON.parseObject(readObject(in)).getString("liveid");
            Set<String> sent = new HashSet<>(seen.containsKey(liveid) ? seen.get(liveid) : known(liveid));
            connection.setSoTimeout(100);
            while (true) {
                send(out, HOSTS, liveid, sent, 1);
                send(out, SPEAKS, liveid, sent, 3);
                try {
                    // the client's heartbeats are read and let go; -1 is the client gone
                    if (in.read() < 0) {
                        return;
                    }
                } catch (SocketTimeoutException e) {
                    // nothing from the client: look at the data again
                }
            }
        } catch (Exception e) {
            // the client closed the connection
        }
    }

    private void send(Writer out, String table, String liveid, Set<String> sent, int dotype) throws Exception {
        for (JSONObject row : MediaMethods.live(server, table, liveid)) {
            if (sent.add(table + row.getString("speakid"))) {
                JSONObject message = new JSONObject(true);
                message.put("dotype", dotype);
                message.put("msgobj", MediaMethods.speak(server, row));
                out.write(message.toJSONString());
                out.flush();
                // one message a read: the client takes a read that ends with "}" as one message
                Thread.sleep(300);
            }
        }
    }

    /** One JSON object from the client: up to the brace that closes the first one. */
    private static String readObject(Reader in) throws IOException {
        StringBuilder text = new StringBuilder();
        int depth = 0;
        for (int c; (c = in.read()) >= 0; ) {
            if (c == '{') {
                depth++;
            }
            if (depth > 0) {
                text.append((char) c);
            }
            if (c == '}' && --depth == 0) {
                return text.toString();
            }
        }
        throw new IOException("the client closed before its signal");
    }
}
