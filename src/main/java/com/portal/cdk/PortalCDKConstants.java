package com.portal.cdk;

/**
 * This handles all constants that are required by
 * the Portal CDK
 *
 */
public final class PortalCDKConstants {


    /**
     * Op Failed
     */
    public static final boolean OP_FAILURE = false;

    /**
     * Op Succeeded
     */
    public static final boolean OP_SUCCESS = true;

    /**
     * Error id for connection errors
     */
    public static final int CONNECTION_ERROR = 1;


    /**
     * value for pcp connection
     */
    public static final int PCP_CONNECTION = 0;

    /**
     * value for http connection
     */
    public static final int HTTP_CONNECTION = 1;

    /**
     * value for pcp connection
     */
    public static final String PCP_CONNECTION_STR = "pcp:";

    /**
     * value for http connection
     */
    public static final String HTTP_CONNECTION_STR = "http:";

    /**
     * Content Usage Service within Portal Infranet
     */
    public static final String CONTENT_SERVICE = "/service/content";


    /**
     * Program Name Constant
     */
    public static final String PROGRAM_NAME = "ContentDeveloperKit";

    /**
     * "Text description constants"
     */

    public static final String DENIED_ACCESS_TO_CATEGORY =
	    	"Denied Access To Content Category";

    /**
     * Each of these strings is a fixed text description. The ACT_CHECK_ ones name which account or
     * service check failed.
     */
    public static final String DUPLICATE_RECORD = "Duplicate Usage Record";

    public static final String USER_UNKNOWN = "User Unknown";

    public static final String CP_UNKNOWN = "Content Provider Unknown";

    public static final String INSUFFICIENT_PRIVILEGE =
	    	"Insufficient Privilege";

    public static final String INSUFFICIENT_BALANCE =
	    	"Insufficient Balance";

    public static final String UNKNOWN = "Unknown";

    public static final String ACT_CHECK_UNDEFINED = "Undefined Check";

    public static final String ACT_CHECK_ACCT_TYPE =
		"Account Type Check failed";

    public static final String ACT_CHECK_ACCT_STATUS =
		"Account Status Check failed";

    public static final	String ACT_CHECK_ACCT_PASSWD =
		"Account Password Check failed";

    public static final
	String ACT_CHECK_SRVC_TYPE = "Service Type Check failed";

    public static final
	String ACT_CHECK_SRVC_STATUS = "Service Status Check failed";

    public static final
	String ACT_CHECK_SRVC_PASSWD = "Service Password Check failed";

    public static final
	String ACT_CHECK_CREDIT_AVAIL = "Credit Avail Check failed";

    /**
     * Name of properties file
     */
        public static final String PROPERTIES_FILE_NAME = "Infranet.properties";

	/**
	 * Usage Log Filename
	 */
	public static final String DEFAULT_USAGE_LOG_FILE_NAME="CDKUsage.log";

	/**
	 * Usage Error Log Filename
	 */
	public static final String DEFAULT_USAGE_ERROR_LOG_FILE_NAME="CDKUsageError.log";

	/**
	 * Default max records if none are specified
	 */
	public static final String DEFAULT_ERROR_LOG_MAX_RECORDS ="10000";

	/**
	 * Default usage log max records if none are specified
	 */
	public static final String DEFAULT_USAGE_LOG_MAX_RECORDS="10000";

    /**
     * Private, so this class, which holds only constants, cannot be instantiated.
     */
    private PortalCDKConstants() {
	return;
    }

}
