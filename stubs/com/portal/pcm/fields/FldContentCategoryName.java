// Stand-in for the outside library's field FldContentCategoryName: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldContentCategoryName.
 */
public class FldContentCategoryName extends Field
{
	private static final FldContentCategoryName m_inst = new FldContentCategoryName();

	/**
	 * @return the one instance of this field
	 */
	public static FldContentCategoryName getInst()
	{
		return m_inst;
	}
}
