/*
 * Stand-in for the app's own server, which can't be had: a small working replacement that keeps
 * its state in memory, seeded from seed.json beside it. It answers every call the app makes
 * (form-encoded POSTs to /carbook/<key>, answered with {state, info, value, attach}) and serves
 * the pictures, pages and the 3D zip the app fetches by plain GET.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test
 *            -Dexec.mainClass=server.StandInServer -Dexec.args="127.0.0.1 8080"
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {

	/** A call's parameters: form fields and uploaded files */
	static class Request {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();

		String get(String name) {
			String value = params.get(name);
			return value == null || value.isEmpty() || "null".equals(value) ? null : value;
		}

		int getInt(String name, int fallback) {
			String value = get(name);
			try {
				return value == null ? fallback : Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}

		long getLong(String name, long fallback) {
			String value = get(name);
			try {
				return value == null ? fallback : Long.parseLong(value.trim());
			} catch (NumberFormatException e) {
				return fallback;
			}
		}
	}

	interface Api {
		JsonObject answer(Request request);
	}

	/** The envelope of a success */
	static JsonObject ok(Object value) {
		return answer(1, null, value, null);
	}

	static JsonObject ok(Object value, String attach) {
		return answer(1, null, value, attach);
	}

	/** The envelope of a refusal: info tells why */
	static JsonObject fail(int state, String info) {
		return answer(state, info, null, null);
	}

	static JsonObject answer(int state, String info, Object value, String attach) {
		JsonObject answer = new JsonObject();
		answer.addProperty("state", state);
		answer.addProperty("info", info);
		if (value instanceof JsonElement) {
			answer.add("value", (JsonElement) value);
		} else if (value instanceof Number) {
			answer.addProperty("value", (Number) value);
		} else if (value != null) {
			answer.addProperty("value", value.toString());
		}
		answer.addProperty("attach", attach);
		return answer;
	}

	final Store store;
	private final Map<String, Api> apis = new HashMap<String, Api>();
	private HttpServer http;

	public StandInServer(File dataDir) throws IOException {
		store = new Store(dataDir);
		new AccountApi(store).register(apis);
		new ForumApi(store).register(apis);
		new ManualApi(store).register(apis);
		new CarApi(store).register(apis);
		new AccidentApi(store).register(apis);
	}

	public StandInServer start(String host, int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(host, port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public Store getStore() {
		return store;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			String[] parts = path.split("/", 3);
			String key = parts.length == 3 ? parts[2] : "";
			Request request = new Request();
			parseForm(exchange.getRequestURI().getRawQuery(), request);
			if ("POST".equals(exchange.getRequestMethod())) {
				readBody(exchange, request);
			}
			// the app's calls are POSTs; a GET is for a page or a file (accident?k= is the guide page)
			Api api = "POST".equals(exchange.getRequestMethod()) ? apis.get(key) : null;
			if (api != null && "carbook".equals(parts[1])) {
				JsonObject answer = api.answer(request);
				System.out.println(key + " " + request.params + " -> " + answer);
				send(exchange, 200, "application/json; charset=utf-8",
						store.gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String page = Pages.page(store, key, request);
			if (page != null) {
				send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = store.file(key);
			if (file != null) {
				send(exchange, 200, key.endsWith(".zip") ? "application/zip" : "image/png", file);
				return;
			}
			send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static void parseForm(String raw, Request request) throws IOException {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			request.params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void readBody(HttpExchange exchange, Request request) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		int n;
		while ((n = in.read(chunk)) != -1) {
			buffer.write(chunk, 0, n);
		}
		byte[] body = buffer.toByteArray();
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
		} else {
			parseForm(new String(body, StandardCharsets.ISO_8859_1), request);
		}
	}

	/** multipart/form-data: each part's name, and its file name when it is a file */
	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
			String name = attribute(headers, "name");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (attribute(headers, "filename") != null) {
				request.files.put(name, bytes);
			} else if (name != null) {
				request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attribute(String headers, String name) {
		String marker = " " + name + "=\"";
		int start = headers.indexOf(marker);
		if (start < 0) {
			marker = ";" + name + "=\"";
			start = headers.indexOf(marker);
		}
		return start < 0 ? null : headers.substring(start + marker.length(), headers.indexOf('"', start + marker.length()));
	}

	public static void main(String[] args) throws IOException {
		String host = args.length > 1 ? args[0] : "127.0.0.1";
		int port = Integer.parseInt(args.length > 1 ? args[1] : args.length > 0 ? args[0] : "8080");
		File dataDir = new File(args.length > 2 ? args[2] : "stubs/server");
		new StandInServer(dataDir).start(host, port);
		System.out.println("stand-in server on http://" + host + ":" + port + "/carbook/");
	}
}
