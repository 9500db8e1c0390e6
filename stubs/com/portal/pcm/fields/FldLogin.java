// Stand-in for the outside library's field FldLogin: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldLogin.
 */
public class FldLogin extends Field
{
	private static final FldLogin m_inst = new FldLogin();

	/**
	 * @return the one instance of this field
	 */
	public static FldLogin getInst()
	{
		return m_inst;
	}
}
