/*
 * Sends content authentication, usage authorization, usage accounting and authorization cancel
 * requests to a billing server as HTTP POSTs, and turns the replies into result objects. Each
 * request method builds an input flist from the request object, with a poid in database 1, id -1
 * and the service type as its type, and hands it to invokeOp with an opcode form field. invokeOp
 * posts the flist text to m_connection_str and returns the text that follows the <RESULT> marker
 * line in the reply. The method then parses that text into an flist and reads the status and
 * optional fields from it. Proxy host and port are read by loadProperties at construction, must be
 * set together, and are copied into JVM-wide system properties before each post. A failed post
 * throws DeterminateException with code 27, an empty reply throws it with code 7, and an
 * unparseable reply returns a failed result with reason 3.
 */
package com.portal.cdk;

import com.portal.pcm.DefaultLog;
import com.portal.pcm.DeterminateException;
import com.portal.pcm.EBufException;
import com.portal.pcm.FList;
import com.portal.pcm.Poid;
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The four request methods override package-level hooks of PortalConnection and share only the
 * proxy fields and the inherited connection string and program name.
 */
public class PortalHTTPConnection extends PortalConnection {

	public PortalHTTPConnection() throws IOException
	{
		super();
		// Runs after super(), so proxy settings are read from the inherited m_props as the
		// superclass left it.
		loadProperties (m_props);
	}
	
    /**
	 * Constructor for PortalHTTPConnection.
     * @param uprops use a Properties object instead of relying on a properties file for connection
     * parameters.
     * @throws IOException properties could not be loaded or the proxy settings are incomplete
	 */
    public PortalHTTPConnection(Properties uprops) throws IOException {
        super(uprops);
        // Reads the proxy settings from the same properties given to the superclass; setting only
        // one of infranet.proxyHost and infranet.proxyPort makes construction fail with
        // IOException.
        loadProperties (uprops);
    }

	/**
	 * Authenticates a login: status comes from FldResult, and the reason, description and returned
	 * password come from FldType, FldDescr and FldPasswd when the reply has them.
	 */
	@Override
	PortalAuthenticationResult doAuthenticateUser(PortalAuthenticationReq aReq)
		throws DeterminateException {

		FList inFlist = null;
		FList outFlist = null;
		String passwd = null;
		String descr = null;
		String output = null;
		boolean retStatus = false;
		int reason = 0;
		// Every request in this class uses database number 1 for its poid.
		long dbNo = 1;

		inFlist = new FList();      // Input flist
		/*
		 *   Set the poid
		 */
		 
		
		Poid inPoid = new Poid( dbNo, -1, aReq.getServiceType());
		inFlist.set( FldPoid.getInst(), inPoid);

		/*
		 *  Set the Login and password
		 */
		 
		 inFlist.set( FldLogin.getInst(), aReq.getUserId());

		 // A null or empty password sends the login alone, with no clear-text password field.
		 if(aReq.getUserPassword() != null && aReq.getUserPassword().length() >0)
		 	inFlist.set ( FldPasswdClear.getInst(), aReq.getUserPassword());
		 	
		 // Only the login is logged, never the password.
		 if ( DefaultLog.doLog( 8))
		  {
		     DefaultLog.log( 8,  "PortalConnection.doAuthenticateUser: input login: " + aReq.getUserId());
		  }

		 
		 try{
			 // The opcode string begins with '&', so invokeOp appends it after the encoded flist
			 // as a second form field.
			 output = (invokeOp(inFlist,"&opcode=CONTENT_AUTHENTICATE"));
		} catch (Exception ebe)
		{

			if ( DefaultLog.doLog( 2))
		         DefaultLog.log( 2,  "PortalConnection.doAuthenticateUser: Authenticate Failed\n" + ebe.toString());
	                 String errStr = this.getClass().getName() + ": "  + ebe.toString();
	                 // Any exception from the post, not only IOException, becomes a
	                 // DeterminateException with code 27 that carries the exception text.
	                 throw new DeterminateException(0 ,
				                           27,
				                           0 , 0 , 0 , 0,
				                           errStr,
							   null, 0, 0, new Date(), 0,
							   null, null, 0 );
		}
		/*
		 * Get the return code from the output flist
		 */

		if ((output != null) && (output.length() != 0))
		{
            try {
                // A malformed reply throws EBufException, which the catch below turns into a
                // failed result rather than an exception.
                outFlist = FList.createFromString( output);
        	if ( DefaultLog.doLog( 8))
		  {
		     DefaultLog.log( 8,  "PortalConnection.doAuthenticateUser: outflist:\n" + outFlist.asString());
		  }

				// FldResult is read as an Integer; 0 means failure and any other value means
				// success, so a result of 1 or -1 both give true.
				int status =((Integer) outFlist.getField (FldResult.getInst())).intValue();

				 if ( status == 0 )
       				  retStatus = false;
	   			 else 
	   				  retStatus = true;

                /*
                 * Get the Type from the output flist
                 */
                if ( outFlist.hasField(FldType.getInst()) ){
                    // Reason stays 0 when the reply has no FldType.
                    reason = ((Integer) outFlist.getField(FldType.getInst())).intValue();
                }

                /*
                 * Get the desription from the output flist
                 */
                if ( outFlist.hasField(FldDescr.getInst()) ){
                    descr = (String) outFlist.getField ( FldDescr.getInst() );
                }

                /*
                 * Get the password from the output flist, if present
                 */
                if ( outFlist.hasField(FldPasswd.getInst()) ){
                    passwd = (String) outFlist.getField ( FldPasswd.getInst() );
                }

		        } 
		   catch (EBufException ebe)
		   {

			    if ( DefaultLog.doLog( 2))
		      	DefaultLog.log( 2,  "PortalConnection.doAuthenticateUser: Authenticate Failed\n" + ebe.toString());
		      // Parse failures report reason 3; descr and passwd keep whatever was read before the
		      // failure, or null.
		      return new PortalAuthenticationResult (false,3,descr,passwd);
		   }
		   return new PortalAuthenticationResult (retStatus,reason,descr,passwd);
	  	 }

		// Reached only when invokeOp found no <RESULT> line or the text after it was empty.
		if ( DefaultLog.doLog( 2))
		      DefaultLog.log( 2,  "PortalConnection.doAuthenticateUser: Authenticate Failed\n");

		throw new DeterminateException(0 ,
					  7,
				          0 , 0 , 0 , 0,
					  getClass().getName() ,
					  null, 0, 0, new Date(), 0,
					  null, null, 0 );
	}

