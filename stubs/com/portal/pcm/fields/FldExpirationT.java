// Stand-in for the outside library's field FldExpirationT: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldExpirationT.
 */
public class FldExpirationT extends Field
{
	private static final FldExpirationT m_inst = new FldExpirationT();

	/**
	 * @return the one instance of this field
	 */
	public static FldExpirationT getInst()
	{
		return m_inst;
	}
}
