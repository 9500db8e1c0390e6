// Stand-in for the outside library's field FldResult: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldResult.
 */
public class FldResult extends Field
{
	private static final FldResult m_inst = new FldResult();

	/**
	 * @return the one instance of this field
	 */
	public static FldResult getInst()
	{
		return m_inst;
	}
}
