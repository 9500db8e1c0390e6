package com.portal.cdk;

import com.portal.pcm.EBufException;

/**
 * This class defines an cancel authorization request, to
 * be used by clients of the PortalJDK to access
 * cancel authorization operation for usage-scenario-based billing.
 * This is the  request to cancel certain authorization, this will help the plugin
 * to undo certain authorization on the account. Do not fill in any
 * charging information, just minimum information required to cancel the
 * previous authorization.
 */
public class PortalCancelAuthorizationReq extends PortalOpRequest {

    /**
     * Main constructor for this request
     * @param userid userid/account id of the identifying the user
     * @param authorizationId authorization handle
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalCancelAuthorizationReq(String userid, String authorizationId)
										throws EBufException {

	// The id can only be checked after the base call, because Java requires super() first.
	super(userid, authorizationId);

	 if ( authorizationId == null) {
            throw new EBufException(4, this);
		}


    }

   /**
     * Main constructor for this request. It is a version of above constructor
	 * with additional service type
     * @param userid userid/account id of the identifying the user
     * @param authorizationId authorization handle
     * @param serviceType Infranet Service type
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalCancelAuthorizationReq(String userid, String authorizationId,
					String serviceType)
							throws EBufException {
	// Unlike most other requests, the authorization id is required here, since it names the
	// authorization to cancel.
	super(userid, authorizationId, serviceType);

	 if ( authorizationId == null) {
            throw new EBufException(4, this);
		}

    }
}
