/*
 * Checks RequestManager.getRequestData end to end against a JDK HttpServer started on a free
 * loopback port before each test and stopped after it. /echo answers a JSON envelope whose
 * data.message is the request's method, raw query and body joined by spaces, so a test reads back
 * exactly what was sent; /broken answers HTML. send() records the first outcome in response or
 * error, and keeps idling the main looper until one is set or 15 seconds pass.
 */
package com.renrezo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrezo.base.parser.CommonParser;
import com.renrezo.bean.ResultInfo;
import com.sun.net.httpserver.HttpServer;

/** Every job's request takes this path: RequestManager, Volley, the named parser, the listener. */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
	private HttpServer server;
	private String base;
	/**
	 * JUnit makes a new instance for each test, so both fields start null; send's loop relies on
	 * that.
	 */
	private Object response;
	private VolleyError error;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which the line that sets base reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with what it was sent: the method, the query and the form body.
		server.createContext("/echo", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			JSONObject data = new JSONObject();
			try {
				// The raw query is null when the URL has none, as the POST test shows with "POST
				// null …". A GET has an empty body, which leaves a trailing space.
				data.put("message", exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery()
						+ " " + body.toString("UTF-8"));
				data.put("code", 200);
			} catch (Exception e) {
				// JSONObject.put declares the checked JSONException, which the handler lambda
				// cannot throw, so it is wrapped.
				throw new RuntimeException(e);
			}
			reply(exchange, "{\"code\":200,\"data\":" + data + "}");
		});
		server.createContext("/broken", exchange -> reply(exchange, "<html>not json</html>"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static void reply(com.sun.net.httpserver.HttpExchange exchange, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		// Gives the length in UTF-8 bytes, not characters, since each Chinese character takes
		// several bytes.
		exchange.sendResponseHeaders(200, bytes.length);
		// Closing the response body completes the exchange.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@After
	public void stopServer() {
		// A delay of 0 stops the server at once instead of waiting for open exchanges.
		server.stop(0);
	}

	private void send(RequestParam<Object> param) throws InterruptedException {
		RequestManager.getRequestData(RuntimeEnvironment.getApplication(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object o) {
				response = o;
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				error = e;
			}
		}, param);
		// On timeout, send returns without failing; the test's assertions then fail on the null
		// fields.
		long end = System.currentTimeMillis() + 15000;
		while (response == null && error == null && System.currentTimeMillis() < end) {
			// Volley delivers results through the main looper, which runs here only when idled.
			// The sleep gives its network threads time to work.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static RequestParam<Object> param(HttpURL url, String parser) {
		RequestParam<Object> param = new RequestParam<Object>();
		param.setmHttpURL(url);
		param.setmParserClassName(parser);
		return param;
	}

	@Test
	public void getParamsReachTheNamedParser() throws Exception {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(base + "/echo?act=goods&op=goods_list");
		// The prefix and value pair adds curpage=2, joined with & after the query already in the
		// base URL.
		url.setmGetParamPrefix("curpage").setmGetParamValues("2");
		// Form encoding turns the space into "+" and each character into percent-encoded UTF-8
		// bytes.
		url.setmGetParam("okwords", "苹果 红");
		send(param(url, CommonParser.class.getName()));

		assertNull(error);
		ResultInfo info = (ResultInfo) response;
		assertEquals(200, info.getmCode());
		// The trailing space comes from the empty GET body.
		assertEquals("GET act=goods&op=goods_list&curpage=2&okwords=%E8%8B%B9%E6%9E%9C+%E7%BA%A2 ",
				info.getmMessage());
	}

	@Test
	public void postFieldsAreSentAsAForm() throws Exception {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(base + "/echo");
		RequestParam<Object> param = param(url, CommonParser.class.getName());
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("username", "张三");
		// The fields arrive form-encoded, as username=…, not as JSON text.
		param.setmPostarams(new JSONObject(fields));
		param.setPostRequestMethod();
		send(param);

		ResultInfo info = (ResultInfo) response;
		assertTrue(info.getmMessage().startsWith("POST null username=%E5%BC%A0%E4%B8%89"));
	}

	@Test
	public void noParserGivesTheRawText() throws Exception {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(base + "/broken");
		// With a null parser name, the listener gets the body as a raw string, even when it is not
		// JSON.
		send(param(url, null));

		assertEquals("<html>not json</html>", response);
	}

	@Test
	public void aBodyThatIsNotJsonGoesToTheErrorListener() throws Exception {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(base + "/broken");
		// When a parser is named but the body is not JSON, the error listener is called instead.
		send(param(url, CommonParser.class.getName()));

		assertNull(response);
		assertTrue(error != null);
	}

	@Test
	public void aRefusedConnectionGoesToTheErrorListener() throws Exception {
		int port;
		// The socket is bound and closed at once, so nothing is listening on that port when the
		// request is sent.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://127.0.0.1:" + port + "/mobile/index.php");
		send(param(url, CommonParser.class.getName()));

		assertNull(response);
		assertTrue(error != null);
	}
}
