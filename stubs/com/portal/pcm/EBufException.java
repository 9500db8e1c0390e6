// Stand-in for the outside library's com.portal.pcm.EBufException: written from this project's callers.
package com.portal.pcm;

/**
 * Checked error with an error number and the location where it arose.
 */
public class EBufException extends Exception
{
	/** Raised in the client's own code. */
	public static final int LOC_CLIENT = 0;
	/** Raised by the connection to the server: refused, broken or closed. */
	public static final int LOC_PCP = 1;
	/** Answered as an error by the server. */
	public static final int LOC_SERVER = 2;

	private static final String[] m_locationNames = { "CLIENT", "PCP", "SERVER" };

	private final int m_location;

	/**
	 * An error raised in the client's own code.
	 * @param error error number
	 * @param source the object that raised it
	 */
	public EBufException(int error, Object source)
	{
		this(LOC_CLIENT, error, source.getClass().getName());
	}

	/**
	 * An error with its location and a message.
	 * @param location one of the LOC_ numbers
	 * @param error error number
	 * @param message what went wrong
	 */
	public EBufException(int location, int error, String message)
	{
		super("error " + error + " at " + m_locationNames[location] + ": " + message);
		m_location = location;
	}

	/**
	 * @return the location number
	 */
	public int getLocation()
	{
		return m_location;
	}

	/**
	 * @return the location's name, e.g. "PCP"
	 */
	public String getLocationString()
	{
		return m_locationNames[m_location];
	}
}
