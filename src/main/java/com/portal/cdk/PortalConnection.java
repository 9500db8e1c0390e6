package com.portal.cdk;

import com.portal.pcm.DefaultLog;
import com.portal.pcm.DeterminateException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This Abstract class handles connections with Portal Infranet. It
 * contains all the methods that a subclass must  implment to serve
 * as a connection to Portal Infranet
 *
 * This is an abstract class.  Concrete implementations are not visible to
 * CDK clients.
 */
abstract class PortalConnection {

    /**
     * Authenticates User
     * @param auth_req an authentication request to be validated
     * @exception DeterminateException SDK error
     */
    abstract PortalAuthenticationResult doAuthenticateUser(PortalAuthenticationReq auth_req)
				throws	DeterminateException;

    /**
     * Authorizes resource usage
     * @param authReq authorization request and associated data
     *@exception DeterminateException SDK error
     */
    abstract PortalAuthorizationResult doAuthorizeUsage(PortalAuthorizationReq authReq)
			throws	DeterminateException;

    /**
     * Records resource usage issuing a usage request (info)
     * @param usgReq usage request (info)
     * @exception DeterminateException SDK error
     */
    abstract PortalAccountingResult doRecordUsage(PortalAccountingReq usgReq)
										throws	DeterminateException;

	/**
	 * Writes the request's log string to the usage log, opening the log on the first call. Any
	 * exception is logged at level 2 and becomes false, so callers see only the return value. If
	 * opening fails, the next call tries again.
	 */
	boolean doLogUsage(PortalAccountingReq usgReq)
	{
		boolean result = false;
		try {
			if(m_usageLog == null)
					m_usageLog = PortalLogFactory.GetLogInstance(m_usageLogFileName, m_usageLogMaxRecords);
			m_usageLog.logUsage(usgReq.getLogString());
			result = true;
		} catch(Exception e) {
			if( DefaultLog.doLog( 2 ) )
				DefaultLog.log( 2, "PortalConnection.doLogUsage:Could not log Usage to file: " + 
							m_usageLogFileName +e.toString() );
		}
		return result;
	}

	/**
	 * Same as doLogUsage, but writes to the separate usage error log with its own file name and
	 * record limit.
	 */
	boolean doLogUsageError(PortalAccountingReq usgReq)
	{
		boolean result = false;
		try {
			if(m_usageErrorLog == null)
			   m_usageErrorLog = PortalLogFactory.GetLogInstance(m_usageErrorLogFileName, m_usageErrorLogMaxRecords);
			m_usageErrorLog.logUsage(usgReq.getLogString());
			result = true;
		} catch(Exception e) {
			if( DefaultLog.doLog( 2 ) )
				DefaultLog.log( 2, "PortalConnection.doLogUsage:Could not log Usage to file: " + 
							m_usageErrorLogFileName +e.toString() );
		}
		return result;
	}


	/**
     * Cancel a particular authorization
     * @param cancelAuthorizationReq authorization request handle to be cancelled
								with the miscellaneous information
     * @exception DeterminateException SDK error
     */
    abstract PortalCancelAuthorizationResult doCancelAuthorization(PortalCancelAuthorizationReq cancelAuthorizationReq)
								throws	DeterminateException;

    /**
     * Constructor
     * @exception IOException I/O was encountered
     */
    public PortalConnection() throws IOException {
	// The table must exist before loadPropertiesFromFile fills it.
	m_props = new Properties();
	loadPropertiesFromFile();
	m_property_supplied = false;
	/*
	 * Initialize the members for the logs
	 */
	m_usageLog = null;
	m_usageErrorLog = null;
    }
    /**
     * Constructor
     * @param uprops user supplied property object
     * @exception IOException I/O was encountered
     */
    public PortalConnection(Properties uprops) throws IOException {
	// The supplied properties are used as given and the properties file is not read.
	// loadProperties throws IOException if infranet.connection is missing.
	m_props = uprops;
	m_property_supplied = true;
	loadProperties();
	/*
	 * Initialize the members for the logs
	 */
	m_usageLog = null;
	m_usageErrorLog = null;

    }

    private void loadPropertiesFromFile() throws IOException {
    	try {
	    // If the file is not on the system class path, the stream is null and the table stays
	    // empty. loadProperties then fails on the missing connection string.
	    InputStream is = ClassLoader.getSystemResourceAsStream(PortalCDKConstants.PROPERTIES_FILE_NAME);
	    if(is != null) {
			try (BufferedInputStream bis = new BufferedInputStream(is)) {
    	    	m_props.load(bis);
			}
	    }
	    loadProperties();
	}
	catch (IOException e) {
	    if( DefaultLog.doLog( 2 ) )
			DefaultLog.log( 2, "PortalConnection.loadProperties: Could not load Properties: " + e.toString() );
	    throw e;
	}
    }



    private void loadProperties() throws IOException {

	m_connection_str = m_props.getProperty("infranet.connection");

	if(m_connection_str == null) {
	    throw new IOException("infranet.connection property not found\n");
	}

	m_usageLogFileName =  m_props.getProperty("infranet.usagelog.file",
		PortalCDKConstants.DEFAULT_USAGE_LOG_FILE_NAME);

	m_programName = m_props.getProperty("infranet.program.name",
		PortalCDKConstants.PROGRAM_NAME);

	m_usageErrorLogFileName = m_props.getProperty("infranet.errusagelog.file",
		PortalCDKConstants.DEFAULT_USAGE_ERROR_LOG_FILE_NAME);

	// A non-numeric value makes Integer.parseInt throw NumberFormatException. That is not an
	// IOException, so it passes through the constructors without being logged.
	m_usageLogMaxRecords = Integer.parseInt(m_props.getProperty(
                                "infranet.usagelog.maxrecords",
                                PortalCDKConstants.DEFAULT_USAGE_LOG_MAX_RECORDS));

	m_usageErrorLogMaxRecords = Integer.parseInt(m_props.getProperty(
                                "infranet.errusagelog.maxrecords",
                                PortalCDKConstants.DEFAULT_ERROR_LOG_MAX_RECORDS));
    }

    protected Properties   		m_props;
    protected boolean		   	m_property_supplied;
    protected String		   	m_programName;
    protected String		   	m_connection_str;
private PortalLogObj	m_usageLog;
	private PortalLogObj 	m_usageErrorLog;
	private String 			m_usageLogFileName;
	private String 			m_usageErrorLogFileName;
	private	int				m_usageLogMaxRecords;
	private int				m_usageErrorLogMaxRecords;

}
