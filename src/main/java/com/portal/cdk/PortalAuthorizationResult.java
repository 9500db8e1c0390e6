package com.portal.cdk;

import java.util.Date;
import java.util.Hashtable;

/**
 * This  class defines an authorization result: whether the
 * authorization for certain usage is okay. incase of negative
 * authorization there would be error information.
 */
public class PortalAuthorizationResult extends PortalOpResult {

    /**
     * Sole constructor for this result
     *
     * @param status result of operation
     * @param failureCode perhaps more, detailed reason for failure
     * @param authorizationId authorization transaction handle
     * @param res_exp_t expiraton time of the result
     * @param ext_data user-defined get/set data
     * @see PortalCDKConstants
     */
    PortalAuthorizationResult(boolean status,
				  int failureCode,
				  String authorizationId,
				  Date res_exp_t,
				  Hashtable ext_data) {
	// All three values are stored as given and may be null. The table and the Date are not copied.
	super(status, failureCode);
	m_extended_data = ext_data;
	m_authorization_id = authorizationId;
	m_expiration_t = res_exp_t;
    }


    /**
     * Retrieves the Hashtable of user-defined key/val pairs
     * @return hashtable
     */
    public Hashtable getExtendedData() {
	return m_extended_data;
    }
    /**
     * Retrieves the time when this result expires
     * @return expiration time
     */

    public Date getExirationTime() {
	// Returns the same Date given to the constructor, so changing it changes this result.
	return m_expiration_t;
    }

    /**
     * Retrieves the authorization handle
     * @return authorization id
     */
    public String getAuthorizationId() {
	return m_authorization_id;
    }

    private Hashtable m_extended_data;
    private Date  m_expiration_t;
    private String m_authorization_id;
}
