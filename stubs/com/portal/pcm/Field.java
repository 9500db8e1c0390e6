// Stand-in for the outside library's field base class: written from this project's callers.
package com.portal.pcm;

/**
 * A field of an FList, named after its class (FldLogin, FldStatus, ...).
 */
public abstract class Field
{
	/**
	 * @return the field's name
	 */
	public String getName()
	{
		return getClass().getSimpleName();
	}
}
