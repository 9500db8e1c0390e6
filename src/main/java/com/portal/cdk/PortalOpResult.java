package com.portal.cdk;

/**
  * This is the base class used for operation result.
*/
public class PortalOpResult
{
    /**
      * This indicates whether the operation is successful.  true means accepted, 
      * false means can not be accepted.
      */
	private boolean m_status;

    /**
      * failure code
      */
	private int m_failureCode;


    /**
     * Constructor. 
     * @param status operation status
     * @param failure failure code
     */
    PortalOpResult(
 		boolean status,
 		int failure)
    {
		// Both values are stored as given. Nothing here ties a nonzero failure code to a false
		// status.
		m_status = status;
		m_failureCode = failure;
    }

    /**
     * Get operation status
     * @return operation status
     */
    public boolean getStatus()
	{
		return m_status;
	}

    /**
     * Get failure code
     * @return failure code
     */
    public int getFailureCode()
	{
		return m_failureCode;
	}

}// end of PortalOpResult class
