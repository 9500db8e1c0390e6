// Stand-in for the outside library's field FldName: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldName.
 */
public class FldName extends Field
{
	private static final FldName m_inst = new FldName();

	/**
	 * @return the one instance of this field
	 */
	public static FldName getInst()
	{
		return m_inst;
	}
}
