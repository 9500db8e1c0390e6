// Stand-in for the outside library's field FldExtendedData: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldExtendedData.
 */
public class FldExtendedData extends Field
{
	private static final FldExtendedData m_inst = new FldExtendedData();

	/**
	 * @return the one instance of this field
	 */
	public static FldExtendedData getInst()
	{
		return m_inst;
	}
}
