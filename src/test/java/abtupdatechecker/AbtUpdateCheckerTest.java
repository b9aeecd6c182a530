/*
 * Runs the real update checker against a closed port and a local HTTP server. It shows that the
 * first answering domain wins, that a newer build and an equal build give different outcomes, and
 * that failure is reported once no domain answers.
 */
package abtupdatechecker;

import static org.junit.Assert.assertEquals;

import abt.test4.AbtTest4Version;
import arcommon.ApplicationUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AbtUpdateCheckerTest {

	/**
	 * Each background check adds one result here; check waits up to 20 seconds for it and returns
	 * null on timeout.
	 */
	private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
	/**
	 * Volatile because the server thread reads it while the test thread changes it.
	 */
	private volatile String published;

	private String check() throws InterruptedException {
		AbtUpdateChecker.checkForUpdatesInTheBackground(new AbstractUpdateHandler() {
			public void updateAvailable(String version, int build, String url) {
				results.add(version + " " + build + " " + url);
			}
			public void noUpdateAvailable() {
				results.add("none");
			}
			public void updateCheckFailed(Exception e) {
				results.add("failed");
			}
		});
		return results.poll(20, TimeUnit.SECONDS);
	}

	@Test
	public void firstAnsweringDomainDecides() throws Exception {
		ApplicationUtil.initGuiApplication("ABT - Test - 4", AbtTest4Version.VERSION, AbtTest4Version.BUILD);
		// Binding port 0 and then closing the socket leaves a port with no listener, so the first
		// domain fails to connect.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Only the space-encoded file for "ABT - Test - 4" under /Java/ gets a 200
				// response, and any other path gets a 404.
				boolean found = exchange.getRequestURI().getRawPath().equals("/Java/ABT%20-%20Test%20-%204.txt");
				byte[] body = published.getBytes("UTF-8");
				exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
				exchange.getResponseBody().write(found ? body : new byte[0]);
				exchange.close();
			}
		});
		server.start();
		AbtUpdateChecker.domains = new String[] {"http://127.0.0.1:" + closed.getLocalPort() + "/Java/",
			"http://127.0.0.1:" + server.getAddress().getPort() + "/Java/"};
		try {
			published = "version=1.0.0.1900\nbuild=1500\nurl=http://example/d";
			assertEquals("1.0.0.1900 1500 http://example/d", check());
			published = "version=" + AbtTest4Version.VERSION + "\nbuild=" + AbtTest4Version.BUILD + "\nurl=http://example/d";
			assertEquals("none", check());
		} finally {
			server.stop(0);
		}
		// After the server stops, both domains fail, so the handler receives updateCheckFailed.
		assertEquals("failed", check());
	}

}
