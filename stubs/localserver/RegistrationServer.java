// Replacement of the heartbeat sample's registration server (com.zentezo.record): HTTP POST of
// RegistRequest/HeartBeatRequest XML to /capability on 127.0.0.1, port picked at start. It
// registers the programs it holds, after checking the MAC, and counts the heartbeats whose
// Signature it can read.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zentezo.record.aes.Encrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class RegistrationServer implements HttpHandler {
	private static final String BEAT_OK = "<Response><MsgType>HeartBeatResp</MsgType><ReturnCode>0</ReturnCode></Response>";
	/** Program id to {app key, "startTime#lastTime#period#exData"}: 2 heartbeats 1 s apart. */
	private final Map<String, String[]> programs = new HashMap<String, String[]>();
	/** programId/IMSI/IMEI of each registered device. */
	private final Set<String> registered = new HashSet<String>();
	private final HttpServer http;
	private int heartbeats;
	private int announced;

	private RegistrationServer() throws IOException {
		programs.put("pktg", new String[] { "pktg", "000000#2#1#pktg-sample" });
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/capability", this);
		http.start();
	}

	public static RegistrationServer start() throws IOException {
		return new RegistrationServer();
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/capability";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized int heartbeats() {
		return heartbeats;
	}

	/** The heartbeats the registrations so far have asked for (lastTime / period each). */
	public synchronized int announced() {
		return announced;
	}

	/** Waits until count heartbeats were answered or the time is up; gives the number arrived. */
	public synchronized int awaitHeartbeats(int count, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (heartbeats < count && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return heartbeats;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String reply;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(exchange.getRequestBody());
			reply = answer(doc);
		} catch (Exception e) {
			status = 400;
			reply = "bad request: " + e;
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
		if (BEAT_OK.equals(reply)) {
			synchronized (this) {
				heartbeats++;
				notifyAll();
			}
		}
	}

	private synchronized String answer(Document doc) {
		String type = text(doc, "MsgType");
		String programId = text(doc, "ProgramId");
		String imsi = text(doc, "IMSI");
		String imei = text(doc, "IMEI");
		String[] program = programs.get(programId);
		if (program == null) {
			return refuse("UnknownProgram", programId);
		}
		if (!Encrypt.getMd5(programId, imsi, imei).equals(text(doc, "MAC"))) {
			return refuse("BadMAC", programId);
		}
		String[] settings = program[1].split("#");
		String device = programId + "/" + imsi + "/" + imei;
		if ("TerminalRegisterReq".equals(type)) {
			registered.add(device);
			announced += Integer.parseInt(settings[1]) / Integer.parseInt(settings[2]);
			System.out.println("== registration server: registered " + device);
			return "<Response><MsgType>TerminalRegisterResp</MsgType><ReturnCode>0</ReturnCode><HeartBeats>"
					+ Encrypt.getEncrypt(program[1], program[0]) + "</HeartBeats></Response>";
		}
		if ("HeartBeatReq".equals(type)) {
			if (!registered.contains(device)) {
				return refuse("NotRegistered", device);
			}
			String key = Encrypt.getMd516(imsi, imei, program[0]);
			if (!settings[3].equals(Encrypt.getDecrypt(text(doc, "Signature"), key))) {
				return refuse("BadSignature", device);
			}
			System.out.println("== registration server: heartbeat from " + device + ", signature ok");
			return BEAT_OK;
		}
		return refuse("UnknownMsgType", type);
	}

	private static String refuse(String reason, String what) {
		System.out.println("== registration server: refused " + what + ": " + reason);
		return "<Response><MsgType>ErrorResp</MsgType><ReturnCode>" + reason + "</ReturnCode></Response>";
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}
}
