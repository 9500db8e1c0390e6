// Stand-in for the outside library's com.portal.pfc.infranet.connpool.PortalContextFactory: written from this project's callers.
package com.portal.pfc.infranet.connpool;

import com.portal.pcm.DeterminateException;
import com.portal.pcm.PortalContext;

import java.net.URI;
import java.util.Properties;

/**
 * Opens connections to the server that infranet.connection names:
 * pcp://LOGIN:PASSWORD@HOST:PORT/...
 */
public class PortalContextFactory
{
	/**
	 * @param props the connection properties
	 * @return a new open connection
	 * @throws DeterminateException when the server cannot be reached
	 */
	public PortalContext create(Properties props) throws DeterminateException
	{
		URI uri = URI.create(props.getProperty("infranet.connection"));
		return new PortalContext(uri.getHost(), uri.getPort());
	}
}
