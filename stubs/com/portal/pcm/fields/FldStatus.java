// Stand-in for the outside library's field FldStatus: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldStatus.
 */
public class FldStatus extends Field
{
	private static final FldStatus m_inst = new FldStatus();

	/**
	 * @return the one instance of this field
	 */
	public static FldStatus getInst()
	{
		return m_inst;
	}
}
