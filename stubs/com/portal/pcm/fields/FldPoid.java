// Stand-in for the outside library's field FldPoid: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldPoid.
 */
public class FldPoid extends Field
{
	private static final FldPoid m_inst = new FldPoid();

	/**
	 * @return the one instance of this field
	 */
	public static FldPoid getInst()
	{
		return m_inst;
	}
}
