// Stand-in for the outside library's com.portal.pfc.infranet.connpool.ConnectionPool: written from this project's callers.
package com.portal.pfc.infranet.connpool;

import com.portal.pcm.DeterminateException;
import com.portal.pcm.PortalContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.Properties;

/**
 * The one shared pool of connections to the server.
 */
public class ConnectionPool
{
	private static ConnectionPool m_instance = null;

	private final PortalContextFactory m_factory;
	private final Properties m_props;
	private final LinkedList<PortalContext> m_idle = new LinkedList<PortalContext>();

	private ConnectionPool(PortalContextFactory factory, Properties props)
	{
		m_factory = factory;
		m_props = props;
	}

	/**
	 * Makes the shared pool, which opens its connections through the factory.
	 * @param factory opens the connections
	 * @param props connection properties, infranet.connection among them
	 */
	public static synchronized void createInstance(PortalContextFactory factory, Properties props)
	{
		m_instance = new ConnectionPool(factory, props);
	}

	/**
	 * Returns the shared pool. When none was made yet, makes it from Infranet.properties on the
	 * class path.
	 * @return the shared pool
	 * @throws IOException when Infranet.properties cannot be read
	 */
	public static synchronized ConnectionPool getInstance() throws IOException
	{
		if (m_instance == null) {
			Properties props = new Properties();
			try (InputStream is = ClassLoader.getSystemResourceAsStream("Infranet.properties")) {
				if (is == null)
					throw new IOException("Infranet.properties not found on the class path");
				props.load(is);
			}
			createInstance(new PortalContextFactory(), props);
		}
		return m_instance;
	}

	/**
	 * Hands out an idle connection, or opens a new one.
	 * @return a connection
	 * @throws DeterminateException when no connection can be opened
	 */
	public synchronized PortalContext getConnection() throws DeterminateException
	{
		if (m_idle.isEmpty())
			return m_factory.create(m_props);
		return m_idle.removeFirst();
	}

	/**
	 * Takes back a connection for later use.
	 * @param ctx the connection
	 */
	public synchronized void releaseConnection(PortalContext ctx)
	{
		m_idle.addLast(ctx);
	}

	/**
	 * Closes and drops a connection that failed.
	 * @param ctx the connection
	 */
	public synchronized void releaseBadConnection(PortalContext ctx)
	{
		ctx.close();
	}
}
