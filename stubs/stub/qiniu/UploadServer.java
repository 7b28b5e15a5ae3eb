// Stand-in for QiNiu's storage server (its Base64 upload, putb64), which can't be had here: a small local HTTP
// server on loopback. It takes a POST whose body is the Base64 text of a file, refuses one without an
// "Authorization: UpToken <token>" header (401), stores the decoded bytes under <dir>/<key> and answers
// {"hash":..., "key":...}. hash is the content's etag as QiNiu documents it (URL-safe Base64 of 0x16 + SHA-1 for
// up to 4 MB; 0x96 + SHA-1 of the 4 MB blocks' SHA-1s above); key is the hash. The path and token are not checked
// further. Start: java -cp target/classes stub.qiniu.UploadServer <port> <dir>
package stub.qiniu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

public class UploadServer {
    private static final int BLOCK = 4 * 1024 * 1024;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("QiNiu stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/putb64/-1, storing in " + args[1]);
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static HttpServer start(int port, File dir) throws IOException {
        dir.mkdirs();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir);
            } catch (Exception e) {
                answer(exchange, 500, "{\"error\":\"" + e + "\"}");
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dir) throws Exception {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // the whole body is read first, so that a refusal reaches a client still sending
        byte[] body = readAll(exchange.getRequestBody());
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"error\":\"POST only\"}");
            return;
        }
        if (auth == null || !auth.startsWith("UpToken ") || auth.substring(8).trim().isEmpty()) {
            answer(exchange, 401, "{\"error\":\"bad token\"}");
            return;
        }
        byte[] data;
        try {
            data = Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim());
        } catch (IllegalArgumentException e) {
            answer(exchange, 400, "{\"error\":\"bad base64\"}");
            return;
        }
        String hash = etag(data);
        Files.write(new File(dir, hash).toPath(), data);
        System.out.println("stored " + data.length + " bytes as " + hash);
        answer(exchange, 200, "{\"hash\":\"" + hash + "\",\"key\":\"" + hash + "\"}");
    }

    private static String etag(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte prefix = 0x16;
        byte[] digest;
        if (data.length <= BLOCK) {
            digest = sha1.digest(data);
        } else {
            prefix = (byte) 0x96;
            MessageDigest blocks = MessageDigest.getInstance("SHA-1");
            for (int i = 0; i < data.length; i += BLOCK) {
                blocks.update(sha1.digest(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + BLOCK))));
            }
            digest = blocks.digest();
        }
        byte[] tag = new byte[digest.length + 1];
        tag[0] = prefix;
        System.arraycopy(digest, 0, tag, 1, digest.length);
        return Base64.getUrlEncoder().encodeToString(tag);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
