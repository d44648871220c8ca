/*
 * Opens a server socket on a port the system picks, runs the accept loop on a cached thread pool
 * and serves each accepted connection as its own task on that pool. serve reads the request line
 * and skips the headers. It takes the path after the leading slash as the upstream url and fetches
 * it with the session's headers, user agent and timeout. It then passes the result to the response
 * handler and writes the status and body back to the player. Listeners get a single Integer: the
 * status or error code of the first manifest read or first failed fetch. shutdown closes the
 * socket, which ends the accept loop, and stops the pool.
 */
package com.velnodex.admanagement.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.Constant;
import com.velnodex.admanagement.EventSource;
import com.velnodex.admanagement.Session;
import com.velnodex.admanagement.util.YoLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A local HTTP proxy for the player: a GET of {@code http://localhost:<port>/<url>} is answered with
 * the answer of {@code <url>}. The first manifest that passes goes to the {@link ProxyResponseHandler},
 * and the listeners get its HTTP status.
 */
public final class ProxyServer extends EventSource<Integer>
{
    private final ServerSocket mServerSocket;
    private final ProxyResponseHandler mHandler;
    private final Session.SessionProperties mProperties;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Guarded by the lock in notifyOnce; it is set once and never cleared, so one proxy reports at
     * most one value.
     */
    private boolean mNotified;

    private ProxyServer(ServerSocket serverSocket, ProxyResponseHandler handler, Session.SessionProperties properties)
    {
        mServerSocket = serverSocket;
        mHandler = handler;
        mProperties = properties;
    }

    /**
     * Starts a proxy on the given local address (null: the loopback address) at a free port.
     *
     * @return the proxy, or null when no socket could be opened
     */
    @Nullable
    public static ProxyServer create(@Nullable String host, @NonNull ProxyResponseHandler handler,
                                     @NonNull Session.SessionProperties properties)
    {
        try
        {
            InetAddress address = host == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(host);
            // Port 0 lets the system choose a free port, which getPort reads back; 50 is the
            // backlog of pending connections.
            ProxyServer server = new ProxyServer(new ServerSocket(0, 50, address), handler, properties);
            // The accept loop runs on the same pool that serves clients, so shutdownNow interrupts
            // it too.
            server.mExecutor.execute(server::acceptLoop);
            return server;
        }
        catch (IOException e)
        {
            YoLog.e(Constant.getLogTag(), "Cannot open proxy socket", e);
            return null;
        }
    }

    public int getPort()
    {
        return mServerSocket.getLocalPort();
    }

    public void shutdown()
    {
        try
        {
            // Closing the socket makes a blocked accept throw, and acceptLoop then finds the
            // socket closed and exits.
            mServerSocket.close();
        }
        catch (IOException ignored)
        {
        }
        mExecutor.shutdownNow();
    }

    private void acceptLoop()
    {
        while (!mServerSocket.isClosed())
        {
            try
            {
                Socket socket = mServerSocket.accept();
                mExecutor.execute(() -> serve(socket));
            }
            catch (IOException e)
            {
                // An exception after close is the normal way out of the loop, so failures are
                // logged only while the socket is open.
                if (!mServerSocket.isClosed())
                    YoLog.e(Constant.getLogTag(), "Proxy accept failed", e);
            }
            catch (java.util.concurrent.RejectedExecutionException e)
            {
                // Once shutdownNow has run, the pool rejects new tasks, and the loop ends instead
                // of trying to serve further connections.
                return;
            }
        }
    }

    private void serve(Socket socket)
    {
        try (Socket client = socket)
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            String line;
            // The headers are read up to the blank line only to get past them.
            while ((line = reader.readLine()) != null && !line.isEmpty())
            {
                // headers of the player are not forwarded
            }
            OutputStream out = client.getOutputStream();
            // For example, "GET /x HTTP/1.1" gives parts "GET", "/x" and "HTTP/1.1" and the url
            // "x". A request line of "/" alone, a missing line or a non-GET method gets 400.
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0]) || parts[1].length() < 2)
            {
                write(out, 400, "Bad Request", "text/plain", new byte[0]);
                return;
            }
            String url = parts[1].substring(1);
            // An empty proxy user agent falls back to the session's general user agent.
            String userAgent = mProperties.getProxyUserAgent().isEmpty() ? mProperties.getUserAgent() : mProperties.getProxyUserAgent();
            HttpResponse response = HttpConnection.execute(new HttpRequest(url, mProperties.getCustomHttpHeaders(),
                                                                           userAgent, mProperties.getRequestTimeout()));
            // Every fetch goes to the handler, but it reads only the first successful response;
            // manifest is true for that one only.
            boolean manifest = mHandler.handle(url, response);
            // A transport error has no HTTP status, so the player gets 502 with an empty body;
            // otherwise the upstream status, content type and body are passed on, including
            // non-2xx statuses.
            if (response.getErrorCode() != Constant.ResponseErrorCode.NONE)
                write(out, 502, "Bad Gateway", "text/plain", new byte[0]);
            else
                write(out, response.getStatus(), "OK", response.getContentType(), response.getContent());
            // The reported value is the error code's value when the fetch failed at the transport
            // level, else the HTTP status; for example, an upstream 404 with no error reports 404.
            // notifyOnce drops every call after the first.
            if (manifest || response.isFailed())
                notifyOnce(response.getErrorCode() != Constant.ResponseErrorCode.NONE ? response.getErrorCode().getValue() : response.getStatus());
        }
        catch (IOException e)
        {
            YoLog.e(Constant.getLogTag(), "Proxy request failed", e);
        }
    }

    /**
     * Only the answer to the first manifest request (or its failure) is reported.
     */
    private void notifyOnce(int httpStatus)
    {
        synchronized (this)
        {
            if (mNotified)
                return;
            mNotified = true;
        }
        // Listeners are notified after the lock is released, so they do not run while holding the
        // server's monitor.
        notify(httpStatus);
    }

    private static void write(OutputStream out, int status, String reason, String contentType, byte[] body) throws IOException
    {
        // Content-Length is the body's byte count, and Connection: close matches the socket being
        // closed when serve's try block ends. An empty content type leaves that header out.
        String head = "HTTP/1.1 " + status + " " + reason + "\r\n"
                      + (contentType.isEmpty() ? "" : "Content-Type: " + contentType + "\r\n")
                      + "Content-Length: " + body.length + "\r\n"
                      + "Connection: close\r\n\r\n";
        // The head is encoded as ISO-8859-1, the same charset the request was read with.
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }
}
