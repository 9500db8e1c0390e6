// Stand-in for the outside library's field FldEndT: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldEndT.
 */
public class FldEndT extends Field
{
	private static final FldEndT m_inst = new FldEndT();

	/**
	 * @return the one instance of this field
	 */
	public static FldEndT getInst()
	{
		return m_inst;
	}
}
