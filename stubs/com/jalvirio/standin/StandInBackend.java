package com.jalvirio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN for the app's servers, for tests and the start command; not the real backend.
 * A small HTTP server on a loopback port. An action (the last path segment of the URL,
 * "userlogin.php") is answered with the file of that name, ".json" in place of ".php", from
 * the data folder, and 404 where there is none; any other last segment ("s1.jpg") with the
 * file of that name as it is. The parameters of the last request of each action are kept for
 * the caller. The binary message actions GetMsg, SendMsg and GetMsgCount relay messages
 * between users in memory, little-endian as the request classes write them.
 */
public class StandInBackend {

    /** seconds a client waits before it asks again */
    private static final short INTERVAL = 5;

    private final File mDataFolder;
    private final Map<String, Map<String, String>> mLastParams = new ConcurrentHashMap<>();
    private final List<Message> mMessages = new ArrayList<>();
    private HttpServer mServer;

    private static class Message {
        long id;
        int from;
        int to;
        long time;
        byte[] content;
    }

    public StandInBackend(File dataFolder) {
        mDataFolder = dataFolder;
    }

    /** starts on the port, 0 for a free one, and returns the address to use as netaffair.server */
    public String start(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** the parameters of the last request of the action, or null */
    public Map<String, String> lastParams(String action) {
        return mLastParams.get(action);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        Map<String, byte[]> parts = new HashMap<>();
        parseQuery(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, parts);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(new String(body, StandardCharsets.UTF_8), params);
        }
        mLastParams.put(action, params);
        byte[] reply;
        if (action.equals("SendMsg") || action.equals("GetMsg") || action.equals("GetMsgCount")) {
            byte[] content = parts.get("Content");
            reply = relay(action, ByteBuffer.wrap(content == null ? body : content)
                    .order(ByteOrder.LITTLE_ENDIAN));
        } else {
            File file = new File(mDataFolder, action.replaceAll("\\.php$", ".json"));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply = Files.readAllBytes(file.toPath());
            if (action.endsWith(".php")) {
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private synchronized byte[] relay(String action, ByteBuffer in) {
        ByteBuffer out = ByteBuffer.allocate(1 << 16).order(ByteOrder.LITTLE_ENDIAN);
        try {
            in.getShort(); // command
            in.getLong(); // client version
            int user = in.getInt();
            if (action.equals("SendMsg")) {
                in.getLong(); // user tag
                in.getInt(); // today flag
                in.getLong(); // max message id
                Message message = new Message();
                message.id = mMessages.size() + 1;
                message.from = user;
                message.to = in.getInt();
                message.content = new byte[in.getInt()];
                in.get(message.content);
                message.time = System.currentTimeMillis() / 1000;
                mMessages.add(message);
                out.putShort((short) 1).putShort(INTERVAL).putInt(mMessages.size()).putShort((short) 1);
            } else {
                in.getLong(); // hardware id
                in.getInt(); // client type
                long after = in.getLong();
                List<Message> waiting = new ArrayList<>();
                for (Message message : mMessages) {
                    if (message.to == user && message.id > after) {
                        waiting.add(message);
                    }
                }
                out.putShort((short) 1).putShort(INTERVAL).putInt(waiting.size());
                if (action.equals("GetMsg")) {
                    out.putShort((short) waiting.size());
                    for (Message message : waiting) {
                        out.putLong(message.id).putInt(message.from).putLong(message.time)
                                .putInt(message.content.length).put(message.content);
                    }
                }
            }
        } catch (RuntimeException e) {
            out.clear();
            out.putShort((short) 0); // a request too short or too long
        }
        byte[] reply = new byte[out.position()];
        out.flip();
        out.get(reply);
        return reply;
    }

    private static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** text parts go to params, a file part by its file name; every part's bytes go to parts */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, byte[]> parts) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int nameAt = part.indexOf("name=\"");
            if (split < 0 || nameAt < 0 || nameAt > split) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name, data);
            int fileAt = part.indexOf("filename=\"");
            params.put(name, fileAt >= 0 && fileAt < split
                    ? part.substring(fileAt + 10, part.indexOf('"', fileAt + 10))
                    : new String(data, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
