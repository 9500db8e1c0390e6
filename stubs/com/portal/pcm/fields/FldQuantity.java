// Stand-in for the outside library's field FldQuantity: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldQuantity.
 */
public class FldQuantity extends Field
{
	private static final FldQuantity m_inst = new FldQuantity();

	/**
	 * @return the one instance of this field
	 */
	public static FldQuantity getInst()
	{
		return m_inst;
	}
}