	/**
	 * Asks whether usage may be delivered; on success the reply can carry an authorization id, an
	 * expiration time and extended name/value data.
	 */
	@Override
	PortalAuthorizationResult doAuthorizeUsage(PortalAuthorizationReq usageReq)
		throws DeterminateException {

		FList inFlist = null;
		FList outFlist = null;
		boolean retStatus = false;
		int failureCode = 0;
		Hashtable ext_data = null;
		String output = null;
		String authorization_id=null;
		Date expiration_t = null;
		long db = 1;
		inFlist = new FList();      // Input flist
		/*
		 *   Set the poid
		 */
		 
		
		Poid inPoid = new Poid( db, -1, usageReq.getServiceType());
		inFlist.set( FldPoid.getInst(), inPoid);

		/*
		 *  Set the Login and usage details
		 */
		 
		 inFlist.set( FldLogin.getInst(),usageReq.getUserId() );

		 inFlist.set ( FldContentProvider.getInst(), usageReq.getProviderId());
		  
		  inFlist.set ( FldContentCategoryName.getInst(),usageReq.getCategory());

		  inFlist.set ( FldDescr.getInst(), usageReq.getContentDesc());

		  // Quantity and amount are optional and are left out of the flist when null.
		  if ( usageReq.getQty() != null )
		  {
		     inFlist.set (FldQuantity.getInst(), usageReq.getQty());

		  }

		  if ( usageReq.getAmount() != null)
		  {
		     inFlist.set (FldAmount.getInst(), usageReq.getAmount());
		  }
		 	// The program name set in the superclass identifies the caller in every authorize and
		 	// accounting request.
		 	inFlist.set (FldProgramName.getInst(), m_programName);
		 	
		 	inFlist.set (FldStartT.getInst(), usageReq.getReqStartTime());
		 
		 	inFlist.set (FldEndT.getInst(), usageReq.getDeliveryTime());
		 	
		 	
		 	
		 	// Authorization id and minimum quantity are sent only when present.
		 	if (usageReq.getAuthorizationId() != null) 
		 		inFlist.set( FldAuthorizationId.getInst(), usageReq.getAuthorizationId());
		 	if (usageReq.getMinimumQty() != null) 
		 		inFlist.set( FldMinimum.getInst(), usageReq.getMinimumQty());
		 	// Extended data keys and values must be Strings, or the casts below throw
		 	// ClassCastException.
		 	if ( usageReq.getExtendedData() != null && !usageReq.getExtendedData().isEmpty())
			  {
			  	int arrayindex=0;
				// Each map entry becomes one FldExtendedData element numbered from 0 in Hashtable
				// enumeration order, so {a=1, b=2} yields two elements, each holding one NAME and
				// VALUE pair.
				for ( Enumeration e = usageReq.getExtendedData().keys() ; e.hasMoreElements() ;)
 				{ 
 					String name = (String)e.nextElement();
 					String value = (String)usageReq.getExtendedData().get(name);
 					FList argsFlist = new FList();
 					argsFlist.set (FldName.getInst(),name);
 					argsFlist.set (FldValue.getInst(),value);
 					inFlist.setElement (FldExtendedData.getInst(), arrayindex++, argsFlist);
			   }
			    
			  }
		    
		 	
		 // The full input flist, including extended data, is logged at level 8.
		 if ( DefaultLog.doLog( 8))
		  {
		     DefaultLog.log( 8,  "PortalConnection.doAuthorizeUsage: input flist:\n" + inFlist.asString());
		  }
		 	 	
		 try {
		 	output=(invokeOp(inFlist,"&opcode=CONTENT_AUTHORIZE"));
		    	} catch (Exception ebe)
		{

			if ( DefaultLog.doLog( 2))
		      		DefaultLog.log( 2,  "PortalConnection.doAuthorizeUsage:Authorization Failed:\n" + ebe.toString());
			String errStr = this.getClass().getName() + ": "  + ebe.toString();
		  	throw new DeterminateException(0 ,
				                27,
						0 , 0 , 0 , 0,
						errStr,
						null, 0, 0, new Date(), 0,
						null, null, 0 );
	   }
		if ((output != null) && (output.length() != 0))
		{
	    	        
                try {
                    outFlist = FList.createFromString( output);
	                        if ( DefaultLog.doLog( 8))
		                  DefaultLog.log( 8,  "PortalConnection.doAuthorizeUsage: output flist:\n" + outFlist.asString());
	                    // Unlike authentication, success here is read from FldStatus, and the
	                    // failure code from FldReason.
	                    int status =((Integer) outFlist.getField (FldStatus.getInst())).intValue();
	 
	   		            if ( status == 0 )
	       				  retStatus = false;
	   			    else 
	   				  retStatus = true;
	   				  
                            if ( outFlist.hasField(FldReason.getInst()) ){
                                failureCode = ((Integer) outFlist.getField(FldReason.getInst())).intValue();
	                    }
	   				  
                            if ( outFlist.hasField(FldAuthorizationId.getInst()) ){
                                authorization_id = (String) outFlist.getField ( FldAuthorizationId.getInst() );
                            }
                            if ( outFlist.hasField(FldExpirationT.getInst()) ){
                                expiration_t = (Date)outFlist.getField ( FldExpirationT.getInst() );
                            }

                            // Returned extended data is rebuilt into a Hashtable keyed by NAME; if
                            // two elements share a name, the later one read wins.
                            if ( outFlist.hasField(FldExtendedData.getInst()) )
                            {
                                ext_data = new Hashtable();
                                SparseArray sa =(SparseArray) outFlist.getField(FldExtendedData.getInst());

                                for ( Enumeration e = sa.getValueEnumerator(); e.hasMoreElements() ;)
                                {
                                    FList elemFlist = (FList)e.nextElement();
                                    String name = (String) elemFlist.getField ( FldName.getInst() );
                                    String value=(String) elemFlist.getField ( FldValue.getInst() );
                                    ext_data.put(name,value);

                                }

                            }
                        }

                 catch (EBufException ebe)
		   {
			    if ( DefaultLog.doLog( 2))
		      	DefaultLog.log( 2,  "PortalConnection.doAuthorizeUsage:Authorization Failed:\n" + ebe.toString());

				// On a parse failure the extended data map may be null or partly filled, and the
				// authorization id and expiration are not returned.
				return new PortalAuthorizationResult(false,3,null,null,ext_data);
		   }
		   return new PortalAuthorizationResult(retStatus,failureCode,authorization_id,expiration_t,ext_data);
		   }
		   {
		   if ( DefaultLog.doLog( 2))
		      DefaultLog.log( 2,  "PortalConnection.doAuthorizeUsage:Authorization Failed: No Output Returned\n");

		          throw new DeterminateException(0 ,
				  7,
			          0 , 0 , 0 , 0,
				  getClass().getName(),
				  null, 0, 0, new Date(), 0,
				  null, null, 0 );
				}
	}

