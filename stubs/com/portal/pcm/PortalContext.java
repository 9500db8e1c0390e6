// Stand-in for the outside library's com.portal.pcm.PortalContext: written from this project's callers.
package com.portal.pcm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * A TCP connection to the server. The wire is plain text: on connecting the server sends a line
 * with its database number. Each call sends "OP opcode flags", the input flist's text and a line
 * "END"; the server answers "OK", the output flist's text and "END", or one line
 * "ERR error message".
 */
public class PortalContext
{
	/** Error number of a connection that was refused, broken or closed. */
	public static final int ERR_CONNECTION = 27;

	/** Ends an flist's text on the wire. */
	public static final String END = "END";

	private final Socket m_socket;
	private final BufferedReader m_in;
	private final Writer m_out;
	private final long m_currentDB;

	/**
	 * Connects and reads the server's database number.
	 * @param host server host
	 * @param port server port
	 * @throws DeterminateException at location PCP when the server cannot be reached
	 */
	public PortalContext(String host, int port) throws DeterminateException
	{
		try {
			m_socket = new Socket(host, port);
			m_in = new BufferedReader(new InputStreamReader(m_socket.getInputStream(), StandardCharsets.UTF_8));
			m_out = new OutputStreamWriter(m_socket.getOutputStream(), StandardCharsets.UTF_8);
			m_currentDB = Long.parseLong(String.valueOf(m_in.readLine()));
		} catch (IOException | NumberFormatException e) {
			throw connectionError(e);
		}
	}

	/**
	 * @return the database number that the server told
	 */
	public long getCurrentDB()
	{
		return m_currentDB;
	}

	/**
	 * Runs an opcode on the server.
	 * @param opcode opcode number
	 * @param flags opcode flags
	 * @param in input flist
	 * @return the output flist
	 * @throws EBufException at location PCP when the connection fails, at SERVER when the server
	 * answers an error
	 */
	public synchronized FList opcode(int opcode, int flags, FList in) throws EBufException
	{
		StringBuilder text = new StringBuilder();
		try {
			m_out.write("OP " + opcode + " " + flags + "\n" + in.asString() + END + "\n");
			m_out.flush();
			String status = m_in.readLine();
			if (status == null)
				throw new IOException("connection closed by the server");
			if (status.startsWith("ERR ")) {
				String[] part = status.split(" ", 3);
				throw new EBufException(EBufException.LOC_SERVER, Integer.parseInt(part[1]), part[2]);
			}
			for (String line = m_in.readLine(); !END.equals(line); line = m_in.readLine()) {
				if (line == null)
					throw new IOException("connection closed by the server");
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			throw connectionError(e);
		}
		return FList.createFromString(text.toString());
	}

	/**
	 * Closes the connection.
	 */
	public void close()
	{
		try {
			m_socket.close();
		} catch (IOException e) {
			// nothing more to do with a connection that is dropped
		}
	}

	private static DeterminateException connectionError(Exception e)
	{
		return new DeterminateException(EBufException.LOC_PCP, ERR_CONNECTION, 0, 0, 0, 0,
			e.toString(), null, 0, 0, new Date(), 0, null, null, 0);
	}
}
