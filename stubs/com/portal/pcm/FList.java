// Stand-in for the outside library's com.portal.pcm.FList: written from this project's callers.
package com.portal.pcm;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of fields and their values, sent to the server and read back from it.
 *
 * Its text form has one line a field: depth, field name, type and value, e.g.
 * "0 FldLogin STR alice". Strings are URL-encoded, so a value never holds a space, '&amp;', '='
 * or a newline. An array element is a line "depth name ARRAY index" followed by its own fields
 * one depth deeper.
 */
public class FList
{
	private static final int ERR_NOT_FOUND = 13;
	private static final int ERR_BAD_TEXT = 16;

	private final Map<String, Object> m_fields = new LinkedHashMap<String, Object>();

	/**
	 * Sets a field, replacing any value it had.
	 * @param field the field
	 * @param value an Integer, String, BigDecimal, Date or Poid
	 */
	public void set(Field field, Object value)
	{
		m_fields.put(field.getName(), value);
	}

	/**
	 * Sets one element of an array field.
	 * @param field the array field
	 * @param index the element's index
	 * @param element the element's fields
	 */
	public void setElement(Field field, int index, FList element)
	{
		SparseArray array = (SparseArray) m_fields.get(field.getName());
		if (array == null) {
			array = new SparseArray();
			m_fields.put(field.getName(), array);
		}
		array.m_elements.put(index, element);
	}

	/**
	 * @param field the field
	 * @return the field's value; a SparseArray for an array field
	 * @throws EBufException when the field is absent
	 */
	public Object getField(Field field) throws EBufException
	{
		if (!m_fields.containsKey(field.getName()))
			throw new EBufException(EBufException.LOC_CLIENT, ERR_NOT_FOUND, "no field " + field.getName());
		return m_fields.get(field.getName());
	}

	/**
	 * @param field the field
	 * @return true when the field is set
	 */
	public boolean hasField(Field field)
	{
		return m_fields.containsKey(field.getName());
	}

	/**
	 * @return the text form, which createFromString reads back
	 */
	public String asString()
	{
		StringBuilder buf = new StringBuilder();
		write(buf, 0);
		return buf.toString();
	}

	/**
	 * Reads the text form that asString writes. Blank lines are skipped.
	 * @param text the text form
	 * @return the FList it holds
	 * @throws EBufException when the text cannot be read
	 */
	public static FList createFromString(String text) throws EBufException
	{
		String[] lines = text.lines().filter(line -> !line.isBlank()).toArray(String[]::new);
		int[] next = { 0 };
		try {
			FList flist = read(lines, next, 0);
			if (next[0] == lines.length)
				return flist;
		} catch (RuntimeException e) {
			// a missing part, a bad number or an unknown type
		}
		throw new EBufException(EBufException.LOC_CLIENT, ERR_BAD_TEXT, "cannot read flist line " + (next[0] + 1));
	}

	private void write(StringBuilder buf, int depth)
	{
		for (Map.Entry<String, Object> entry : m_fields.entrySet()) {
			String head = depth + " " + entry.getKey() + " ";
			Object value = entry.getValue();
			if (value instanceof SparseArray) {
				for (Map.Entry<Integer, FList> element : ((SparseArray) value).m_elements.entrySet()) {
					buf.append(head).append("ARRAY ").append(element.getKey()).append('\n');
					element.getValue().write(buf, depth + 1);
				}
			} else if (value instanceof Integer) {
				buf.append(head).append("INT ").append(value).append('\n');
			} else if (value instanceof BigDecimal) {
				buf.append(head).append("DEC ").append(value).append('\n');
			} else if (value instanceof Date) {
				buf.append(head).append("TIME ").append(((Date) value).getTime()).append('\n');
			} else if (value instanceof Poid) {
				Poid poid = (Poid) value;
				buf.append(head).append("POID ").append(poid.m_db).append(' ').append(poid.m_id)
					.append(' ').append(encode(poid.m_type)).append('\n');
			} else {
				buf.append(head).append("STR ").append(encode((String) value)).append('\n');
			}
		}
	}

	private static FList read(String[] lines, int[] next, int depth)
	{
		FList flist = new FList();
		while (next[0] < lines.length) {
			String[] part = lines[next[0]].split(" ", 4);
			int lineDepth = Integer.parseInt(part[0]);
			if (lineDepth < depth)
				break;
			if (lineDepth > depth)
				throw new IllegalArgumentException("too deep");
			String name = part[1];
			String value = part.length > 3 ? part[3] : "";
			next[0]++;
			switch (part[2]) {
			case "ARRAY":
				SparseArray array = (SparseArray) flist.m_fields.computeIfAbsent(name, key -> new SparseArray());
				array.m_elements.put(Integer.valueOf(value), read(lines, next, depth + 1));
				break;
			case "INT":
				flist.m_fields.put(name, Integer.valueOf(value));
				break;
			case "DEC":
				flist.m_fields.put(name, new BigDecimal(value));
				break;
			case "TIME":
				flist.m_fields.put(name, new Date(Long.parseLong(value)));
				break;
			case "POID":
				String[] poid = value.split(" ");
				flist.m_fields.put(name, new Poid(Long.parseLong(poid[0]), Long.parseLong(poid[1]), decode(poid[2])));
				break;
			case "STR":
				flist.m_fields.put(name, decode(value));
				break;
			default:
				throw new IllegalArgumentException("unknown type " + part[2]);
			}
		}
		return flist;
	}

	private static String encode(String text)
	{
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	private static String decode(String text)
	{
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}
}
