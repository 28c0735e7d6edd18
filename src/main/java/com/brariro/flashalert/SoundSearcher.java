/*
 * Substring test whose per-char comparison, matchChar, lets a lone initial consonant stand for a
 * whole syllable.
 */
package com.brariro.flashalert;

/**
 * Finds a search text in a name, where a Hangul consonant typed alone (ㄱ to ㅎ) also matches a
 * syllable that begins with it, so "ㄱㅎ" finds "김현수".
 */
public class SoundSearcher {
	// 초성 순서: 한글 음절 코드의 초성 번호와 같다.
	private static final char[] CHOSUNG_LIST = {
		0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
		0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
		0x3146, 0x3147, 0x3148, 0x3149, 0x314a,
		0x314b, 0x314c, 0x314d, 0x314e
	};

	public static boolean matchString(String value, String search) {
		// An empty search matches at i = 0. A search longer than the value never enters the loop,
		// so the result is false.
		for (int i = 0; i + search.length() <= value.length(); i++) {
			int j = 0;
			while (j < search.length() && matchChar(value.charAt(i + j), search.charAt(j)))
				j++;
			if (j == search.length())
				return true;
		}
		return false;
	}

	private static boolean matchChar(char value, char search) {
		// Syllables start at 0xAC00 in blocks of 21 * 28 = 588 per initial. For example 김 (0xAE40)
		// gives 576 / 588 = 0, the first entry of the table.
		if (search >= 0x3131 && search <= 0x314e && value >= 0xAC00 && value <= 0xD7A3)
			return CHOSUNG_LIST[(value - 0xAC00) / (21 * 28)] == search;
		return value == search;
	}
}
