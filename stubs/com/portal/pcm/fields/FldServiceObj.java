// Stand-in for the outside library's field FldServiceObj: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldServiceObj.
 */
public class FldServiceObj extends Field
{
	private static final FldServiceObj m_inst = new FldServiceObj();

	/**
	 * @return the one instance of this field
	 */
	public static FldServiceObj getInst()
	{
		return m_inst;
	}
}
