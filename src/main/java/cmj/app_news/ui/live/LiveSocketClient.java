/*
 * Keeps one static socket connection to a live-room server. connect stores the session values,
 * builds a JSON login message and, on a background thread, opens the socket, sends that message
 * and starts a reader thread. The reader gathers incoming text, cuts out complete JSON objects and
 * posts each to the main thread: dotype 1 or 2 goes to the host listener and any other dotype goes
 * to the discussion listener. All state is static and shared by the calling thread, the connect
 * thread and the reader thread. A failure while connecting or reading starts a new connect unless
 * disconnect has set the closed flag.
 */
package cmj.app_news.ui.live;

import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LiveSocketClient {

    private static final String logTag = "SocketClient";

    private static String host;
    private static int port;
    public static String liveId;
    public static int liveState;
    public static String userId;
    public static Timer heartbeatTimer;
    private static String appVersion = "Android-8.0-4.0.0";
    private static Socket socket;
    private static Reader inputReader;   // 用于接收数据
    private static Writer outputWriter;  // 用于发送数据
    // 接收到消息后的监听器
    private static UpdateLiveHost hostListener;
    private static UpdateLiveDiscuss discussListener;

    private static String loginPayload;
    private static final long RECONNECT_DELAY = 5000; // 连不上时，隔一会儿再连
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private static LiveSocketClient instance;

    public static LiveSocketClient getInstance() {
        return instance;
    }

    private LiveSocketClient() {
        instance = this;
    }

    /**
     * Returns at once because the socket work runs on a new thread, so socket and outputWriter may
     * still be null after it returns. Clearing closed first means a reconnect is allowed again
     * even after an earlier disconnect.
     */
    public static synchronized void connect(final String host, final int port, String liveId, int liveState, final String userId, UpdateLiveHost hostListener, UpdateLiveDiscuss discussListener) {
        closed = false;
        LiveSocketClient.heartbeatTimer = new Timer();
        LiveSocketClient.host = host;
        LiveSocketClient.port = port;
        LiveSocketClient.liveId = liveId;
        LiveSocketClient.userId = userId;
        LiveSocketClient.liveState = liveState;
        LiveSocketClient.hostListener = hostListener;
        LiveSocketClient.discussListener = discussListener;
        // The login text is serialized once per connect, and every later write reuses this same
        // string.
        loginPayload = JSON.toJSONString(new SocketSignal("", 0, LiveSocketClient.liveId, LiveSocketClient.userId, appVersion));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Opening a socket blocks, which is why it runs off the caller's thread.
                    LiveSocketClient.socket = new Socket(host, port);
                    LiveSocketClient.outputWriter = new OutputStreamWriter(LiveSocketClient.socket.getOutputStream());
                    LiveSocketClient.inputReader = new InputStreamReader(LiveSocketClient.socket.getInputStream());
                    LiveSocketClient.outputWriter.write(loginPayload);
                    LiveSocketClient.outputWriter.flush();
                    // The reader starts only after the login message has been flushed.
                    new Thread(new ReadLoop()).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Waiting RECONNECT_DELAY (5000 ms) keeps an unreachable server from being
                        // retried in a tight loop. An interrupt just ends the wait early.
                        Thread.sleep(RECONNECT_DELAY);
                    } catch (InterruptedException ignored) {
                    }
                    if (!closed) {
                        // disconnect(true) sets closed, cancels the timer and releases any
                        // half-opened resources. connect then clears closed and creates a new
                        // timer, so each retry runs on a fresh thread.
                        disconnect(true);
                        connect(LiveSocketClient.host, LiveSocketClient.port, LiveSocketClient.liveId, LiveSocketClient.liveState, LiveSocketClient.userId, LiveSocketClient.hostListener, LiveSocketClient.discussListener);
                    }
                }
            }
        }).start();
    }

    private static synchronized void startHeartbeat() {
        TimerTask heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    LiveSocketClient.outputWriter.write(loginPayload);
                    LiveSocketClient.outputWriter.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    LiveSocketClient.heartbeatTimer.cancel();
                    connect(LiveSocketClient.host, LiveSocketClient.port, LiveSocketClient.liveId, liveState, LiveSocketClient.userId, LiveSocketClient.hostListener, LiveSocketClient.discussListener);
                }
            }
        };
        heartbeatTimer.schedule(heartbeatTask, 0, 30000);
    }

    private static void sendLogin() {
        new Thread(new LoginTask()).start();
    }

    /**
     * Setting closed before closing the socket means the reader thread, which fails once its
     * stream is closed, does not reconnect. Each field is nulled only if its close succeeds, and
     * cancelTimer false leaves the timer running.
     */
    public static synchronized void disconnect(boolean cancelTimer) {
        closed = true;
        if (LiveSocketClient.socket != null) {
            try {
                LiveSocketClient.socket.close();
                LiveSocketClient.socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (LiveSocketClient.inputReader != null) {
            try {
                LiveSocketClient.inputReader.close();
                LiveSocketClient.inputReader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (LiveSocketClient.outputWriter != null) {
            try {
                LiveSocketClient.outputWriter.close();
                LiveSocketClient.outputWriter = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (heartbeatTimer != null && cancelTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * Read by the connect thread and the reader thread to decide whether a failure should lead to
     * a reconnect.
     */
    private static boolean closed = false;

    private static class ReadLoop implements Runnable {
        public ReadLoop() {
        }

        @Override
        public void run() {
            try {
                // readBuffer takes up to 1024 chars per read. buffer keeps leftover text between
                // reads, so an object split across two reads is handled once its closing brace
                // arrives.
                CharBuffer readBuffer = CharBuffer.allocate(1024);
                StringBuffer buffer = new StringBuffer();
                // The loop ends quietly when disconnect nulls the reader or the stream reaches end
                // (-1). Only an exception leads to a reconnect.
                while (LiveSocketClient.inputReader != null && LiveSocketClient.inputReader.read(readBuffer) != -1) {
                    ((Buffer) readBuffer).flip();
                    buffer.append(readBuffer);
                    ((Buffer) readBuffer).clear();
                    int end;
                    // Example: with buffer {"a":1}{"b" the first pass returns 7 and cuts {"a":1}.
                    // The second pass returns -1, so {"b" waits for more input.
                    while ((end = objectEnd(buffer)) != -1) {
                        String message = buffer.substring(0, end);
                        buffer.delete(0, end);
                        // Text without "dotype" is still removed from buffer but is otherwise
                        // dropped.
                        if (message.contains("dotype")) {
                            JSONObject jsonObject = new JSONObject(message);
                            // getInt throws when dotype is not numeric. That ends this loop
                            // through the catch and, unless closed, reconnects.
                            if (jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) {
                                // Posting to the main looper runs the listener on the UI thread.
                                // msgobj is turned into a string and parsed into the result class
                                // there.
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> hostListener.updateHostItem(JSON.parseObject(String.valueOf(jsonObject.opt("msgobj")), GetLiveHostSpeakResult.class)));
                            } else {
                                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> discussListener.updateDiscussItem(JSON.parseObject(String.valueOf(jsonObject.opt("msgobj")), GetLiveDiscussResult.class)));
                            }
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (!closed) {
                    connect(LiveSocketClient.host, LiveSocketClient.port, LiveSocketClient.liveId, liveState, userId, hostListener, discussListener);
                }
            }
        }

        // 返回第一个完整 JSON 对象结束的位置，不完整时返回 -1
        private static int objectEnd(CharSequence s) {
            // depth counts braces outside quoted strings. A '}' at depth 0 is ignored, and braces
            // inside strings never count. Example: {"x":"}"} returns 9 because the quoted '}' at
            // index 6 is skipped.
            int depth = 0;
            boolean inString = false;
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (inString) {
                    // Skipping the char after a backslash keeps an escaped quote from ending the
                    // string.
                    if (c == '\\') {
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{') {
                    depth++;
                } else if (c == '}' && depth > 0 && --depth == 0) {
                    return i + 1;
                }
            }
            return -1;
        }
    }

    private static class LoginTask implements Runnable {
        @Override
        public void run() {
            try {
                LiveSocketClient.outputWriter.write(loginPayload);
                LiveSocketClient.outputWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
