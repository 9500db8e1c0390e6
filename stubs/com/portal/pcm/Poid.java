// Stand-in for the outside library's com.portal.pcm.Poid: written from this project's callers.
package com.portal.pcm;

/**
 * Names an object on the server: database number, object id and type.
 */
public class Poid
{
	final long m_db;
	final long m_id;
	final String m_type;

	/**
	 * @param db database number
	 * @param id object id, -1 for none
	 * @param type object type, e.g. /service/content
	 */
	public Poid(long db, long id, String type)
	{
		m_db = db;
		m_id = id;
		m_type = type;
	}
}
