// Stand-in for the outside library's field FldAmount: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldAmount.
 */
public class FldAmount extends Field
{
	private static final FldAmount m_inst = new FldAmount();

	/**
	 * @return the one instance of this field
	 */
	public static FldAmount getInst()
	{
		return m_inst;
	}
}
