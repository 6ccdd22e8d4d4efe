/*
 * A stand-in for the app's servers, written from the app's calls (not from any server): one small
 * HTTP/1.1 server on 127.0.0.1:18931. The app keeps its URLs; the JVM's proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=18931) sends every host it names here, so requests arrive
 * in proxy form ("POST http://host:port/path HTTP/1.1") and the original host and path are read from
 * the request line. HTTPS tunnels (CONNECT, the payment host) are refused. Each path family registers
 * its routes with the Router (TransferServerApi, SignApi, UpdateApi, ...); all of them work over one
 * Store, seeded from seed.json beside this file.
 */
package com.dh.star.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

public class StubServer {
    public static final String HOST = "127.0.0.1";
    /** The fixed port; the build sets the same value (stub.port) for the proxy setting. */
    public static final int PORT = Integer.getInteger("stub.port", 18931);

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    /**
     * The listening socket is one per JVM, but tests may load these classes more than once (each
     * Robolectric sandbox has its own class loader). The socket answers through the dispatcher kept
     * under this system-property key, a JDK object every loader can use; the latest start() sets it.
     */
    private static final String DISPATCHER_KEY = "com.dh.star.stubserver.dispatcher";

    private static Store store;

    /** Starts the server in this JVM (once) and returns when it is listening. */
    public static synchronized void start() {
        if (store != null) {
            return;
        }
        Store s = Store.load();
        final Router router = new Router();
        TransferServerApi.register(router, s);
        SignApi.register(router, s);
        UpdateApi.register(router, s);
        TeachApi.register(router, s);
        MeApi.register(router, s);
        CartApi.register(router, s);
        ProfileApi.register(router, s);
        ProductApi.register(router, s);
        OrderApi.register(router, s);
        HallApi.register(router, s);
        ShareApi.register(router, s);
        HomeApi.register(router, s);
        DailySignApi.register(router, s);
        CmsApi.register(router, s);
        SoapApi.register(router, s);
        OldStartApi.register(router, s);
        OldHomeApi.register(router, s);
        OldUserApi.register(router, s);
        ServiceApi.register(router, s);
        OldSaleApi.register(router, s);
        OldMallApi.register(router, s);
        DeviceApi.register(router, s);
        Function<Object[], Object[]> dispatcher = new Function<Object[], Object[]>() {
            @Override
            public Object[] apply(Object[] raw) {
                return answer(router, raw);
            }
        };
        Properties properties = System.getProperties();
        synchronized (properties) {
            @SuppressWarnings("unchecked")
            AtomicReference<Function<Object[], Object[]>> current =
                    (AtomicReference<Function<Object[], Object[]>>) properties.get(DISPATCHER_KEY);
            if (current == null) {
                current = new AtomicReference<>(dispatcher);
                listen(current);
                properties.put(DISPATCHER_KEY, current);
            } else {
                current.set(dispatcher);
            }
        }
        store = s;
    }

    /** The store behind the answers (tests read the SMS codes from it). */
    public static synchronized Store store() {
        start();
        return store;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stub server listening on " + HOST + ":" + PORT);
        Thread.currentThread().join();
    }

    private static void listen(final AtomicReference<Function<Object[], Object[]>> current) {
        final ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
        } catch (IOException e) {
            throw new IllegalStateException("Stub server cannot listen on " + HOST + ":" + PORT, e);
        }
        final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    final Socket socket = serverSocket.accept();
                    workers.execute(() -> serve(socket, current.get()));
                } catch (IOException e) {
                    System.err.println("stub server: accept failed: " + e);
                }
            }
        }, "stub-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Reads one request from the connection, answers it and closes the connection. */
    private static void serve(Socket socket, Function<Object[], Object[]> dispatcher) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) {
                write(out, 400, "text/plain; charset=UTF-8", "Bad request line".getBytes(UTF8));
                return;
            }
            String method = parts[0];
            String target = parts[1];
            Map<String, String> headers = new LinkedHashMap<>();
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if ("CONNECT".equals(method)) {
                System.err.println("stub server: refused CONNECT " + target);
                write(out, 403, "text/plain; charset=UTF-8", "No tunnels: HTTPS hosts are not served here".getBytes(UTF8));
                return;
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(LATIN1));
                out.flush();
            }
            byte[] body = readBody(in, headers);
            Object[] reply = dispatcher.apply(new Object[]{method, target, headers, body});
            write(out, (Integer) reply[0], (String) reply[1], (byte[]) reply[2]);
        } catch (IOException e) {
            System.err.println("stub server: connection failed: " + e);
        }
    }

    /** Runs in the class loader that registered the routes: request parts in, reply parts out. */
    @SuppressWarnings("unchecked")
    private static Object[] answer(Router router, Object[] raw) {
        Request request = new Request((String) raw[0], (String) raw[1], (Map<String, String>) raw[2], (byte[]) raw[3]);
        Reply reply;
        try {
            reply = router.dispatch(request);
            if (reply == null) {
                System.err.println("stub server: no answer for " + request.method + " " + request.url);
                reply = Reply.text(404, "Not found: " + request.method + " " + request.url);
            }
        } catch (Request.BadRequest e) {
            System.err.println("stub server: bad request " + request.method + " " + request.url + ": " + e.getMessage());
            reply = Reply.text(400, "Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println("stub server: failed on " + request.method + " " + request.url);
            e.printStackTrace();
            reply = Reply.text(500, "Server error: " + e);
        }
        return new Object[]{reply.status, reply.contentType, reply.body};
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), UTF8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            while (true) {
                String size = readLine(in);
                int semicolon = size == null ? -1 : size.indexOf(';');
                int length = size == null ? 0 : Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (length == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are not used
                    }
                    break;
                }
                copy(in, body, length);
                readLine(in);
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, body, Integer.parseInt(headers.get("content-length")));
        }
        return body.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream to, int length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, Math.min(buffer.length, length));
            if (n == -1) {
                throw new IOException("body ended early");
            }
            to.write(buffer, 0, n);
            length -= n;
        }
    }

    private static void write(OutputStream out, int status, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + " " + reason(status) + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(LATIN1));
        out.write(body);
        out.flush();
    }

    /**
     * Only 200, 400, 403 and 404 get their standard HTTP reason phrase. Any other code a route
     * returns, such as 201 or 302, goes out as "Server Error". Clients read the number, so the
     * phrase does not change how they handle the reply.
     */
    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 400:
                return "Bad Request";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            default:
                return "Server Error";
        }
    }
}
