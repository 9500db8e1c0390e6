package com.portal.cdk;

import com.portal.pcm.DefaultLog;
import com.portal.pcm.DeterminateException;
import com.portal.pcm.EBufException;
import com.portal.pcm.FList;
import com.portal.pcm.Poid;
import com.portal.pcm.PortalContext;
import com.portal.pcm.SparseArray;
import com.portal.pcm.fields.FldAmount;
import com.portal.pcm.fields.FldAuthorizationId;
import com.portal.pcm.fields.FldContentCategoryName;
import com.portal.pcm.fields.FldContentProvider;
import com.portal.pcm.fields.FldDescr;
import com.portal.pcm.fields.FldEndT;
import com.portal.pcm.fields.FldExpirationT;
import com.portal.pcm.fields.FldExtendedData;
import com.portal.pcm.fields.FldLogin;
import com.portal.pcm.fields.FldMinimum;
import com.portal.pcm.fields.FldName;
import com.portal.pcm.fields.FldPasswd;
import com.portal.pcm.fields.FldPasswdClear;
import com.portal.pcm.fields.FldPoid;
import com.portal.pcm.fields.FldProgramName;
import com.portal.pcm.fields.FldQuantity;
import com.portal.pcm.fields.FldReason;
import com.portal.pcm.fields.FldResult;
import com.portal.pcm.fields.FldServiceObj;
import com.portal.pcm.fields.FldStartT;
import com.portal.pcm.fields.FldStatus;
import com.portal.pcm.fields.FldType;
import com.portal.pcm.fields.FldValue;
import com.portal.pfc.infranet.connpool.ConnectionPool;
import com.portal.pfc.infranet.connpool.PortalContextFactory;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
  * This class is for network connection to Infranet PCP through a
  * connection pool.  The connection is used for 
  * user authentication, authorization, record usage and cancel authorization.
  *
  * @see PortalConnection
*/
public class PortalPCPConnection extends PortalConnection
{
   
	/**
	  *
	  * connectionPool Instance
	  */
	private ConnectionPool m_connectionPool; 

	/**
	  * No args constructor
	  *
	  * This object is used to establish communication with a data 
	  * source. This constructor uses the existing ConnectionPool instance.
	  *
	  * @exception IOException 
	  * @exception EBufException 
	  *	
	  * @see ConnectionPool
	  */
	public PortalPCPConnection()
           throws IOException, EBufException
	{
	    // get connection pool instance
	    m_connectionPool = ConnectionPool.getInstance();

	}// end of empty constructor

	/**
	  * This constructor is called when the client needs to pass the
	  * client specific connection info.
	  *
	  * @param uprops		connection specific properties
	  *
  	  * @exception IOException
	  * @exception EBufException
	  *	
	  * @see PortalConnection
	  * @see PortalContextFactory
          * @see ConnectionPool#createInstance
	  */
	public PortalPCPConnection(Properties uprops)
           throws IOException, EBufException
	{
		// super(uprops) must run first. The pool is then created from these properties with a
		// PortalContextFactory before getInstance fetches it.
		super(uprops);

	    // Init connection factory
	    ConnectionPool.createInstance(new PortalContextFactory(), uprops);

	    // get connection pool instance
	    m_connectionPool = ConnectionPool.getInstance();

	}// end of constructor

	/**
	  * This function does the actual user authentication operation. 
	  * The result is returned back to the caller.
	  *
	  * @param aReq		Authentication request
	  *
	  * @return AuthenticationResult 
	  *
	  * @exception DeterminateException 
	  *
	  * @see PortalAuthenticationReq
	  * @see PortalAuthenticationResult 
	  */
	@Override
	PortalAuthenticationResult doAuthenticateUser(PortalAuthenticationReq aReq)
	throws DeterminateException
	{
		// variable declaration
		PortalContext pCtx = null;
		FList inFlist = null;
		FList outFlist = null;
		String passwd = null;
		String descr = null;
		boolean retStatus = false;
		int reason =0;

		// get a connection from pool
		try {
	    		// The connection is checked out before the input flist is built, because the
	    		// request POID needs its current database. If checkout fails, there is nothing to
	    		// release, so the exception is logged and rethrown unchanged.
	    		pCtx = m_connectionPool.getConnection();
		}catch(DeterminateException de) {
	    		// The level check keeps the message string from being built when that log level is
	    		// off.
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doAuthenticateUser: Authenticate Failed\n" + de.toString());
	    		}
	    		throw de;
		}

