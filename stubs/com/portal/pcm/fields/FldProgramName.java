// Stand-in for the outside library's field FldProgramName: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldProgramName.
 */
public class FldProgramName extends Field
{
	private static final FldProgramName m_inst = new FldProgramName();

	/**
	 * @return the one instance of this field
	 */
	public static FldProgramName getInst()
	{
		return m_inst;
	}
}