	/**
	 * Records delivered usage; it sends the same fields as authorization except the minimum
	 * quantity and adds a service object, and its result holds only status, reason and extended
	 * data.
	 */
	@Override
	PortalAccountingResult doRecordUsage (PortalAccountingReq usageReq)
		throws DeterminateException{


		FList inFlist = null;
		FList outFlist = null;
		boolean retStatus = false;
		int reason = 0;
		Hashtable ext_data = null;
		String output = null;
		inFlist = new FList();      // Input flist
		/*
		 *   Set the poid
		 */
		long db=1;
		
		Poid inPoid = new Poid( db, -1, usageReq.getServiceType());
		inFlist.set( FldPoid.getInst(), inPoid);

		// The same poid is sent both as the request poid and as the service object.
		inFlist.set( FldServiceObj.getInst(), inPoid);

		/*
		 *  Set the Login and usage details
		 */
		 
		 inFlist.set( FldLogin.getInst(),usageReq.getUserId() );

		 inFlist.set ( FldContentProvider.getInst(), usageReq.getProviderId());
		  
		  inFlist.set ( FldContentCategoryName.getInst(),usageReq.getCategory());

		  inFlist.set ( FldDescr.getInst(), usageReq.getContentDesc());

		  if ( usageReq.getQty() != null )
		  {
		     inFlist.set (FldQuantity.getInst(), usageReq.getQty());
		  }

		  inFlist.set (FldStartT.getInst(), usageReq.getReqStartTime());
		 
		  if ( usageReq.getAmount() != null)
		  {
		     inFlist.set (FldAmount.getInst(), usageReq.getAmount());
		  }
		 
		  inFlist.set (FldEndT.getInst(), usageReq.getDeliveryTime());
		  
		  inFlist.set (FldProgramName.getInst(), m_programName);
		 	
		  if (usageReq.getAuthorizationId() != null) 
		 	inFlist.set( FldAuthorizationId.getInst(), usageReq.getAuthorizationId());
		 	
		  // Extended data is sent the same way as in doAuthorizeUsage: one NAME and VALUE element
		  // per map entry, numbered from 0.
		  if ( usageReq.getExtendedData() != null && !usageReq.getExtendedData().isEmpty())
		  {
		    	int arrayindex=0;
			for ( Enumeration e = usageReq.getExtendedData().keys() ; e.hasMoreElements() ;)
			{
				String name = (String)e.nextElement();
				String value = (String)usageReq.getExtendedData().get(name);
				FList argsFlist = new FList();
				argsFlist.set (FldName.getInst(),name);
				argsFlist.set (FldValue.getInst(),value);
				inFlist.setElement (FldExtendedData.getInst(), arrayindex++, argsFlist);
			}
				    
		  }

		 if ( DefaultLog.doLog( 8))
		  {
		     DefaultLog.log( 8,  "PortalConnection.doRecordUsage: input flist:\n" + inFlist.asString());
		  }

		 try {
		 	
			 output=(invokeOp(inFlist,"&opcode=CONTENT_ACCOUNTING"));
		 	
		 } 
		   catch (Exception ebe)
		{

			if ( DefaultLog.doLog( 2))
		      	DefaultLog.log( 2,  "PortalConnection.doRecordUsage:Accounting Failed:\n" + ebe.toString());
	        String errStr = this.getClass().getName() + ": "  + ebe.toString();
		  	throw new DeterminateException(0 ,
				        27,
					0 , 0 , 0 , 0,
					errStr,
					null, 0, 0, new Date(), 0,
					null, null, 0 );
	    }

//		Get the return code from the output flist

		if ((output != null) && (output.length() != 0))
		{
        		    try {
                		outFlist = FList.createFromString( output);
	        	
		         if ( DefaultLog.doLog( 8))
       		   	 DefaultLog.log( 8,  "PortalConnection.doRecordUsage: outflist:\n" + outFlist.asString());
			// Success is taken from FldStatus: 0 is failure, anything else success.
			int status =((Integer) outFlist.getField (FldStatus.getInst())).intValue();
 
   		            if ( status == 0 )
       				  retStatus = false;
	   			    else
	   				  retStatus = true;

					// Reason stays 0 if the reply has no FldReason.
					if ( outFlist.hasField(FldReason.getInst()) )
						reason = ((Integer) outFlist.getField(FldReason.getInst())).intValue();
                if(outFlist.hasField(FldExtendedData.getInst())){
	   			ext_data = new Hashtable();
	   			SparseArray sa =(SparseArray) outFlist.getField(FldExtendedData.getInst());
	   				
	   				   
	   			for ( Enumeration e = sa.getValueEnumerator(); e.hasMoreElements() ;)
		    		{
		    			FList elemFlist = (FList)e.nextElement();
		    			String name = (String) elemFlist.getField ( FldName.getInst() );
		    			String value=(String) elemFlist.getField ( FldValue.getInst() );
		    			ext_data.put(name,value);
			            }
			        }
	   	          } 
		   catch (EBufException ebe)
		   {
			    if ( DefaultLog.doLog( 2))
		      	DefaultLog.log( 2,  "PortalConnection.doRecordUsage:Record Usage Failed:\n" + ebe.toString());

				// Parse failures return reason 3, with any extended data read so far.
				return new PortalAccountingResult(false,3,ext_data);
		   }
		   return new PortalAccountingResult(retStatus,reason,ext_data);
		  }
		   {
		   if ( DefaultLog.doLog( 2))
		      DefaultLog.log( 2,  "PortalConnection.doRecordUsage:Accounting Failed: No Output Returned\n");

		          throw new DeterminateException(0 ,
				  7,
				          0 , 0 , 0 , 0,
				  getClass().getName(),
				  null, 0, 0, new Date(), 0,
				  null, null, 0 );
				}
	}

