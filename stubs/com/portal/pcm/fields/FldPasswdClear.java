// Stand-in for the outside library's field FldPasswdClear: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldPasswdClear.
 */
public class FldPasswdClear extends Field
{
	private static final FldPasswdClear m_inst = new FldPasswdClear();

	/**
	 * @return the one instance of this field
	 */
	public static FldPasswdClear getInst()
	{
		return m_inst;
	}
}
