package com.portal.cdk;

import java.util.Hashtable;

/**
 * This  class defines an Accounting result: whether the
 * accounting operation succeeded and if not, why not.  User-defined
 * key/val pairs may also be retrieved.
 */
public class PortalAccountingResult extends PortalOpResult {

    /**
     * Sole constructor for this result
     *
     * @param status result of operation
     * @param failureCode perhaps more, detailed reason for failure
     * @param ext_data user-defined get/set data
     * @see PortalCDKConstants
     */
    PortalAccountingResult(boolean status,
				  int failureCode,
				  Hashtable ext_data) {

	// The table is kept as given, not copied, and may be null; getExtendedData returns this same
	// reference.
	super(status, failureCode);
	m_extended_data = ext_data;
    }


    /**
     * Retrieves the Hashtable of user-defined key/val pairs
     * @return hashtable
     */
    public Hashtable getExtendedData() {
	return m_extended_data;
    }

    private Hashtable m_extended_data;
}
