// Replacement of the sign-on server that PbsBiz asks for a token and whose /login page the sign-on
// web view opens: HTTP on 127.0.0.1, port picked at start; start() points the setting caiyin.sso
// (system property, read by PbsBiz) at it. It holds one account and the key the login message is
// enciphered with. /accessAuthLogin issues a token, good for effectiveTime minutes, when authString
// is md5(account + password + timestamp); /login accepts a message that deciphers to a token it
// issued, followed by the number it was sent for, while the token is good.
package localserver;

import com.melvenia.control.util.encry.MD5Code;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SignOnServer implements HttpHandler {
	public static final String SETTING = "caiyin.sso";
	/** The key PbsBiz enciphers the login message with (AES, its first 16 bytes). */
	static final String CIPHER_KEY = "<SSO_CIPHER_KEY>";

	private final String account, password;
	/** Issued token to the time it stops being good (ms). */
	private final Map<String, Long> tokens = new HashMap<String, Long>();
	private final HttpServer http;

	private SignOnServer(String account, String password) throws IOException {
		this.account = account;
		this.password = password;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts a server holding this account and points the caiyin.sso setting at it. */
	public static SignOnServer start(String account, String password) throws IOException {
		SignOnServer server = new SignOnServer(account, password);
		System.setProperty(SETTING, "http://127.0.0.1:" + server.http.getAddress().getPort() + "/auth");
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String reply;
		String type = "application/xml; charset=UTF-8";
		synchronized (this) {
			if (path.equals("/auth/accessAuthLogin")) {
				reply = token(q);
			} else if (path.equals("/auth/login")) {
				String number = signOn(q.get("message"));
				status = number == null ? 403 : 200;
				type = "text/html; charset=UTF-8";
				reply = "<html><body><h1>" + (number == null ? "登录失败" : "登录成功") + "</h1><p>"
						+ (number == null ? "" : number) + "</p></body></html>";
			} else {
				status = 404;
				reply = "<response><resultCode>404</resultCode></response>";
			}
		}
		System.out.println("== sign-on server: " + path + " -> " + status);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String token(Map<String, String> q) {
		String timestamp = q.get("timestamp");
		boolean good = account.equals(q.get("accountID")) && timestamp != null && timestamp.length() > 0
				&& MD5Code.md5Encode(account + password + timestamp).equals(q.get("authString"));
		if (!good) {
			return "<response><resultCode>10000001</resultCode><extensionInfo>鉴权失败</extensionInfo></response>";
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		long minutes = 5;
		try {
			minutes = Long.parseLong(q.get("effectiveTime"));
		} catch (NumberFormatException e) {
			// the default above
		}
		tokens.put(token, System.currentTimeMillis() + minutes * 60 * 1000);
		return "<response><resultCode>00000000</resultCode><token>" + token + "</token><extensionInfo/></response>";
	}

	/** The number that follows a good token in the login message, or null when it has no such form. */
	private String signOn(String message) {
		String text;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			byte[] key = Arrays.copyOf(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), 16);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			text = new String(cipher.doFinal(Base64.getUrlDecoder().decode(message)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
		for (Map.Entry<String, Long> token : tokens.entrySet()) {
			String number = text.substring(Math.min(token.getKey().length(), text.length()));
			if (text.startsWith(token.getKey()) && number.matches("\\d+")
					&& token.getValue() > System.currentTimeMillis()) {
				return number;
			}
		}
		return null;
	}
}
