package com.portal.cdk;

import com.portal.pcm.DefaultLog;
import com.portal.pcm.EBufException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This Factory class instantiates concrete implementations of
 * of the abstract class PortalConnection
 */

public class	PortalConnectionFactory {

	/**
	 * Returns an instance of a concrete class of the abstract
	 * Connection object. somewhat like singleton factory,
	 * but can be setup for supplying multiple
	 * connection instances later
	 * @return a PortalConnection instance
	 */
	public static synchronized PortalConnection GetConnectionInstance()
			throws IOException, EBufException {

		// Only the first call creates a connection; later calls return it and ignore any
		// properties they pass. The method is synchronized, so two concurrent first calls cannot
		// both create one.
		if (m_connection == null ) {

			m_props  = new Properties();
			// The file is read here only to choose the connection type.
			loadPropertiesFromFile();

			// loadProperties accepts only the two types, so anything that is not PCP is HTTP.
			if(m_connection_type == PortalCDKConstants.PCP_CONNECTION) {
				m_connection = new PortalPCPConnection();
			} else {
				m_connection = new PortalHTTPConnection();
			}
		}
		return m_connection;
	}

	/**
	 * Returns an instance of a concrete class of the abstract
	 * Connection object. somewhat like singleton factory,
	 * but can be setup for supplying multiple
	 * connection instances later
	 * @param props properties
	 * @return a PortalConnection instance
	 */
	public static synchronized PortalConnection GetConnectionInstance(Properties props)
			throws IOException, EBufException {

		if (m_connection == null ) {

			m_props  = props;
			PortalConnectionFactory.loadProperties();

			if(m_connection_type == PortalCDKConstants.PCP_CONNECTION) {
				m_connection = new PortalPCPConnection(props);
			} else {
				m_connection = new PortalHTTPConnection(props);
			}
		}
		return m_connection;
	}

	private static void loadPropertiesFromFile() throws IOException {
    	try {
	    InputStream is = ClassLoader.getSystemResourceAsStream(PortalCDKConstants.PROPERTIES_FILE_NAME);
	    if(is != null) {
			try (BufferedInputStream bis = new BufferedInputStream(is)) {
    	    	m_props.load(bis);
			}
	    }
	    loadProperties();
    }
    catch(IOException e) {
	    if( DefaultLog.doLog( 2 ) )
			DefaultLog.log( 2, "PortalConnectionFactory.loadProperties: Could not load Properties: " + e.toString() );
	    throw e;
	}
    }

	private static void loadProperties() throws IOException {

		String connectionStr = m_props.getProperty("infranet.connection");

		if(connectionStr == null) {
	    	throw new IOException("infranet.connection property not found\n");
		}

		// The prefix match is case-sensitive: "pcp:" selects PCP, "http:" selects HTTP, and any
		// other value throws IOException.
		if(connectionStr.startsWith(PortalCDKConstants.PCP_CONNECTION_STR))
	    	m_connection_type = PortalCDKConstants.PCP_CONNECTION;
		else
		if(connectionStr.startsWith(PortalCDKConstants.HTTP_CONNECTION_STR))
	   		m_connection_type = PortalCDKConstants.HTTP_CONNECTION;
		else
	    	throw new IOException
				("infranet.connection property  not a valid type(pcp or http)\n");

	}

	/**
	 * Shared by both GetConnectionInstance methods; it is assigned only while null, so it is never
	 * replaced.
	 */
	private static PortalConnection	m_connection = null;
	private static Properties		m_props;
	private static int				m_connection_type;

}
