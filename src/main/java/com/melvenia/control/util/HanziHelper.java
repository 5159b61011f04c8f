/*
 * Converts Chinese characters to toneless lowercase pinyin with pinyin4j, using one formatter
 * built once in a static block and shared by all calls, which keeps ü as the Unicode letter.
 */
package com.melvenia.control.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class HanziHelper {
	
	private static HanyuPinyinOutputFormat formatter;
	static{
		formatter = new HanyuPinyinOutputFormat();
		formatter.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		formatter.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		formatter.setCaseType(HanyuPinyinCaseType.LOWERCASE);
	}
	
	public static String char2Pinyin(char character){
		String[] spellArray = null;
		try {
			spellArray = PinyinHelper.toHanyuPinyinStringArray(character, formatter);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		String result = null;
		// Characters with no pinyin, such as Latin letters or digits, pass through unchanged; for
		// a character with several readings, only the first is used.
		if(spellArray==null){
			result = Character.toString(character);
		}
		else{
			result = spellArray[0];
		}
		return result;
	}
	
	public static String words2Pinyin(String words){
		StringBuilder sb = new StringBuilder();
		// Readings are joined with no separator, e.g. "a中" becomes "azhong".
		for(char temp : words.toCharArray()){
			sb.append(char2Pinyin(temp));
		}
		return sb.toString();
	}
}
