// Stand-in for the outside library's field FldValue: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldValue.
 */
public class FldValue extends Field
{
	private static final FldValue m_inst = new FldValue();

	/**
	 * @return the one instance of this field
	 */
	public static FldValue getInst()
	{
		return m_inst;
	}
}
