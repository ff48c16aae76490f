/*
 * Keeps one TCP connection to a live-broadcast server in static state and pushes incoming host and
 * discussion messages to two listeners. init stores the connection parameters and listeners and
 * builds a JSON registration payload. On a background thread it then opens the socket, sends the
 * payload and starts ReceiveThread, which buffers text until it ends with a closing brace and
 * routes each message by its dotype. Any failure to connect or read closes everything through
 * destroy and calls init again with the saved parameters. The isDestroy flag keeps an intentional
 * destroy from triggering that reconnect.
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

/**
 * 建立TCP Socket连接，
 * 接受来自服务器推送过来的消息
 */

public class SocketClient {
    private static final String TAG = "SocketClient";

    /**
     * Assigned only by the private constructor; GetSocketClient returns whatever it holds.
     */
    private static SocketClient socketClient; //自己提供一个实例对象
    /**
     * Socket, reader and writer are shared by every thread here and are nulled by destroy, so a
     * thread reading them after destroy sees null.
     */
    private static Socket socket;
    private static Reader reader;
    private static Writer writer;
    /**
     * Registration payload built in init; SendThread and the keep-alive task resend the same
     * string.
     */
    private static String json;
    private static String mHost;
    private static int mPort;
    public static String liveid;
    public static String userid;
    public static int dotype;

    /**
     * Captured by init and reused on every reconnect; ReceiveThread calls these listeners on its
     * own thread, not the UI thread.
     */
    private static UpdateLiveHost mListenerHost;
    private static UpdateLiveDiscuss mListenerDiscuss;

    public static Timer timer ;
    /**
     * Only formats the timestamp in keep-alive log lines.
     */
    private final static DateFormat formater = new SimpleDateFormat("HH:mm:ss");
    private static String source = "Android-8.0-4.0.0";
    private SocketClient() {
        socketClient = this;
    }

    /**
     * Set by destroy and cleared by init; ReceiveThread checks it so an exception caused by a
     * deliberate close does not start a reconnect.
     */
    private static boolean isDestroy = false;

    /**
     * 提供获取Socket连接的实例
     */
    public static SocketClient GetSocketClient() {
        return socketClient;
    }