		// create an flist for user authentication
		inFlist = new FList();

		// set the POID of the service object
		Poid inPoid = new Poid(pCtx.getCurrentDB(), -1L, aReq.getServiceType());

		// all done then put this in the input
		inFlist.set(FldPoid.getInst(), inPoid);

		// add the user login name, already validated
		inFlist.set(FldLogin.getInst(), aReq.getUserId());

		// set the cleartext password
		if((aReq.getUserPassword() != null) && (aReq.getUserPassword().length() >0)) {
			// The clear password is added only when it is non-null and non-empty; otherwise the
			// field is left out of the input.
			inFlist.set(FldPasswdClear.getInst(), aReq.getUserPassword());
		}
		try {
	    		// the flists carry credentials, so only the login is logged
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doAuthenticateUser: input login: " + aReq.getUserId());
	    		}

			// do the opcode for user authentication
			outFlist = pCtx.opcode(2250, 0, inFlist);
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doAuthenticateUser: outflist received");
	    		}

	    		// Only a result of 0 means failure, and any other value counts as success. The
	    		// field is cast without a presence check.
	    		int status = ((Integer)outFlist.getField(FldResult.getInst())).intValue();
	    		if(status == 0) {
				retStatus = false;
	    		}else {
				retStatus = true;
	    		}

	    		// get the reason 
	    		if (outFlist.hasField(FldType.getInst())) {
				// Authentication reads its reason from the type field, not the reason field used
				// by authorize and record. It stays 0 when the field is absent.
				reason = ((Integer) outFlist.getField(FldType.getInst())).intValue();
	    		}

	    		// get the description
	    		if (outFlist.hasField(FldDescr.getInst())) {
				descr = (String)outFlist.getField(FldDescr.getInst());
	    		}

	    		// get the passwd
	    		if (outFlist.hasField(FldPasswd.getInst())) {
				// The description and password are handed back as returned, or as null when the
				// reply lacks them.
				passwd = (String)outFlist.getField(FldPasswd.getInst());
	    		}

		}catch(EBufException ebe) {
	    		// An EBufException located at PCP or SYSTEM counts as a connection fault. That
	    		// connection is discarded instead of returned to the pool, and a new
	    		// DeterminateException carrying the original location is thrown. Any other error
	    		// returns the connection and yields a failed result.
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doAuthenticateUser: Authenticate Failed\n" + ebe.toString());
	    		}

			//if connection is bad, release the bad connection
	    		if ((ebe.getLocationString().equals("PCP")) 
					|| (ebe.getLocationString().equals("SYSTEM")))
	    		{

				//release a bad connection
				m_connectionPool.releaseBadConnection(pCtx);

				// construct the error code
				String errStr = "opcode failed due to connection error.";

				// throw a exception
				throw new DeterminateException(ebe.getLocation(), 27, 
					0, 0, 0, 0, errStr, null, 0, 0, new Date(),
					0, null, null, 0);
	    		}

	    		// release the connection to the pool
	    		m_connectionPool.releaseConnection(pCtx);
			// A non-connection error is reported as a result, not an exception: status false, code
			// 3, and whatever description and password were read before the error.
			return (new PortalAuthenticationResult(false, 3, descr, passwd));
		}

		// release the connection to the pool
		m_connectionPool.releaseConnection(pCtx);

		// return the final result
		return (new PortalAuthenticationResult(retStatus, reason, descr, passwd));

	}// end of doAuthenticateUser


	/**
	  * This function does the actual authorization of a content. This function 
	  * communicates with the infranet PCP and authorizes a content.
	  * The result is returned back to the caller.
	  *
	  * @param usageReq 	authorization request
	  *
	  * @return PortalAuthorizationResult
	  *
	  * @exception DeterminateException
	  *
	  * @see PortalAuthorizationReq
	  * @see PortalAuthorizationResult
	  */
	@Override
	PortalAuthorizationResult doAuthorizeUsage(PortalAuthorizationReq usageReq)
	throws DeterminateException
	{
		// variable declaration
		PortalContext pCtx = null;
		FList inFlist = null;
		FList outFlist = null;
		boolean retStatus = false;
		int failureCode = 0;
		Hashtable<String, String> ext_data = null;
		String authorization_id = null;
		Date expiration_t = null;

		// get a connection from pool
		try {
	    		// This is checked out first for the same reason as in authentication, because the
	    		// POID needs the current database.
	    		pCtx = m_connectionPool.getConnection();
		}catch(DeterminateException de) {
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doAuthorizeUsage:Authorization Failed:\n" + de.toString());
	    		}
	    		throw de;
		}

		// create an flist for user authorization
		inFlist = new FList();

		// set the POID of the service object
		Poid inPoid = new Poid(pCtx.getCurrentDB(), -1L, usageReq.getServiceType());

		// all done then put this in the input
		inFlist.set(FldPoid.getInst(), inPoid);

		// add the user login name, already validated
		inFlist.set(FldLogin.getInst(), usageReq.getUserId());

		// set the content provider
		inFlist.set(FldContentProvider.getInst(), usageReq.getProviderId());

		// set the category
		inFlist.set(FldContentCategoryName.getInst(), usageReq.getCategory());

		// set the content description
		inFlist.set(FldDescr.getInst(), usageReq.getContentDesc());

		// set the quantity field
		if(usageReq.getQty() != null) {
	    		// Quantity and amount are optional and left out when null. Provider, category,
	    		// description, program name, start time and end time are always set.
	    		inFlist.set(FldQuantity.getInst(), usageReq.getQty());
		}

		// set the amount field
		if(usageReq.getAmount() != null) {
	    		inFlist.set(FldAmount.getInst(), usageReq.getAmount());
		}

		// set the program name
		inFlist.set(FldProgramName.getInst(), m_programName);

		// set the authorization time
		inFlist.set(FldStartT.getInst(), usageReq.getReqStartTime());

		// set the expected delivery time
		inFlist.set(FldEndT.getInst(), usageReq.getDeliveryTime());

		// add authorization id
		if (usageReq.getAuthorizationId() != null) {
	    		// The authorization id and the minimum quantity are sent only when the request
	    		// carries them.
	    		inFlist.set(FldAuthorizationId.getInst(), usageReq.getAuthorizationId());
		}

		// add minimum quantity if it is there
		if (usageReq.getMinimumQty() != null) {
	    		inFlist.set(FldMinimum.getInst(), usageReq.getMinimumQty());
		}

		// set extended data 
		if((usageReq.getExtendedData()!= null) && (! usageReq.getExtendedData().isEmpty())) {
	    		// Each extended-data entry becomes one array element holding a name and a value.
	    		// Elements are numbered from 0 in Hashtable enumeration order, which is not
	    		// insertion order; three entries give elements 0, 1 and 2. A null or empty table
	    		// adds no array.
	    		int arrayindex = 0;
	    		String name = null;
	    		String value = null;
	    		for (Enumeration e = usageReq.getExtendedData().keys(); e.hasMoreElements(); ) {
				name = (String)e.nextElement();
				value = (String)usageReq.getExtendedData().get(name);
				FList argsFlist = new FList();
				argsFlist.set(FldName.getInst(), name);
				argsFlist.set(FldValue.getInst(), value);
				inFlist.setElement(FldExtendedData.getInst(), arrayindex++, argsFlist);
	    		}
		}
		try {
	    		if (DefaultLog.doLog(8)) {
				// At this level the whole input flist is logged, not just the login.
				DefaultLog.log(8, "PortalConnection.doAuthorizeUsage: input flist:\n" + inFlist.asString());
	    		}

			// do the opcode for usage authorization
			outFlist = pCtx.opcode(2251, 0, inFlist);
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doAuthorizeUsage: outflist:\n" + outFlist.asString());
	    		}

	    		// extract the status
	    		int status = ((Integer)outFlist.getField(FldStatus.getInst())).intValue();
	    		// Only a status of 0 maps to false, and any nonzero status counts as accepted.
	    		if(status == 0) {
				retStatus = false;
			}else {
				retStatus = true;
	    		}

	    		// get the failure code
	    		if (outFlist.hasField(FldReason.getInst())) {
				// The failure code stays 0 when the reply has no reason field, even when the
				// status is false.
				failureCode = ((Integer) outFlist.getField(FldReason.getInst())).intValue();
	    		}

	    		// get the authorization id
	    		if (outFlist.hasField(FldAuthorizationId.getInst())) {
				authorization_id = (String)outFlist.getField(FldAuthorizationId.getInst());
	    		}

	    		// get the expiration time
	    		if (outFlist.hasField(FldExpirationT.getInst())) {
				// The authorization id and expiration time stay null when the reply omits them.
				expiration_t = (Date)outFlist.getField(FldExpirationT.getInst());
	    		}

	    		// get the extended data
	    		if (outFlist.hasField(FldExtendedData.getInst())) {
				// The map is created only when the reply has extended data, so callers get null
				// rather than an empty map otherwise. When a name repeats, the last element
				// enumerated wins.
				ext_data = new Hashtable<String, String>();
				SparseArray sa = (SparseArray)outFlist.getField(FldExtendedData.getInst());
				for(Enumeration e = sa.getValueEnumerator(); e.hasMoreElements(); ) {
		    			FList elemFlist = (FList)e.nextElement();
					String name = (String)elemFlist.getField(FldName.getInst());
					String value = (String)elemFlist.getField(FldValue.getInst());
					ext_data.put(name, value);
				}
	    		}

		}catch(EBufException ebe) {
	    		// Same rule as in authentication: a PCP or SYSTEM location discards the connection
	    		// and throws, and anything else returns it.
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doAuthorizeUsage:Authorization Failed:\n" + ebe.toString());
	    		}

	    		//if connection is bad, release the bad connection
		    	if ((ebe.getLocationString().equals("PCP")) 
					|| (ebe.getLocationString().equals("SYSTEM"))) 
				{

				//release a bad connection
				m_connectionPool.releaseBadConnection(pCtx);

				// construct the error code
				String errStr = "Opcode failed due to connection error.";

				// throw a exception
				throw new DeterminateException(ebe.getLocation(), 27, 
					0, 0, 0, 0, errStr, null, 0, 0, new Date(),
					0, null, null, 0);
	    		}

	    		// release the connection to the pool
	    		m_connectionPool.releaseConnection(pCtx);
			// A non-connection error drops the authorization id and expiration time. Any extended
			// data read before the failure is kept.
			return (new PortalAuthorizationResult(false, 3, null, null, ext_data));
		}

		// release the connection to the pool
		m_connectionPool.releaseConnection(pCtx);

		// return the final result
		return (new PortalAuthorizationResult(retStatus, failureCode, authorization_id, expiration_t, ext_data));

	}// end of doAuthorizeUsage

	/**
	  * This function does the actual accounting operation. 
	  * This function communicates with the infranet PCP and records usage data.
	  * The result is returned back to the caller.
	  *
	  * @param usageReq		Accounting request
	  *
	  * @return PortalAccountingResult
	  *
	  * @exception DeterminateException
	  *
	  * @see PortalAccountingReq
	  * @see PortalAccountingResult
	  */
	@Override
	PortalAccountingResult doRecordUsage(PortalAccountingReq usageReq)
	throws DeterminateException
	{
		// variable declaration
		PortalContext pCtx = null;
		FList inFlist = null;
		FList outFlist = null;
		boolean retStatus = false;
		Hashtable<String, String> ext_data = null;
		int reason =0;

		// get a connection from pool
		try {
	    		// The connection comes first because the POID needs its database. Recording also
	    		// sends that same POID as the service object.
	    		pCtx = m_connectionPool.getConnection();
		}catch(DeterminateException de) {
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doRecordUsage:Accounting Failed:\n" + de.toString());
	    		}
	    		throw de;
		}

		// create an flist for usage recording
		inFlist = new FList();

		// set the POID of the service object
		Poid inPoid = new Poid(pCtx.getCurrentDB(), -1L, usageReq.getServiceType());

		// all done then put this in the input
		inFlist.set(FldPoid.getInst(), inPoid);

		// add the service obj POID
		inFlist.set(FldServiceObj.getInst(), inPoid);

		// add the user login name, already validated
		inFlist.set(FldLogin.getInst(), usageReq.getUserId());

		// set the content provider
		inFlist.set(FldContentProvider.getInst(), usageReq.getProviderId());

		// set the category
		inFlist.set(FldContentCategoryName.getInst(), usageReq.getCategory());

		// set the content description
		inFlist.set(FldDescr.getInst(), usageReq.getContentDesc());

		// set the quantity field
		if(usageReq.getQty() != null) {
	    		inFlist.set(FldQuantity.getInst(), usageReq.getQty());
		}

		// set the start time
		inFlist.set(FldStartT.getInst(), usageReq.getReqStartTime());

		// set the amount field
		if(usageReq.getAmount() != null) {
	    		inFlist.set(FldAmount.getInst(), usageReq.getAmount());
		}

		// set the delivery time
		inFlist.set(FldEndT.getInst(), usageReq.getDeliveryTime());

		// set the program name
		inFlist.set(FldProgramName.getInst(), m_programName);

		// add authorization id
		if (usageReq.getAuthorizationId() != null) {
	    		// The authorization id is sent only when present. Recording sends no minimum
	    		// quantity.
	    		inFlist.set(FldAuthorizationId.getInst(), usageReq.getAuthorizationId());
		}

		// set extended data 
		if((usageReq.getExtendedData()!= null) && (! usageReq.getExtendedData().isEmpty())) {
	    		// The extended data are mapped as in doAuthorizeUsage: indices start at 0 and
	    		// follow Hashtable enumeration order.
	    		int arrayindex = 0;
	    		String name = null;
	    		String value = null;
	    		for (Enumeration e = usageReq.getExtendedData().keys(); e.hasMoreElements(); ) {
				name = (String)e.nextElement();
				value = (String)usageReq.getExtendedData().get(name);
				FList argsFlist = new FList();
				argsFlist.set(FldName.getInst(), name);
				argsFlist.set(FldValue.getInst(), value);
				inFlist.setElement(FldExtendedData.getInst(), arrayindex++, argsFlist);
	    		}
		}
		try {
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doRecordUsage: input flist:\n" + inFlist.asString());
	    		}

			// do the opcode for usage recording
			outFlist = pCtx.opcode(2255, 0, inFlist);
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doRecordUsage: outflist:\n" + outFlist.asString());
	    		}

	    		// extract the status
	    		int status = ((Integer)outFlist.getField(FldStatus.getInst())).intValue();
	    		// Only a status of 0 maps to false.
	    		if(status == 0) {
				retStatus = false;
			}else {
				retStatus = true;
	    		}

	    		// get the reason 
	    		if (outFlist.hasField(FldReason.getInst())) {
				// The reason stays 0 when the reply has no reason field.
				reason = ((Integer) outFlist.getField(FldReason.getInst())).intValue();
	    		}

	    		// get the extended data
	    		if (outFlist.hasField(FldExtendedData.getInst())) {
		
				// The map stays null unless the reply carries extended data. A repeated name keeps
				// the last value enumerated.
				ext_data = new Hashtable<String, String>();
				SparseArray sa = (SparseArray)outFlist.getField(FldExtendedData.getInst());
				for(Enumeration e = sa.getValueEnumerator(); e.hasMoreElements(); ) {
		    			FList elemFlist = (FList)e.nextElement();
					String name = (String)elemFlist.getField(FldName.getInst());
					String value = (String)elemFlist.getField(FldValue.getInst());
					ext_data.put(name, value);
				}
	    		}

		}catch(EBufException ebe) {
	    		// A PCP or SYSTEM location discards the connection and throws, while other errors
	    		// return the connection to the pool.
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doRecordUsage:Record Usage Failed:\n" + ebe.toString());
	    		}

	    		//if connection is bad, release the bad connection
	    		if ((ebe.getLocationString().equals("PCP")) 
					|| (ebe.getLocationString().equals("SYSTEM"))) 
				{

				//release a bad connection
				m_connectionPool.releaseBadConnection(pCtx);

				// construct the error code
				String errStr = "Opcode failed due to connection error.";

				// throw a exception
				throw new DeterminateException(ebe.getLocation(), 27, 
					0, 0, 0, 0, errStr, null, 0, 0, new Date(),
					0, null, null, 0);
	    		}

	    		// release the connection to pool
	    		m_connectionPool.releaseConnection(pCtx);
			// A non-connection error gives status false, code 3, and any extended data read before
			// the failure.
			return (new PortalAccountingResult(false, 3, ext_data));
		}

		// release the connection to pool
		m_connectionPool.releaseConnection(pCtx);

		// return the final result
		return (new PortalAccountingResult(retStatus, reason, ext_data));

	}// end of doRecordUsage


	/**
	  * This function does the actual cancel authorization operation. 
	  * This function communicates with the infranet PCP and cancels an 
	  * authorization.
	  *
	  * @param cancelAuthReq		Cancel authorization request
	  *
	  * @return PortalCancelAuthorizationResult
	  *
	  * @exception DeterminateException
	  *
	  * @see PortalCancelAuthorizationReq
	  * @see PortalCancelAuthorizationResult
	  */
	@Override
	PortalCancelAuthorizationResult doCancelAuthorization(PortalCancelAuthorizationReq cancelAuthReq)
	throws DeterminateException
	{
		// variable declaration
		PortalContext pCtx = null;
		FList inFlist = null;
		FList outFlist = null;
		boolean retStatus = false;
		int reason =0;

		// get a connection from pool
		try {
	    		// This is checked out before the POID is built, since the POID needs the current
	    		// database.
	    		pCtx = m_connectionPool.getConnection();
		}catch(DeterminateException de) {
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doCancelAuthorization: Cancel Authorization Failed\n" + de.toString());
	    		}
	    		throw de;
		}

		// create an flist for cancel authorization
		inFlist = new FList();

		// set the POID of the service object
		Poid inPoid = new Poid(pCtx.getCurrentDB(), -1L, cancelAuthReq.getServiceType());

		// all done then put this in the input
		inFlist.set(FldPoid.getInst(), inPoid);

		// add the user login name, already validated
		inFlist.set(FldLogin.getInst(), cancelAuthReq.getUserId());

		// add the authorization id 
		inFlist.set(FldAuthorizationId.getInst(), cancelAuthReq.getAuthorizationId());

		// Unlike authorize and record, the authorization id was set above with no null check.
		try {
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doCancelAuthorization: input flist:\n" + inFlist.asString());
	    		}

			// do the opcode for cancel authorization
			outFlist = pCtx.opcode(2260, 0, inFlist);
	    		if (DefaultLog.doLog(8)) {
				DefaultLog.log(8, "PortalConnection.doCancelAuthorization: outflist:\n" + outFlist.asString());
	    		}

	    		// Only a status of 0 maps to false, and any nonzero status counts as success.
	    		int status = ((Integer)outFlist.getField(FldStatus.getInst())).intValue();
	    		if(status == 0) {
				retStatus = false;
			}else {
				retStatus = true;
	    		}

	    		// get the reason 
	    		if (outFlist.hasField(FldType.getInst())) {
				// As in authentication, the reason comes from the type field and stays 0 when it
				// is absent.
				reason = ((Integer) outFlist.getField(FldType.getInst())).intValue();
	    		}

		}catch(EBufException ebe) {
	    		// A PCP or SYSTEM location discards the connection and throws. Any other error
	    		// returns the connection and gives a failed result.
	    		if (DefaultLog.doLog(2)) {
				DefaultLog.log(2, "PortalConnection.doCancelAuthorization: Cancel Authorization Failed\n" + ebe.toString());
	    		}

		    	//if connection is bad, release the bad connection
	    		if ((ebe.getLocationString().equals("PCP")) 
					|| (ebe.getLocationString().equals("SYSTEM"))) 
				{

				//release a bad connection
				m_connectionPool.releaseBadConnection(pCtx);

				// construct the error code
				String errStr = "Opcode failed due to connection error.";

				// throw a exception
				throw new DeterminateException(ebe.getLocation(), 27, 
					0, 0, 0, 0, errStr, null, 0, 0, new Date(),
					0, null, null, 0);
	    		}

	    		// release the connection to the pool
	    		m_connectionPool.releaseConnection(pCtx);
			// The failed result carries only status false and code 3.
			return (new PortalCancelAuthorizationResult(false, 3));
		}

		// release the connection to the pool
		m_connectionPool.releaseConnection(pCtx);

		// return the final result
		return (new PortalCancelAuthorizationResult(retStatus, reason));

	}// end of doCancelAuthorization

}// end of PortalPCPConnection class
