package com.portal.cdk;

import com.portal.pcm.EBufException;

/**
 * Base class for operation requests. It holds the user id, the optional
 * authorization id and the service type.
 */
public class PortalOpRequest {

    /**
     * <code>userId</code> required
     */
	protected String m_userid;

    /**
     * <code>authorizationId</code> optional
     */
	protected String m_authorization_id;

    /**
     * <code>m_service_type</code>
     */
    protected String m_service_type;

    /**
     * PortalOpRequest constructor without authorization id
     * and service type
     */
	PortalOpRequest(String userid) throws EBufException
	{
		// Every constructor requires the user id, while the authorization id may stay null.
		if (userid == null)
			throw new EBufException(4, this);

		this.m_userid = userid;
		this.m_authorization_id = null;
        // The service type defaults to "/service/content" when none is given; the connection
        // builds the request POID from it.
        this.m_service_type = PortalCDKConstants.CONTENT_SERVICE;
	}
	
    /**
     * PortalOpRequest constructor with service type
     */
	PortalOpRequest(String userid, String authorizationId, String service_type) throws EBufException
	{
		// This constructor has no default service type, so the service type is required as well as
		// the user id.
		if ((userid == null) || (service_type == null))
			throw new EBufException(4, this);

		this.m_userid = userid;
        this.m_service_type = service_type;
		this.m_authorization_id = authorizationId;
	}
	
	/**
     * PortalOpRequest constructor
     * with out service type
     */
	PortalOpRequest(String userid, String authorizationId) throws EBufException
	{
		if (userid == null)
			throw new EBufException(4, this);

		this.m_userid = userid;
		this.m_authorization_id = authorizationId;
        this.m_service_type = PortalCDKConstants.CONTENT_SERVICE;
	}

    /**
     * gets the service type
     * @return service type
     */
    public String getServiceType() {
        return m_service_type;
    }

    /**
     * Gets the userId
     */
    public String getUserId()
    {
        return m_userid;
    }

    /**
     * Gets the authorization id
     */
    public String getAuthorizationId()
    {
        return (m_authorization_id);
    }

	/**
	 * sets the authorization id
	 *
	 */
	public void setAuthorizationId(String authorizationId)
    {
        // Null is accepted and clears the id; authorize and record requests then leave the field
        // out.
        m_authorization_id = authorizationId;
    }

}// end of PortalOpRequest class
