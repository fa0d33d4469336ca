/*
 * Stand-in for the shop's web server (which can't be had here). It listens on loopback as an HTTP
 * proxy: the app's URLs stay as written and the JVM's http.proxyHost/https.proxyHost point them
 * here. Plain requests come in absolute form; https comes as CONNECT, answered with TLS under the
 * keystore given as the third argument. Every index.php call goes to Shop, which answers from its
 * in-memory state; any other path ending in .png or .jpg gets the file uploaded there, else a small
 * generated picture.
 *
 * Usage: java shopserver.ShopServer <port, 0 for any> <data.json> [keystore.jks]
 * Prints "listening <port>" once ready.
 */
package shopserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class ShopServer {
	private final Shop shop;
	private final SSLSocketFactory tls;

	ShopServer(Shop shop, SSLSocketFactory tls) {
		this.shop = shop;
		this.tls = tls;
	}

	public static void main(String[] args) throws Exception {
		Shop shop = new Shop(args[1]);
		SSLSocketFactory tls = null;
		if (args.length > 2) {
			KeyStore keys = KeyStore.getInstance("JKS");
			try (InputStream in = new FileInputStream(args[2])) {
				keys.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, "changeit".toCharArray());
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			tls = context.getSocketFactory();
		}
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("listening " + server.getLocalPort());
		System.out.flush();
		ShopServer shopServer = new ShopServer(shop, tls);
		while (true) {
			final Socket socket = server.accept();
			new Thread(() -> shopServer.serve(socket)).start();
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String[] request = readLine(in).split(" ");
			Map<String, String> headers = readHeaders(in);
			if (request[0].equals("CONNECT")) {
				String[] hostPort = request[1].split(":");
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket ssl = (SSLSocket) tls.createSocket(s, hostPort[0], Integer.parseInt(hostPort[1]), false);
				ssl.setUseClientMode(false);
				InputStream sslIn = new BufferedInputStream(ssl.getInputStream());
				request = readLine(sslIn).split(" ");
				headers = readHeaders(sslIn);
				answer(request, headers, sslIn, ssl.getOutputStream());
				ssl.close();
			} else {
				answer(request, headers, in, s.getOutputStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void answer(String[] request, Map<String, String> headers, InputStream in, OutputStream out)
			throws IOException {
		String target = request[1];
		if (target.startsWith("http://") || target.startsWith("https://")) {
			target = target.substring(target.indexOf('/', target.indexOf("//") + 2));
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Map<String, String> params = new LinkedHashMap<>();
		if (q >= 0) {
			parseForm(target.substring(q + 1), params);
		}
		int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
		byte[] body = in.readNBytes(length);
		// A multipart body (the avatar upload) holds one file, not form fields: its bytes go on as "file".
		String type = headers.getOrDefault("content-type", "");
		if (type.startsWith("multipart/")) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			params.put("file", text.substring(text.indexOf("\r\n\r\n") + 4,
					text.lastIndexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9))));
		} else if (length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		if (path.endsWith("index.php")) {
			String json;
			synchronized (shop) {
				json = shop.handle(params);
			}
			send(out, json.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith(".png") || path.endsWith(".jpg")) {
			byte[] file = shop.files.get(path);
			send(out, file == null ? "image/png" : "image/jpeg", file == null ? picture(path) : file);
		} else {
			out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
					.getBytes(StandardCharsets.US_ASCII));
		}
		out.flush();
	}

	private static void parseForm(String form, Map<String, String> params) {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.put(name, value);
		}
	}

	private static void send(OutputStream out, String type, byte[] body) throws IOException {
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
		out.write(body);
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new LinkedHashMap<>();
		String line;
		while (!(line = readLine(in)).isEmpty()) {
			int colon = line.indexOf(':');
			headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
		}
		return headers;
	}

	/** A 60x60 PNG in one colour taken from the path, so that different pictures look different. */
	static byte[] picture(String path) throws IOException {
		int rgb = path.hashCode() & 0xffffff | 0x404040;
		int size = 60;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0; y < size; y++) {
			int row = y * (1 + size * 3);
			for (int x = 0; x < size; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buffer = new byte[raw.length + 64];
		int compressed = deflater.deflate(buffer);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		byte[] header = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
		chunk(png, "IHDR", header, header.length);
		chunk(png, "IDAT", buffer, compressed);
		chunk(png, "IEND", new byte[0], 0);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data, int length) throws IOException {
		png.write(new byte[] { (byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length });
		byte[] name = type.getBytes(StandardCharsets.US_ASCII);
		png.write(name);
		png.write(data, 0, length);
		CRC32 crc = new CRC32();
		crc.update(name);
		crc.update(data, 0, length);
		long value = crc.getValue();
		png.write(new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value });
	}
}
