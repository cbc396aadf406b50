/*
 * Stand-in for the game server's role query, not the game server: a small HTTP server on
 * 127.0.0.1 that answers GET /client/uc/query?player_id=&server_id= with the role's creation
 * time in seconds from the roles it was given, and an empty body for a role it doesn't know.
 * queries counts the requests. WanmiPlatform reaches it through the JVM's http.proxyHost and
 * http.proxyPort settings.
 */
package com.meldelia.zhaoqin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RoleQueryServer implements HttpHandler {
	private final Map<String, Long> createTimes = new HashMap<String, Long>();
	public final AtomicInteger queries = new AtomicInteger();
	private final HttpServer server;

	public RoleQueryServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/client/uc/query", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void putRole(String playerId, String serverId, long createTime) {
		createTimes.put("player_id=" + playerId + "&server_id=" + serverId, createTime);
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		queries.incrementAndGet();
		Long time = createTimes.get(exchange.getRequestURI().getRawQuery());
		byte[] body = time == null ? new byte[0] : (time + "\n").getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
