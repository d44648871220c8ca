package com.velnodex.admanagement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velnodex.admanagement.net.ProxyResponseHandler;
import com.velnodex.admanagement.net.ProxyServer;
import com.velnodex.admanagement.util.YoLog;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class is intended to be used when access has to be proxied.
 */
public final class SessionFactory {

	/**
	 * Keyed by the session properties token. Entries are added by create and removed by shutdown.
	 */
	static final Map<UUID, SessionFactory> mFactories = new ConcurrentHashMap<UUID, SessionFactory>();

	/**
	 * Factory mode, can be LIVE or DVRLIVE
	 */
	private final Session.PlaybackMode mMode;

	/**
	 * Playback url
	 */
	private final String mPlayerUrl;

	/**
	 * Proxy server wrapped by this SessionFactory
	 */
	private final ProxyServer		mProxyServer;

	/**
	 * We should not explicitly construct a SessionFactory. The only way to construct one is by calling
	 * {@link #create(String, Session.PlaybackMode, Session.SessionProperties, EventListener)}.
	 */
	private SessionFactory(String playerUrl, ProxyServer proxyServer, Session.PlaybackMode sessionType) {
		mPlayerUrl = playerUrl;
		mMode = sessionType;
		mProxyServer = proxyServer;
		YoLog.trace("sessionFactoryCreate");
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "SessionFactory constructed (proxy is listening on port " + proxyServer.getPort() + ")");
	}

	/**
	 * Shutdown the {@link SessionFactory} whose ID matches that supplied. If in doubt here, use {@link #shutdown()}.
	 * <p>
	 * {@link UUID} id Factory to shutdown
	 */
	public static void shutdown(UUID id) {
		// An unknown id does nothing beyond the trace.
		SessionFactory factory = mFactories.remove(id);

		if (factory != null) {
			YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Shutting down SessionFactory " + id);
			factory.mProxyServer.shutdown();
		}

		YoLog.trace("sessionFactoryShutdown");
	}

	/**
	 * Shutdown all {@link SessionFactory}ies.
	 */
	public static void shutdown() {
		YoLog.d(YoLog.DEBUG_LIFECYCLE, Constant.getLogTag(), "Shutting down all (" + mFactories.size() + ") SessionFactories ");

		for (SessionFactory factory : mFactories.values())
			factory.mProxyServer.shutdown();

		mFactories.clear();
		YoLog.trace("sessionFactoryShutdown");
	}

	/**
	 * This method is key for asynchronous creation of both {@link SessionLive} sessions and {@link SessionDVRLive} i.e. these will be
	 * created via the proxy. We first check that the URI is valid. We then check SessionFactory properties and create a SessionFactory
	 * wrapping a unique {@link ProxyServer} object.
	 */
	public static String create(@NonNull final String url, Session.PlaybackMode mode, @Nullable Session.SessionProperties properties, @NonNull final EventListener<Session> listener) {
		// SessionFactory is for Live and DVRLive only
		if (mode != Session.PlaybackMode.LIVE && mode != Session.PlaybackMode.DVRLIVE) {
			// Invalid input is reported synchronously to the listener with a failed dummy session,
			// and null is returned.
			listener.handle(new Event<Session>(dummySession(Session.SessionState.FAILED, -12, mode + " session cannot be created by SessionFactory")));
			return null;
		}

		// We have no playback at all unless we have a valid playback url
		try {
			// The URL must parse both as a URL and as a URI. Otherwise the result code is -3.
			new URL(url).toURI();
		}
		catch (URISyntaxException | MalformedURLException e) {
			listener.handle(new Event<Session>(dummySession(Session.SessionState.FAILED, -3, "******* Malformed URL exception:" + e)));
			return null;
		}

		// Set properties before creating the proxy.
		final Session.SessionProperties sessionProperties = new Session.SessionProperties(properties);

		// Ensure we have not already got a SessionFactory with the same token
		if (mFactories.containsKey(sessionProperties.getToken())) {
			listener.handle(new Event<Session>(dummySession(Session.SessionState.FAILED, -12, "SessionProperties token must be unique")));
			return null;
		}

		// ProxyResponseHandler collects the playlist details passed on when the session is created
		final ProxyResponseHandler handler = new ProxyResponseHandler();

		// Create the ProxyServer
		final ProxyServer server = ProxyServer.create(null, handler, sessionProperties);
		
		if (server == null) {
			listener.handle(new Event<Session>(dummySession(Session.SessionState.FAILED, -12, "Cannot initialise ProxyServer")));
			return null;
		}

		// Create the SessionFactory and call createFromProxy() when the ProxyServer receives an event
		final SessionFactory factory = new SessionFactory(url, server, mode);

		// The event payload is the HTTP status that the proxy received, and it is passed on as
		// httpStatus.
		server.addListener(new EventListener<Integer>() {
			@Override
			public void handle(Event<Integer> response) {
				// Shutdown server unless (s)he wants it to continue
				if (!sessionProperties.getKeepProxyAlive())
					server.shutdown();

				// The SessionLive or SessionDVRLive variant of this static method will create and set up the Session object
				if (factory.mMode == Session.PlaybackMode.LIVE)
					SessionLive.createFromProxy(listener, sessionProperties, handler.getPlaylistDetails(), response.getPayload(), url);
				else if (factory.mMode == Session.PlaybackMode.DVRLIVE)
					SessionDVRLive.createFromProxy(listener, sessionProperties, handler.getPlaylistDetails(), response.getPayload(), url);
			}
		});

		// A factory is registered only after every check passes. The returned URL is the one the
		// player must load.
		mFactories.put(sessionProperties.getToken(), factory);
		return factory.getPlayerUrl();
	}

	/**
	 * This method will create a dummy Session to return to the client in the event of a problem with SessionFactory.create().
	 */
	private static Session dummySession(Session.SessionState state, int resultCode, String message) {
		YoLog.e(Constant.getLogTag(), message);
		// The dummy session is always a SessionLive, whatever mode was requested.
		SessionLive session = new SessionLive(null, null);
		session.completeWithStatus(state, resultCode);
		return session;
	}

	/**
	 * The URL through which the player accesses the stream via the proxy.
	 */
	private String getPlayerUrl() {
		if (mProxyServer != null)
			return "http://localhost:" + mProxyServer.getPort() + "/" + mPlayerUrl;
		else
			return "";
	}

}
