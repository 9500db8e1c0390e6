// Stand-in for the outside library's field FldContentProvider: written from this project's callers.
package com.portal.pcm.fields;

import com.portal.pcm.Field;

/**
 * The field FldContentProvider.
 */
public class FldContentProvider extends Field
{
	private static final FldContentProvider m_inst = new FldContentProvider();

	/**
	 * @return the one instance of this field
	 */
	public static FldContentProvider getInst()
	{
		return m_inst;
	}
}