	/**
	 * Cancels an earlier authorization by login and authorization id; the reply gives only a
	 * status and a reason.
	 */
	@Override
	PortalCancelAuthorizationResult doCancelAuthorization(PortalCancelAuthorizationReq cancelAuthReq)
		throws DeterminateException {
		Poid inPoid = null;
		FList inFlist = null;
		FList outFlist = null;
		String output = null;
		boolean retStatus = false;
		int reason = 0;
		long db=1;
		inFlist = new FList();      // Input flist
		/*
		 *   Set the poid
		 */
		 		
				
		inPoid = new Poid( db, -1, cancelAuthReq.getServiceType());
		inFlist.set( FldPoid.getInst(), inPoid);

		/*
		 *  Set the Login and authorization id
		 */
		 
		 inFlist.set( FldLogin.getInst(), cancelAuthReq.getUserId());

		 
		 	 
		 	// The authorization id is set even when null, unlike in the authorize and accounting
		 	// methods.
		 	inFlist.set( FldAuthorizationId.getInst(), cancelAuthReq.getAuthorizationId());
		 	
		 	try {
		 	output=(invokeOp(inFlist,"&opcode=CONTENT_CANCEL_AUTHORIZATION"));
		 } catch (Exception ebe)
		{

			if ( DefaultLog.doLog( 2))
		         DefaultLog.log( 2,  "PortalConnection.doCancelAuthorization: Cancel Authorization Failed\n" + ebe.toString());
	                 String errStr = this.getClass().getName() + ": "  + ebe.toString();
	                 throw new DeterminateException(0 ,
				                           27,
				                           0 , 0 , 0 , 0,
				                           errStr,
							   null, 0, 0, new Date(), 0,
							   null, null, 0 );
		}
		/**
		 * Get the return code from the output flist
		 */

		if ((output != null) && (output.length() != 0))
		{
        		    try {
                		outFlist = FList.createFromString( output);
	        	
        	                if ( DefaultLog.doLog( 8))
		                 DefaultLog.log( 8,  "PortalConnection.doCancelAuthorization: outflist:\n" + outFlist.asString());

			int status =((Integer) outFlist.getField (FldStatus.getInst())).intValue();

			 if ( status == 0 )
       				  retStatus = false;
	   			 else
	   				  retStatus = true;

	             // Here the reason is read from FldType, not FldReason, and stays 0 when absent.
	             if ( outFlist.hasField(FldType.getInst()) )
        	        reason = ((Integer) outFlist.getField(FldType.getInst())).intValue();


		          }
		          catch (EBufException ebe)
		   {
			    if ( DefaultLog.doLog( 2))
		      	DefaultLog.log( 2,  "PortalConnection.doCancelAuthorization: Cancel Authorization Failed\n" + ebe.toString());
		      // A reply that cannot be parsed gives a failed result with reason 3.
		      return new PortalCancelAuthorizationResult(false,3);
		   }
		   return new PortalCancelAuthorizationResult(retStatus,reason);
		   }

		if ( DefaultLog.doLog( 2))
		      DefaultLog.log( 2,  "PortalConnection.doCancelAuthorization: Cancel Authorization Failed\n");

		// Thrown when the reply had no usable output.
		throw new DeterminateException(0 ,
					7,
				        0 , 0 , 0 , 0,
					getClass().getName() ,
					null, 0, 0, new Date(), 0,
					null, null, 0 );
	}

	
	/**
	 * Posts one request and returns the reply text after the <RESULT> marker, or null if no line
	 * starts with that marker.
	 */
	private String invokeOp(FList inFlist, String opcodeStr) throws IOException
	{
		String output = null;
		
		// System properties are JVM-wide, so these proxy settings reach every HTTP connection in
		// the process; they are set again on each call and never cleared.
		if(m_proxyHostName != null && m_proxyPort != null)
		{
				Properties prop = System.getProperties();
				prop.put("proxySet", "true");
				prop.put("http.proxyHost", m_proxyHostName);
				prop.put("http.proxyPort", m_proxyPort);
		}

   		URL url = new URL (m_connection_str);
          
        HttpURLConnection httpurl = (HttpURLConnection) url.openConnection();
        // setDoOutput must be set before getOutputStream so the request can carry a body.
        httpurl.setRequestMethod("POST");
        httpurl.setDoOutput(true);
        DefaultLog.log(8,"The Connection String is : " + m_connection_str);
        DefaultLog.log(8,"The Input Send is : " + opcodeStr);

        // PrintWriter uses the platform default charset, and println ends the body with a line
        // separator.
        PrintWriter out = new PrintWriter( httpurl.getOutputStream());
        
        
        // opcodeStr starts with &, so the body reads input=<flist>&opcode=CONTENT_AUTHENTICATE and
        // the opcode travels as a second form field. The flist text is URL-encoded as a form
        // value, so its own characters cannot end the field or add others.
        out.println("input=" + URLEncoder.encode(inFlist.asString(), "UTF-8") + opcodeStr);

        // The body is flushed and the stream closed before the response is read.
        out.flush();
        out.close();
        
        // HttpURLConnection.getInputStream throws IOException for HTTP error statuses, which the
        // callers turn into code 27.
        BufferedReader  in = new BufferedReader(new InputStreamReader(httpurl.getInputStream()));
        String inputLine;
        
        // the output flist starts on the line carrying the <RESULT> marker
        while ((inputLine = in.readLine()) != null) { 
        	// Lines before the marker are skipped.
        	if( inputLine.startsWith("<RESULT>") )
        	{
        		// substring(8) drops the eight-character marker, so "<RESULT>0 PIN_FLD_POID"
        		// starts the buffer with "0 PIN_FLD_POID".
        		StringBuffer buf = new StringBuffer(inputLine.substring(8));
        		// getOutput reads the stream to its end, so the loop stops after the first marker.
        		output= getOutput(in, buf);
        		break;
        	}
        	
        }
            
        in.close();
        
        return output;
	}
	
