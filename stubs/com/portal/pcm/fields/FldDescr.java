// Stand-in for the outside library's field FldDescr: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldDescr.
 */
public class FldDescr extends Field
{
	private static final FldDescr m_inst = new FldDescr();

	/**
	 * @return the one instance of this field
	 */
	public static FldDescr getInst()
	{
		return m_inst;
	}
}
