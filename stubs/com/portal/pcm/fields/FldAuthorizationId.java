// Stand-in for the outside library's field FldAuthorizationId: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldAuthorizationId.
 */
public class FldAuthorizationId extends Field
{
	private static final FldAuthorizationId m_inst = new FldAuthorizationId();

	/**
	 * @return the one instance of this field
	 */
	public static FldAuthorizationId getInst()
	{
		return m_inst;
	}
}
