// Stand-in billing server, for trying and testing this library here: not the real server.
// It keeps its accounts and open authorizations in memory and answers the four operations over
// PortalContext's wire (pcp:) and over PortalHTTPConnection's POST (http:), on loopback only.
package standin;

import com.portal.cdk.PortalCDKConstants;
import com.portal.pcm.EBufException;
import com.portal.pcm.FList;
import com.portal.pcm.Field;
import com.portal.pcm.PortalContext;
import com.portal.pcm.fields.FldAuthorizationId;
import com.portal.pcm.fields.FldDescr;
import com.portal.pcm.fields.FldExpirationT;
import com.portal.pcm.fields.FldExtendedData;
import com.portal.pcm.fields.FldLogin;
import com.portal.pcm.fields.FldPasswd;
import com.portal.pcm.fields.FldPasswdClear;
import com.portal.pcm.fields.FldReason;
import com.portal.pcm.fields.FldResult;
import com.portal.pcm.fields.FldStatus;
import com.portal.pcm.fields.FldType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Usage: java -cp target/classes standin.BillingServer ACCOUNTS_FILE PCP_PORT HTTP_PORT
 * where ACCOUNTS_FILE holds login=password lines. Port 0 takes a free port.
 */
public class BillingServer
{
	/** Reason: the login is not known. */
	public static final int USER_UNKNOWN = 1;
	/** Reason: the password does not match. */
	public static final int PASSWORD_FAILED = 2;
	/** Reason: no such authorization is open for the login. */
	public static final int AUTHORIZATION_UNKNOWN = 4;

	private static final int ERR_BAD_REQUEST = 4;
	private static final long DATABASE = 1;
	private static final long AUTHORIZATION_MILLIS = 15 * 60 * 1000;

	private final Properties m_accounts;
	private final Map<String, String> m_openAuthorizations = new HashMap<String, String>();
	private long m_lastAuthorizationId = 0;
	private ServerSocket m_pcpSocket;
	private HttpServer m_httpServer;

	/**
	 * @param accounts login=password pairs
	 */
	public BillingServer(Properties accounts)
	{
		m_accounts = accounts;
	}

