// Stand-in for the outside library's com.portal.pcm.SparseArray: written from this project's callers.
package com.portal.pcm;

import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeMap;

/**
 * The elements of an array field, each an FList under its own index.
 */
public class SparseArray
{
	final TreeMap<Integer, FList> m_elements = new TreeMap<Integer, FList>();

	/**
	 * @return the elements in index order
	 */
	public Enumeration getValueEnumerator()
	{
		return Collections.enumeration(m_elements.values());
	}
}
