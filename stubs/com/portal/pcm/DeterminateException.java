// Stand-in for the outside library's com.portal.pcm.DeterminateException: written from this project's callers.
package com.portal.pcm;

import java.util.Date;

/**
 * An error whose outcome is known: the operation did not take place.
 */
public class DeterminateException extends EBufException
{
	/**
	 * The constructor that the connections call. Only the location, error number and message are
	 * kept; the other detail numbers and objects are taken and dropped.
	 * @param location one of EBufException's LOC_ numbers
	 * @param error error number
	 * @param message what went wrong
	 */
	public DeterminateException(int location, int error, int detail1, int detail2, int detail3,
			int detail4, String message, Object object1, int detail5, int detail6, Date time,
			int detail7, Object object2, Object object3, int detail8)
	{
		super(location, error, message);
	}
}
