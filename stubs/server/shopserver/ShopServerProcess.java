/*
 * Starts the shop's server stand-in (ShopServer) as its own process, outside Robolectric's sandbox,
 * with fresh state from data.json, and points this JVM's http and https proxies at it, so that the
 * app's URLs reach it unchanged. Used by the tests and by the start command.
 */
package shopserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShopServerProcess {
	private static Process process;

	public static synchronized void start() throws IOException {
		stop();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		ProcessBuilder builder = new ProcessBuilder(java, "-cp", System.getProperty("shop.server.classpath"),
				"shopserver.ShopServer", "0", System.getProperty("shop.server.data"),
				System.getProperty("shop.server.keystore"));
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		process = builder.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = out.readLine();
		if (line == null || !line.startsWith("listening ")) {
			throw new IOException("shop server did not start: " + line);
		}
		String port = line.substring("listening ".length());
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
	}

	public static synchronized void stop() {
		if (process != null) {
			process.destroy();
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			process = null;
		}
	}
}
