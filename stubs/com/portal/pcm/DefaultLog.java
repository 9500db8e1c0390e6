// Stand-in for the outside library's com.portal.pcm.DefaultLog: written from this project's callers.
package com.portal.pcm;

/**
 * Level-filtered logging to standard error. Levels 2 and below are written, the rest dropped.
 */
public class DefaultLog
{
	private static final int m_maxLevel = 2;

	/**
	 * Tells whether a message of this level would be written.
	 * @param level message level; lower is more severe
	 * @return true when the level is written
	 */
	public static boolean doLog(int level)
	{
		return level <= m_maxLevel;
	}

	/**
	 * Writes the text to standard error when doLog lets its level through.
	 * @param level message level
	 * @param text message
	 */
	public static void log(int level, String text)
	{
		if (doLog(level))
			System.err.println(text);
	}
}