	/**
	 * Appends each remaining line that does not start with </RESULT>, each after a newline; with
	 * buf "a" and lines "b" and "</RESULT>" the result is "a\nb".
	 */
	private String getOutput( BufferedReader   in, StringBuffer buf)throws IOException
	{
		String inputLine;
        
 		while ((inputLine = in.readLine()) != null )
 		{
 			if (!inputLine.startsWith("</RESULT>"))
 			{
 					buf.append("\n");
 					buf.append(inputLine);
 		    }
 		    
    	}

     return buf.toString();
   }
   /**
    * Reads the proxy host and port; both must be given or both left out, and values are trimmed.
    */
   private void loadProperties ( Properties uprops) throws IOException
	{
	 	m_proxyHostName = uprops.getProperty("infranet.proxyHost");
	 	m_proxyPort = uprops.getProperty("infranet.proxyPort");
	 	
	 	// A port without a host, or a host without a port, fails construction.
	 	if(( m_proxyHostName == null) && ( m_proxyPort != null))
	      		throw new IOException("infranet.proxyHost property not found\n");
	    
	    	if(( m_proxyPort == null) && ( m_proxyHostName != null))
	      		throw new IOException("infranet.proxyPort property not found\n");
	      
     		if ( m_proxyHostName != null)
     			m_proxyHostName = m_proxyHostName.trim();
     		if ( m_proxyPort != null)
     			m_proxyPort = m_proxyPort.trim();
	}
	

	/**
	 * Null host and port mean no proxy properties are set.
	 */
	private String m_proxyHostName = null;
   	private String m_proxyPort = null;
   }
