// Stand-in for the outside library's field FldMinimum: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldMinimum.
 */
public class FldMinimum extends Field
{
	private static final FldMinimum m_inst = new FldMinimum();

	/**
	 * @return the one instance of this field
	 */
	public static FldMinimum getInst()
	{
		return m_inst;
	}
}
