package com.portal.cdk;

import com.portal.pcm.EBufException;

/**
 * This class defines an authentication request, to
 * be used by clients of the PortalJDK to access
 * authentication and authorization operations, such
 * as are desired to be inserted between the point of service
 * request and the point of service delivery.
 */
public class PortalAuthenticationReq extends PortalOpRequest {

    /**
     * Sole constructor for this request
     * @param userid userid/account id of the identifying the user
     * @param password password used for verification
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalAuthenticationReq(String userid, String password) throws EBufException {

	// No authorization id or service type is passed to the base request here. The password is not
	// checked and may be null.
	super(userid);
	m_password = password;

    }

	/*
	 * Same as above one except with service type
	 */
	public PortalAuthenticationReq(String userid, String password,
		String service_type) throws EBufException {

	// A one-space string is passed as the authorization id, where the first constructor passes
	// none.
	super(userid, " ", service_type);
	m_password = password;


    }
    /**
     * Retrieves password
     * @return password
     */
    public String getUserPassword() {
	return m_password;
    }


    private String m_password = null;

}
