// Stand-in for the outside library's field FldPasswd: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldPasswd.
 */
public class FldPasswd extends Field
{
	private static final FldPasswd m_inst = new FldPasswd();

	/**
	 * @return the one instance of this field
	 */
	public static FldPasswd getInst()
	{
		return m_inst;
	}
}
