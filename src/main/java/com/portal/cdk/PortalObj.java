package com.portal.cdk;

import com.portal.pcm.DeterminateException;
import com.portal.pcm.EBufException;

import java.io.IOException;
import java.util.Properties;

/**
  * This class is the client entry point for Portal operations.  Every
  * operation is delegated to an underlying connection object obtained
  * from PortalConnectionFactory, e.g. PortalPCPConnection.
  *
  * @see PortalPCPConnection
*/
public class PortalObj
{

	/**
	 * <code>m_connObj</code> interface to underlying connection obj
	 */
	private PortalConnection m_connObj;

	/**
	  *   This constructor instantiates communication object to Portal
	  *   PCP using the default connection instance.
	  *
	  *	@exception IOException
	  *	@exception EBufException
	  *	
	  * @see PortalConnectionFactory
	  */
	public PortalObj() throws IOException, EBufException
	{
		// Instantiate a Connection object.
		m_connObj = PortalConnectionFactory.GetConnectionInstance();
	}// end of empty constructor.


	/**
	* This constructor instantiates communication object to Portal PCP
	*            using the given connection properties.
	*
	*@param  uprops             Uses the  specific properties to create
	*      connection.
 	*  @exception  IOException 
	*@exception  EBufException if uprops is null
 	*/
	public PortalObj(Properties uprops) throws IOException, EBufException
	{
		// properties are required
		if ((uprops == null)) {
	  		// A null properties object is rejected before any connection is created; the
	  		// no-argument constructor is the way to get the default connection instance.
	  		throw new EBufException(4, this);
		}

		// instantiate a connection object
		m_connObj = PortalConnectionFactory.GetConnectionInstance(uprops);
		
	}// end of constructor
  

	/**
	  * This function validates the user and returns results. This function
	  * is for user authentication.
	  *
	  * @param aReq The request contains information which is used 
	  * for user authentication, such as the user id and password.
	  *
	  * @return The authentication result
	  *
	  * @exception DeterminateException	Indicates fatal error
	  *
	  * @see PortalAuthenticationReq
	  * @see PortalAuthenticationResult
	*/
	public PortalAuthenticationResult AuthenticateUser(PortalAuthenticationReq aReq)
	throws DeterminateException
	{

		// This only delegates. A DeterminateException from the connection object reaches the
		// caller unchanged.
		return (m_connObj.doAuthenticateUser(aReq));

	}// end of AuthenticateUser

	/**
	  * This function authorizes a piece of content. This function is for
	  * user authorization before he/she can use a service.
	  *
	  * @param usageReq The structure contains information which can be used 
	  * for authorization.  
	  *
	  * @return The authorization result
	  *
	  * @exception DeterminateException	Indicates fatal error
	  *
	  * @see PortalAuthorizationReq
	  * @see PortalAuthorizationResult
	*/
	public PortalAuthorizationResult AuthorizeUsage(PortalAuthorizationReq usageReq)
	throws DeterminateException
	{

		// With PortalPCPConnection, a refused authorization comes back as a result whose status is
		// false. Only pool or connection errors arrive as a DeterminateException.
		return (m_connObj.doAuthorizeUsage(usageReq));

	}// end of AuthorizeUsage

	/**
	  * This function records usage information. This function is to record
	  * the actual amount of service delivery.
	  *
	  * @param usageReq The request contains information which describes
	  *   the usage data.
	  *
	  * @return The Accounting result
	  *
	  * @exception DeterminateException	Indicates fatal error
	  *
	  * @see PortalAccountingReq
	  * @see PortalAccountingResult
	*/
	public PortalAccountingResult RecordUsage(PortalAccountingReq usageReq)
	throws DeterminateException
	{

		// Recording follows the same split: a refused record is a false status in the result, and
		// connection errors are thrown.
		return (m_connObj.doRecordUsage(usageReq));

	}// end of RecordUsage

	/**
	  * This function logs the usage request, e.g. when AuthorizeUsage
	  * failed due to a connection error.
	  *
	  * @param usageReq The request contains information which describes
	  *   the usage data.
	  *
	  * @return boolean true for success and false for failure.
	  *
	  * @see PortalAccountingReq
	*/
	public boolean LogUsage(PortalAccountingReq usageReq) 
	{

		// No exception is declared here, so failure shows only in the boolean and the caller must
		// check it.
		return (m_connObj.doLogUsage(usageReq));

	}// end of LogUsage

	/**
	  * This function logs the usage request in case RecordUsage
	  * failed. 
	  *
	  * @param usageReq The request contains information which describes
	  *   the usage data.
	  *
	  * @return boolean true for success and false for failure.
	  *
	  * @see PortalAccountingReq
	  *
	*/
	public boolean LogUsageError(PortalAccountingReq usageReq) 
	{

		// As with LogUsage, the caller learns of a failure only through the returned boolean.
		return (m_connObj.doLogUsageError(usageReq));

	}// end of LogUsageError

	/**
	  * This function cancels an authorization.
	  *
	  * @param cancelAuthReq The request contains information which describes
	  *   the user account and authorization id required for this operation.
	  *
	  * @return The  result contains result of the operation and reason for failure.
	  *
	  * @exception DeterminateException	Indicates fatal error
	  *
	  * @see PortalCancelAuthorizationReq
	  * @see PortalCancelAuthorizationResult
	*/
	public PortalCancelAuthorizationResult CancelAuthorization(PortalCancelAuthorizationReq cancelAuthReq)
	throws DeterminateException
	{

		// A cancel that is refused comes back in the result's status and reason. It is not thrown.
		return (m_connObj.doCancelAuthorization(cancelAuthReq));

	}// end of CancelAuthorization

} // end of PortalObj class
