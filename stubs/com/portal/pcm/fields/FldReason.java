// Stand-in for the outside library's field FldReason: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldReason.
 */
public class FldReason extends Field
{
	private static final FldReason m_inst = new FldReason();

	/**
	 * @return the one instance of this field
	 */
	public static FldReason getInst()
	{
		return m_inst;
	}
}