	/**
	 * Starts the server from the command line.
	 * @param args ACCOUNTS_FILE PCP_PORT HTTP_PORT
	 * @throws IOException when the accounts cannot be read or a port cannot be had
	 */
	public static void main(String[] args) throws IOException
	{
		Properties accounts = new Properties();
		try (InputStream is = new FileInputStream(args[0])) {
			accounts.load(is);
		}
		BillingServer server = new BillingServer(accounts);
		server.start(Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		System.out.println("stand-in billing server: pcp port " + server.getPcpPort()
			+ ", http port " + server.getHttpPort() + ", " + accounts.size() + " accounts");
	}

	/**
	 * Listens on loopback.
	 * @param pcpPort port for pcp: connections, 0 for a free one
	 * @param httpPort port for http: requests, 0 for a free one
	 * @throws IOException when a port cannot be had
	 */
	public void start(int pcpPort, int httpPort) throws IOException
	{
		InetAddress loopback = InetAddress.getLoopbackAddress();
		m_pcpSocket = new ServerSocket(pcpPort, 50, loopback);
		m_httpServer = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		m_httpServer.createContext("/", this::answerHttp);
		m_httpServer.start();
		Thread acceptor = new Thread(this::acceptPcp, "pcp-accept");
		acceptor.start();
	}

	/**
	 * Stops listening; an open pcp: connection is closed at its next request.
	 * @throws IOException when the pcp socket cannot be closed
	 */
	public void stop() throws IOException
	{
		m_httpServer.stop(0);
		m_pcpSocket.close();
	}

	/**
	 * @return the port that pcp: connections reach
	 */
	public int getPcpPort()
	{
		return m_pcpSocket.getLocalPort();
	}

	/**
	 * @return the port that http: requests reach
	 */
	public int getHttpPort()
	{
		return m_httpServer.getAddress().getPort();
	}

	private void acceptPcp()
	{
		while (!m_pcpSocket.isClosed()) {
			try {
				Socket socket = m_pcpSocket.accept();
				new Thread(() -> servePcp(socket), "pcp-connection").start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	private void servePcp(Socket socket)
	{
		try (socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
			out.write(DATABASE + "\n");
			out.flush();
			for (String request = in.readLine(); request != null && !m_pcpSocket.isClosed(); request = in.readLine()) {
				StringBuilder text = new StringBuilder();
				for (String line = in.readLine(); line != null && !PortalContext.END.equals(line); line = in.readLine())
					text.append(line).append('\n');
				String[] part = request.split(" ");
				try {
					FList answer = answer(Integer.parseInt(part[1]), FList.createFromString(text.toString()));
					out.write("OK\n" + answer.asString() + PortalContext.END + "\n");
				} catch (EBufException | RuntimeException e) {
					out.write("ERR " + ERR_BAD_REQUEST + " " + e.getMessage() + "\n");
				}
				out.flush();
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	/**
	 * Takes the form body "input=FLIST&amp;opcode=NAME", FLIST URL-encoded, and answers
	 * "&lt;RESULT&gt;", the output flist and "&lt;/RESULT&gt;", a line each.
	 */
	private void answerHttp(HttpExchange exchange) throws IOException
	{
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int opcodeAt = body.lastIndexOf("&opcode=");
		byte[] reply;
		int status = 200;
		try {
			if (!body.startsWith("input=") || opcodeAt < 0)
				throw new IllegalArgumentException("no input or opcode");
			int opcode = opcodeNumber(body.substring(opcodeAt + 8).trim());
			FList answer = answer(opcode, FList.createFromString(URLDecoder.decode(body.substring(6, opcodeAt), StandardCharsets.UTF_8)));
			reply = ("<RESULT>\n" + answer.asString() + "</RESULT>\n").getBytes(StandardCharsets.UTF_8);
		} catch (EBufException | RuntimeException e) {
			status = 400;
			reply = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static int opcodeNumber(String name)
	{
		switch (name) {
		case "CONTENT_AUTHENTICATE":
			return 2250;
		case "CONTENT_AUTHORIZE":
			return 2251;
		case "CONTENT_ACCOUNTING":
			return 2255;
		case "CONTENT_CANCEL_AUTHORIZATION":
			return 2260;
		default:
			throw new IllegalArgumentException("unknown opcode " + name);
		}
	}

	private synchronized FList answer(int opcode, FList in) throws EBufException
	{
		switch (opcode) {
		case 2250:
			return authenticate(in);
		case 2251:
			return authorize(in);
		case 2255:
			return recordUsage(in);
		case 2260:
			return cancelAuthorization(in);
		default:
			throw new IllegalArgumentException("unknown opcode " + opcode);
		}
	}

	private FList authenticate(FList in) throws EBufException
	{
		String password = m_accounts.getProperty((String) in.getField(FldLogin.getInst()));
		FList out = new FList();
		if (password != null && in.hasField(FldPasswdClear.getInst())
				&& password.equals(in.getField(FldPasswdClear.getInst()))) {
			out.set(FldResult.getInst(), 1);
			out.set(FldPasswd.getInst(), password);
		} else {
			out.set(FldResult.getInst(), 0);
			out.set(FldType.getInst(), password == null ? USER_UNKNOWN : PASSWORD_FAILED);
			out.set(FldDescr.getInst(), password == null ? PortalCDKConstants.USER_UNKNOWN
				: PortalCDKConstants.ACT_CHECK_ACCT_PASSWD);
		}
		return out;
	}

	private FList authorize(FList in) throws EBufException
	{
		String login = (String) in.getField(FldLogin.getInst());
		if (!m_accounts.containsKey(login))
			return refused(FldReason.getInst(), USER_UNKNOWN);
		String id = in.hasField(FldAuthorizationId.getInst())
			? (String) in.getField(FldAuthorizationId.getInst()) : String.valueOf(++m_lastAuthorizationId);
		m_openAuthorizations.put(id, login);
		FList out = new FList();
		out.set(FldStatus.getInst(), 1);
		out.set(FldAuthorizationId.getInst(), id);
		out.set(FldExpirationT.getInst(), new Date(System.currentTimeMillis() + AUTHORIZATION_MILLIS));
		copyExtendedData(in, out);
		return out;
	}

	private FList recordUsage(FList in) throws EBufException
	{
		String login = (String) in.getField(FldLogin.getInst());
		if (!m_accounts.containsKey(login))
			return refused(FldReason.getInst(), USER_UNKNOWN);
		Object id = in.hasField(FldAuthorizationId.getInst()) ? in.getField(FldAuthorizationId.getInst()) : null;
		if (id != null && !login.equals(m_openAuthorizations.get(id)))
			return refused(FldReason.getInst(), AUTHORIZATION_UNKNOWN);
		m_openAuthorizations.remove(id);
		System.out.print("recorded usage:\n" + in.asString());
		FList out = new FList();
		out.set(FldStatus.getInst(), 1);
		copyExtendedData(in, out);
		return out;
	}

	private FList cancelAuthorization(FList in) throws EBufException
	{
		String login = (String) in.getField(FldLogin.getInst());
		Object id = in.getField(FldAuthorizationId.getInst());
		if (!login.equals(m_openAuthorizations.get(id)))
			return refused(FldType.getInst(), AUTHORIZATION_UNKNOWN);
		m_openAuthorizations.remove(id);
		FList out = new FList();
		out.set(FldStatus.getInst(), 1);
		return out;
	}

	private static FList refused(Field reasonField, int reason)
	{
		FList out = new FList();
		out.set(FldStatus.getInst(), 0);
		out.set(reasonField, reason);
		return out;
	}

	private static void copyExtendedData(FList in, FList out) throws EBufException
	{
		if (in.hasField(FldExtendedData.getInst()))
			out.set(FldExtendedData.getInst(), in.getField(FldExtendedData.getInst()));
	}
}
