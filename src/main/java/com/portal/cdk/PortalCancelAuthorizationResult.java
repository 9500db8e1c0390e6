package com.portal.cdk;

/**
 * This  class defines an cancel authorization result: whether the
 * cancel authorization succeeded and if not, why not.
 *
 * @see com.portal.cdk.PortalOpResult
 */
public class PortalCancelAuthorizationResult extends PortalOpResult {

    /**
     * Sole constructor for this result
     *
     * @param status result of operation
     * @param failureCode perhaps more, detailed reason for failure
     * @see PortalCDKConstants
     */
    PortalCancelAuthorizationResult(boolean status, int failureCode) {
	// Carries only status and failure code; package-private, so results are built within
	// com.portal.cdk.
	super(status, failureCode);
    }

}
