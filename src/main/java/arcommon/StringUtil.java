/*
 * Builds a string of one repeated character; for example, 3 and '-' give "---".
 */
package arcommon;

import java.util.Arrays;

public class StringUtil {

	public static String stringWithNumberOfChar(int count, char c) {
		char[] chars = new char[count];
		Arrays.fill(chars, c);
		return new String(chars);
	}

}
