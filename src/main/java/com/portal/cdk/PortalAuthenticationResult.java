package com.portal.cdk;

/**
 * This  class defines an authentication result: whether the
 * authentication succeeded and if not, why not. The result also
 * returns the permitted userid password back, this should
 * be used for future accounting requests (@see PortalAccountingReq).
 *
 */
public class PortalAuthenticationResult extends PortalOpResult {

    /**
     * Sole constructor for this result
     *
     * @param status result of operation
     * @param failureCode perhaps more, detailed reason for failure
     * @param descr description of the result
     * @param password user password returned
     * @see PortalCDKConstants
     */
    PortalAuthenticationResult(boolean status,
				  int failureCode, String descr,
				  String password) {
	// Package-private, so only classes in com.portal.cdk build results. Password and description
	// are stored as given and may be null.
	super(status, failureCode);
	m_password = password;
	m_descr = descr;
	return;
    }

    /**
     * Retrieves the password
     * @return password
     */
    public String getPassword() {
	return m_password;
    }

	public String getDescr() {
		return m_descr;
	}
    private String m_password;
    private String m_descr;
}