    /**
     * 初始化socket连接
     * @param host
     * @param port
     * @param api
     * @param dotype
     * @param userid
     */
    public static synchronized void init(final String host, final int port, final String api, final int dotype, final String userid, UpdateLiveHost listenerHost,UpdateLiveDiscuss listenerDiscuss) {
        // Cleared first so that errors on the new connection are allowed to reconnect again.
        isDestroy = false;
        // A new Timer is created on each call; destroy(true) is what cancels the previous one.
        timer = new Timer();
        mHost = host;
        mPort = port;
        liveid = api;
        SocketClient.userid=userid;
        SocketClient.dotype=dotype;
        mListenerHost = listenerHost;
        mListenerDiscuss = listenerDiscuss;
        // 文本
        SocketSignal socketSignal = new SocketSignal("",0,liveid,SocketClient.userid, source);

        //发送的消息转json
        json = JSON.toJSONString(socketSignal);

        // 开启线程来发起网络请求
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建Socket对象 & 指定服务端的IP 及 端口号
                    socket = new Socket(host, port);
                    // 创建 IO 流对象
                    writer = new OutputStreamWriter(socket.getOutputStream());
                    reader = new InputStreamReader(socket.getInputStream());

                    // 请求注册客户端信息
                    System.err.println("send request json = " + json);
                    // The payload is sent once right after connecting, and ReceiveThread is
                    // started only after it has been flushed.
                    writer.write(json);
                    writer.flush();

                    // 开启新线程来实时接收服务器发来的信息
                    new Thread(new ReceiveThread()).start();
                    System.err.println("socket init successful");
                } catch (Exception e) {
                    System.err.println("catch");
                    e.printStackTrace();
                    // Clears partial state and the timer before retrying. The retry is immediate,
                    // and init opens yet another worker thread, so attempts continue until a
                    // connection succeeds.
                    destroy(true);
                    // 发生异常，尝试重连
                    init(mHost, mPort, liveid, SocketClient.dotype,SocketClient.userid,mListenerHost,mListenerDiscuss);
                }
            }
        }).start();

    }

    /**
     * Needs the timer created by init. It schedules a task that resends the registration payload
     * every 30 seconds, starting at once, and on a write failure cancels the timer and calls init
     * to reconnect.
     */
    private static synchronized void keepAplive() {
        // 立即执行第一次，之后每30000毫秒（30秒）重复执行
        TimerTask task = new TimerTask() {
            public void run() {
                try {
                    System.err.println("keepAplive json = " + json + " " + formater.format(System.currentTimeMillis()));
                    writer.write(json);
                    writer.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    timer.cancel();
                    System.err.println("======TimerTask");
                    init(mHost, mPort, liveid, SocketClient.dotype,SocketClient.userid,mListenerHost,mListenerDiscuss);
                }
            }
        };
        timer.schedule(task, 0, 30 * 1000);

    }

    /**
     * 客户端发送心跳包
     */
    private static void requestMessage() {
        // Sends the payload once on a separate thread, keeping the network write off the caller's
        // thread.
        new Thread(new SendThread()).start();
    }

    /**
     * Closes the socket, then the reader and writer, nulling each so later null checks skip them;
     * if a close throws, the error is printed and that field stays set. The timer is cancelled
     * only when isCancelTimer is true. Setting isDestroy first means a ReceiveThread whose read
     * fails after this close will not reconnect.
     */
    public static synchronized void destroy(boolean isCancelTimer) {
        isDestroy = true;
        if (null != socket) {
            try {
                socket.close(); //直接关闭 socket
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != reader) {
            try {
                reader.close(); //关闭读写缓存区
                reader = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (null != writer) {
            try {
                writer.close();
                writer = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != timer && isCancelTimer) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 发送消息到服务器的线程
     */
    private static class SendThread implements Runnable {
        @Override
        public void run() {
            try {
                System.err.println("send request json = " + json);
                writer.write(json);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从服务器接受消息的线程
     */
    private static class ReceiveThread implements Runnable {

        public ReceiveThread() {
        }

        @Override
        public void run() {

            try {
                // Reads at most 1024 chars per call; a message that is longer or split across
                // reads accumulates in sb until the text ends with a closing brace.
                CharBuffer charBuffer = CharBuffer.allocate(1024);
                StringBuffer sb = new StringBuffer();
                System.err.println("ReceiveThread");
                // The loop stops at end of stream or once destroy has nulled reader.
                while (reader != null && reader.read(charBuffer) != -1) {
                    System.err.println("charBuffer = " + charBuffer);
                    ((Buffer) charBuffer).flip();
                    sb.append(charBuffer);

                    String s = sb.toString();
                    // A trailing brace is taken as the end of one JSON message. Text ending
                    // mid-message waits for the next read.
                    if (s.endsWith("}")) {

                        if (sb.toString().contains("dotype")){
                            System.err.println("sb==" + sb);
                            JSONObject jsonObject = new JSONObject(sb.toString());
                            // A dotype of 1 or 2 means a host speech and any other value a
                            // discussion item; msgobj is parsed into the matching result class
                            // before dispatch, so dotype 2 goes to the host listener and 3 to the
                            // discussion listener.
                            if(jsonObject.getInt("dotype") == 1 || jsonObject.getInt("dotype") == 2) {
                                mListenerHost.updateHostItem(JSON.parseObject(jsonObject.get("msgobj").toString(), GetLiveHostSpeakResult.class));
                            }else {
                                mListenerDiscuss.updateDiscussItem(JSON.parseObject(jsonObject.get("msgobj").toString(), GetLiveDiscussResult.class));
                            }
                        }

                        // Reset after every complete message, including ones without dotype, which
                        // are dropped.
                        sb = new StringBuffer();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse error, a listener exception or a read failure all land here, and each
                // reconnects unless destroy was called on purpose.
                if (!isDestroy) {
                    System.err.println("======isDestroy");
                    destroy(true);
                    init(mHost, mPort, liveid, SocketClient.dotype,SocketClient.userid,mListenerHost,mListenerDiscuss);
                }
            }
        }

    }


}
