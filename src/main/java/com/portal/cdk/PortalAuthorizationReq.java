package com.portal.cdk;

import com.portal.pcm.EBufException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Hashtable;

/**
 * This class defines an authorization request, to
 * be used by clients of the PortalJDK to access
 * accounting operation for usage-scenario-based billing.
 * This is the  request to check if the authorization is okay
 * for recording of certain usage. Do not fill in any
 * charging information, just minimum information required to check
 * the credit or account balance.
 */
public class PortalAuthorizationReq extends PortalOpRequest {

    /**
     * Main constructor for this request
     * @param userid userid/account id of the identifying the user
     * @param cat category of this usage
     * @param desc textual description for this usage scenario
     * @param providerid opaque string uniquely identifying the content provider
     * @param qty quantity of this scenario
     * @param amt amount charged for this scenario
     * @param req_start_t time when service was requested for this scenario
     * @param delivery_t time when service was delivered for this scenario
     * @param authorizationId authorization transaction handle
     * @param min_qty Minimum qty of this service usage. Normally used with streaming usage. plugin uses
     * this information to determine if authorization is successful. Some plugin support this service. Normally
     * you send negative qty in the accountingreq to revoke certain accounting.
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalAuthorizationReq(String userid, String cat, String desc,
				String providerid, BigDecimal qty, BigDecimal amt,
				Date req_start_t, Date delivery_t,
				String authorizationId, BigDecimal min_qty) throws EBufException {

	    // Only category, description, provider id and both times must be non-null. Quantity,
	    // amount, minimum quantity and authorization id are stored even when null.
	    super(userid, authorizationId);

	 if ( cat == null || desc == null  || providerid == null ||
                req_start_t == null || delivery_t == null ) {
            throw new EBufException(4, this);
    }

	m_cat = cat;
	m_desc = desc;
	m_providerid = providerid;
	m_req_start_t = req_start_t;
	m_delivery_t = delivery_t;
	m_qty = qty;
	// The minimum quantity is set only by this constructor.
	m_min_qty = min_qty;
	m_amount = amt;
	m_extended_data = null;

    }

	/*
	 * Same as above one except with service type
	 */
	public PortalAuthorizationReq(String userid, String cat, String desc,
				String providerid, BigDecimal qty, BigDecimal amt,
				Date req_start_t, Date delivery_t, String service_type,
				String authorizationId) throws EBufException {

	// This constructor takes no minimum quantity, so getMinimumQty returns null for requests built
	// with it.
	super(userid, authorizationId, service_type);
	 if ( cat == null || desc == null  || providerid == null ||
                req_start_t == null || delivery_t == null ) {
            throw new EBufException(4, this);
		}

	m_cat = cat;
	m_desc = desc;
	m_providerid = providerid;
	m_req_start_t = req_start_t;
	m_delivery_t = delivery_t;
	m_qty = qty;
	m_amount = amt;
	m_extended_data = null;

	}

    /**
     * Retrieves category information
     * @return category
     */
    public String getCategory() {
	return m_cat;
    }

    /**
     * Retrieves description string
     * @return description string
     */
    public String getContentDesc() {
	return m_desc;
    }

    /**
     * Retrieves provider identification
     * @return provider id
     */
    public String getProviderId() {
	return m_providerid;
    }

    /**
     * Retrieves quantity for this scenario
     * @return qty
     */
    public BigDecimal getQty() {
	return m_qty;
    }

	/**
	 * Null unless the first constructor was given a value.
	 */
	public BigDecimal getMinimumQty()
	{
		return m_min_qty;
	}
    /**
     * Retrieves amount charged for this usage
     * @return amount
     */
    public BigDecimal getAmount() {
	return m_amount;
    }

    /**
     * Retrieves the time when service was requested for this scenario
     * @return request start time
     */
    public Date getReqStartTime() {
	return m_req_start_t;
    }

    /**
     * Retrieves the time when service was delivered for this scenario
     * @return delivery time
     */
    public Date getDeliveryTime() {
	return m_delivery_t;
    }


    /**
     * Allows to insert user-defined key/val pairs
     * @param name key for extended data
     * @param value associated data
     */
    public void setExtendedData(String name, String value) {
	// The table is created on first use. A null name or value makes Hashtable throw
	// NullPointerException, and a repeated name replaces the old value.
	if (m_extended_data == null) {
	    m_extended_data = new Hashtable<String, String>();
	}
	m_extended_data.put(name, value);
    }

    /**
     * Retrieves the Hashtable of user-defined key/val pairs
     * @return hashtable
     */
    public Hashtable getExtendedData() {
	// Null until a pair is set; the returned table is the live one, not a copy.
	return m_extended_data;
    }



    private Date m_req_start_t;
    private Date m_delivery_t;
    private BigDecimal m_qty;
	private	BigDecimal	m_min_qty;
    private BigDecimal m_amount;
    private Hashtable<String, String> m_extended_data;
    private String m_cat;
    private String m_desc;
    private String m_providerid;

}
