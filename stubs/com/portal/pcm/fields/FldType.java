// Stand-in for the outside library's field FldType: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldType.
 */
public class FldType extends Field
{
	private static final FldType m_inst = new FldType();

	/**
	 * @return the one instance of this field
	 */
	public static FldType getInst()
	{
		return m_inst;
	}
}
