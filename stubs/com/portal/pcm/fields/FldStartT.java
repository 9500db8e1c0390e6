// Stand-in for the outside library's field FldStartT: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldStartT.
 */
public class FldStartT extends Field
{
	private static final FldStartT m_inst = new FldStartT();

	/**
	 * @return the one instance of this field
	 */
	public static FldStartT getInst()
	{
		return m_inst;
	}
}
