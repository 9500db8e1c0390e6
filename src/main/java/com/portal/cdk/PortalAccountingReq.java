package com.portal.cdk;

import com.portal.pcm.EBufException;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class defines an Accounting request, to
 * be used by clients of the PortalJDK to access
 * accounting operation for usage-scenario-based billing.
 */
public class PortalAccountingReq extends PortalOpRequest {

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
     * @param authorizationId authorization handle
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalAccountingReq(String userid, String cat, String desc,
				String providerid, BigDecimal qty, BigDecimal amt,
				Date req_start_t, Date delivery_t,
				String authorizationId) throws EBufException {

	// The authorization id goes to the base request unchecked. Category, description, provider id
	// and both times must be non-null, but quantity, amount and the authorization id may be null.
	super(userid, authorizationId);

	 // The check runs after super() because Java requires the base call first; the exception is
	 // thrown before any field is set.
	 if ( cat == null ||
                desc == null  ||
                providerid == null ||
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
	// Extended data stays null until the first setExtendedData call, so getExtendedData returns
	// null until a pair is added.
	m_extended_data = null;

    }

   /**
     * Main constructor for this request. It is a version of above constructor
	 * with out authorizationId argument. Call this one if your application does
	 * not use accounting authorization
     * @param userid userid/account id of the identifying the user
     * @param cat category of this usage
     * @param desc textual description for this usage scenario
     * @param providerid opaque string uniquely identifying the content provider
     * @param qty quantity of this scenario
     * @param amt amount charged for this scenario
     * @param req_start_t time when service was requested for this scenario
     * @param delivery_t time when service was delivered for this scenario
     *
     * @exception EBufException error (may be non-determinate) was encountered
     */
    public PortalAccountingReq(String userid, String cat, String desc,
				String providerid, BigDecimal qty, BigDecimal amt,
				Date req_start_t, Date delivery_t)
												throws EBufException {

	// Same rules as the constructor above, with a null authorization id, so getLogString leaves
	// out the trailing authorization field.
	super(userid, null);

	 if ( cat == null ||
                desc == null  ||
                providerid == null ||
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

	/*
	 * Same as above one except with service type
	 */
	public PortalAccountingReq(String userid, String cat, String desc,
				String providerid, BigDecimal qty, BigDecimal amt,
				Date req_start_t, Date delivery_t, String service_type,
				String authorizationId) throws EBufException {

	// The service type goes to the base request, and getLogString writes it as the first field.
	super(userid, authorizationId, service_type);
	 if ( cat == null ||
                desc == null  ||
                providerid == null ||
                req_start_t == null || delivery_t == null  ) {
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
	// The table is created on first use. Hashtable throws NullPointerException on a null name or
	// value, and a repeated name replaces the earlier value.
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
	// Returns the live table, not a copy, or null if no pair was set; changes made through it
	// appear in later log strings.
	return m_extended_data;
    }

    /**
     * Builds one comma-separated record: service type, user id, provider id, category,
     * description, quantity, amount, request time, delivery time, then the authorization id when
     * it is non-null, then each extended name and value. A null quantity or amount is written as
     * -1, so a quantity of 2.5 with no amount gives "...,2.5,-1,...".
     */
    public String getLogString() {
	StringBuffer buf = new StringBuffer(getServiceType());
	buf = buf.append(",").append(getUserId()).append(",").append(m_providerid).append(",");
	buf = buf.append(m_cat).append(",").append(m_desc).append(",");
	if(m_qty!=null)
		buf = buf.append((m_qty).toString()).append(",");
	else
		buf = buf.append("-1").append(",");
	if(m_amount!=null)
		buf = buf.append((m_amount).toString()).append(",");
	else
		buf = buf.append("-1").append(",");
	// Both times are non-null because every constructor rejects null; Date.toString formats them
	// in the default time zone.
	buf = buf.append((m_req_start_t).toString()).append(",");
	buf = buf.append((m_delivery_t).toString());
	if(getAuthorizationId()!=null)
		buf = buf.append(",").append(getAuthorizationId());

	// Pairs are written in Hashtable enumeration order, which need not match the order they were
	// set in.
	if (m_extended_data != null && ! m_extended_data.isEmpty()) {
		Enumeration<String> e = m_extended_data.keys();
		while(e.hasMoreElements()) {
			buf = buf.append(",");
			String name = e.nextElement();
			String value = m_extended_data.get(name);
			buf = buf.append(name).append(",").append(value);
		}
	}
	return buf.toString();
    }

    private Date m_req_start_t;
    private Date m_delivery_t;
    private BigDecimal m_qty;
    private BigDecimal m_amount;
    private Hashtable<String, String> m_extended_data;
    private String m_cat;
    private String m_desc;
    private String m_providerid;

}
