/*
 * Converts text into a flat list of flash timings for playback: 0 means light on, -1 light off,
 * and any positive value a pause in milliseconds. Latin letters, digits, space and a few
 * punctuation marks go through the lookup table directly. Precomposed Hangul syllables are split
 * into jamo by hangulDivide, and typed jamo are handled one at a time, with double and compound
 * jamo sent as two basic jamo. char2morse appends the pulses for one code string, and the callers
 * then overwrite its trailing gap to lengthen the pause between letters or jamo. All results build
 * up in the single instance list time, so a second call on the same instance appends after the
 * first result.
 */
package com.brariro.flashalert;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class MoresCode {
	
	/**
	 * Maps an uppercase letter, digit, punctuation mark, space or basic Hangul jamo to its
	 * dot-dash string; space maps to the marker "s" rather than a code.
	 */
	private HashMap<Character, String> mores;
	private final int on = 0;
	private final int off = -1;
	/**
	 * Durations in milliseconds; word_space works out to 480.
	 */
	private final int dot = 120, dash = 360, inter = 120, letter = 240, word = 600, word_space = dot + dash;
	/**
	 * Output list, returned by reference from mores2time and appended to by every conversion on
	 * this instance.
	 */
	private ArrayList<Integer> time;
	MoresCode(){
		
		time = new ArrayList<Integer>();
		mores = new HashMap<Character, String>();
		//알파벳
		mores.put('A', ".-");
		mores.put('B', "-...");
		mores.put('C', "-.-.");
		mores.put('D', "-..");
		mores.put('E', ".");
		mores.put('F', "..-.");
		mores.put('G', "--.");
		mores.put('H', "....");
		mores.put('I', "..");
		mores.put('J', ".---");
		mores.put('K', "-.-");
		mores.put('L', ".-..");
		mores.put('M', "--");
		mores.put('N', "-.");
		mores.put('O', "---");
		mores.put('P', ".--.");
		mores.put('Q', "--.-");
		mores.put('R', ".-.");
		mores.put('S', "...");
		mores.put('T', "-");
		mores.put('U', "..-");
		mores.put('V', "...-");
		mores.put('W', ".--");
		mores.put('X', "-..-");
		mores.put('Y', "-.--");
		mores.put('Z', "--..");
		
		//숫자
		mores.put('1', ".----");
		mores.put('2', "..---");
		mores.put('3', "...--");
		mores.put('4', "....-");
		mores.put('5', ".....");
		mores.put('6', "-....");
		mores.put('7', "--...");
		mores.put('8', "---..");
		mores.put('9', "----.");
		mores.put('0', "-----");
		
		//공백
		mores.put(' ', "s");
		
		//자음
		mores.put((char)0x3131, ".-..");	//ㄱ
		mores.put((char)0x3134, "..-.");	//ㄴ
		mores.put((char)0x3137, "-...");	//ㄷ
		mores.put((char)0x3139, "...-");	//ㄹ
		mores.put((char)0x3141, "--");		//ㅁ
		mores.put((char)0x3142, ".--");		//ㅂ
		mores.put((char)0x3145, "--.");		//ㅅ
		mores.put((char)0x3147, "-.-");		//ㅇ
		mores.put((char)0x3148, ".--.");	//ㅈ
		mores.put((char)0x314A, "-.-.");	//ㅊ
		mores.put((char)0x314B, "-..-");	//ㅋ
		mores.put((char)0x314C, "--..");	//ㅌ
		mores.put((char)0x314D, "---");		//ㅍ
		mores.put((char)0x314E, ".---");	//ㅎ
		
		//모음
		mores.put((char)0x314F, ".");		//ㅏ
		mores.put((char)0x3151, "..");		//ㅑ
		mores.put((char)0x3153, "-");		//ㅓ
		mores.put((char)0x3155, "...");		//ㅕ
		mores.put((char)0x3157, ".-");		//ㅗ
		mores.put((char)0x315B, "-.");		//ㅛ
		mores.put((char)0x315C, "....");	//ㅜ
		mores.put((char)0x3160, ".-.");		//ㅠ
		mores.put((char)0x3161, "-..");		//ㅡ
		mores.put((char)0x3163, "..-");		//ㅣ
		mores.put((char)0x3154, "-.--");	//ㅔ
		mores.put((char)0x3150, "--.-");	//ㅐ
		
		//기호
		mores.put('.', ".-.-.-");
		mores.put(',', "--..--");
		mores.put('?', "..--..");
		mores.put('/', "-..-.");
		mores.put(':', "---...");
		mores.put('\'',".----.");
		mores.put('-', "-....-");
		mores.put('(', "-.--.");
		mores.put(')', "-.--.-");
		
	}//end constraction();
	/**
	 * Walks the string one char at a time and chooses a branch by character range; the Latin and
	 * punctuation test uses the uppercased copy. Example: "E" makes char2morse add 0,120,-1,120,
	 * the last 120 is swapped for 360, and the closing pair follows, giving 0,120,-1,360,-1,2400.
	 */
	public ArrayList<Integer> mores2time(String str){
		String s = str.toUpperCase();
		String result = "";
		
		for(int i=0; i<str.length(); i++){
			if(	(s.charAt(i) >= 'A' && s.charAt(i) <= 'Z')||
				(s.charAt(i) >= '0' && s.charAt(i) <= '9')||
				(s.charAt(i) == ' ')||
				(s.charAt(i) == '.')||
				(s.charAt(i) == ',')||
				(s.charAt(i) == '?')||
				(s.charAt(i) == '/')||
				(s.charAt(i) == ':')||
				(s.charAt(i) == '\'')||
				(s.charAt(i) == '-')||
				(s.charAt(i) == '(')||
				(s.charAt(i) == ')')	)
			{
				result = mores.get(s.charAt(i));
				// The space marker adds a dark pause of 480 ms instead of pulses.
				if(result.equals("s")){
					time.add(off);
					time.add(word_space);
				}
				else{
					char2morse(result);
					// Replaces the 120 ms gap after the last symbol with 360 ms, so Latin
					// characters are separated by three times the symbol gap.
					time.remove(time.size() - 1);
					time.add(dash);
				}
			}//end if 영문/숫자/특수문자
			else if(s.charAt(i) >= 0xAC00 && s.charAt(i) <= 0xD7A3){//한글 처리
				// The syllable arrives as jamo interleaved with the markers 'c', 'j' and 'e'
				// produced by hangulDivide.
				ArrayList<Character> hangul = hangulDivide(s.charAt(i));
				for(int k=0; k<hangul.size(); k++){
					Log.i("한글분리1", hangul.get(k).toString());
					// Each marker swaps the trailing gap of the jamo just emitted for 240 ms, and
					// the end marker then swaps that for 600 ms. As a result, jamo inside one
					// syllable are split by 240 ms and syllables by 600 ms.
					if(hangul.get(k).charValue() == 'e' || hangul.get(k).charValue() == 'c' || hangul.get(k).charValue() == 'j'){
						if(hangul.get(k).charValue() != 'c' || hangul.get(k).charValue() != 'j'){
							time.remove(time.size() - 1);
							time.add(letter);
						}
						if(hangul.get(k).charValue() == 'e'){
							time.remove(time.size() - 1);
							time.add(word);
						}
					}
					else{
						result = mores.get(hangul.get(k));
						char2morse(result);
					}
				}
			}//end 한글 처리
			else if(s.charAt(i) >= 0x3131 && s.charAt(i) <= 0x314E){//자음 처리
				// Double consonants typed alone are flashed as their single consonant twice, and
				// compound finals as their two consonants, each followed by the 600 ms gap.
				if(s.charAt(i) == 0x3132 || s.charAt(i) == 0x3138 || s.charAt(i) == 0x3143 ||
					s.charAt(i) == 0x3146 || s.charAt(i) == 0x3149 || mores.get(s.charAt(i)) == null)
				{
					// result2 stays null for the five double consonants, so the same single code
					// is emitted twice.
					String result2 = null;
					switch(s.charAt(i)){
						case 0x3132: result = mores.get((char)0x3131); break;
						case 0x3138: result = mores.get((char)0x3137); break;
						case 0x3143: result = mores.get((char)0x3142); break;
						case 0x3146: result = mores.get((char)0x3145); break;
						case 0x3149: result = mores.get((char)0x3148); break;
						case 0x3133: result = mores.get((char)0x3131); result2 = mores.get((char)0x3145); break;	//ㄳ
						case 0x3135: result = mores.get((char)0x3134); result2 = mores.get((char)0x3148); break;	//ㄵ
						case 0x3136: result = mores.get((char)0x3134); result2 = mores.get((char)0x314E); break;	//ㄶ
						case 0x313A: result = mores.get((char)0x3139); result2 = mores.get((char)0x3131); break;	//ㄺ
						case 0x313B: result = mores.get((char)0x3139); result2 = mores.get((char)0x3141); break;	//ㄻ
						case 0x313C: result = mores.get((char)0x3139); result2 = mores.get((char)0x3142); break;	//ㄼ
						case 0x313D: result = mores.get((char)0x3139); result2 = mores.get((char)0x3145); break;	//ㄽ
						case 0x313E: result = mores.get((char)0x3139); result2 = mores.get((char)0x314C); break;	//ㄾ
						case 0x313F: result = mores.get((char)0x3139); result2 = mores.get((char)0x314D); break;	//ㄿ
						case 0x3140: result = mores.get((char)0x3139); result2 = mores.get((char)0x314E); break;	//ㅀ
						case 0x3144: result = mores.get((char)0x3142); result2 = mores.get((char)0x3145); break;	//ㅄ
					}
					char2morse(result);
					time.remove(time.size() - 1);
					time.add(word);
					char2morse(result2 != null ? result2 : result);
					time.remove(time.size() - 1);
					time.add(word);
				}
				else{
					result = mores.get(s.charAt(i));
					char2morse(result);
				}	
			}//end 자음
			else if(s.charAt(i) >= 0x314F && s.charAt(i) <= 0x3163){//모음 처리
				// These nine vowels have no table entry and are sent as two basic vowels, each
				// ending in a 600 ms gap; for example 0x3158 becomes the code for 0x3157 followed
				// by the code for 0x314F.
				if(	s.charAt(i) == 0x3158 ||
					s.charAt(i) == 0x3159 ||
					s.charAt(i) == 0x315A ||
					s.charAt(i) == 0x315D ||
					s.charAt(i) == 0x315E ||
					s.charAt(i) == 0x315F ||
					s.charAt(i) == 0x3162 ||
					s.charAt(i) == 0x3152 ||
					s.charAt(i) == 0x3156)
				{
					result = "";
					String result2 = "";
					switch(s.charAt(i)){
						case 0x3158: result = mores.get((char)0x3157); result2 = mores.get((char)0x314F); break;
						case 0x3159: result = mores.get((char)0x3157); result2 = mores.get((char)0x3150); break;
						case 0x315A: result = mores.get((char)0x3157); result2 = mores.get((char)0x3163); break;
						case 0x315D: result = mores.get((char)0x315C); result2 = mores.get((char)0x3153); break;
						case 0x315E: result = mores.get((char)0x315C); result2 = mores.get((char)0x3154); break;
						case 0x315F: result = mores.get((char)0x315C); result2 = mores.get((char)0x3163); break;
						case 0x3162: result = mores.get((char)0x3161); result2 = mores.get((char)0x3163); break;
						case 0x3152: result = mores.get((char)0x3151); result2 = mores.get((char)0x3163); break;	//ㅒ
						case 0x3156: result = mores.get((char)0x3155); result2 = mores.get((char)0x3163); break;	//ㅖ
					}
					char2morse(result);
					time.remove(time.size() - 1);
					time.add(word);
					char2morse(result2);
					time.remove(time.size() - 1);
					time.add(word);
				}
				else{
					result = mores.get(s.charAt(i));
					char2morse(result);
				}
			}//end 모음 처리
			else{//한글/영문/숫자/자음/모음 이외에 특수문자가 들어올 경우
				// Any other character stops the conversion with a fresh list holding only -100,
				// the error value the caller checks. Entries already added for earlier characters
				// stay in the instance list time.
				ArrayList<Integer> result_Error = new ArrayList<Integer>();
				result_Error.add(-100);
				return result_Error;
			}
		}//end for
		// Closes with light off and a 2400 ms pause, which a looping player shows as the gap
		// before the text repeats. An empty string yields just -1, 2400.
		time.add(off);
		time.add(2400);
		return time;
	}//end mores2time();
	/**
	 * Appends four entries per symbol: on, 120 or 360 ms lit, off, and a 120 ms gap. For ".-" that
	 * is 0,120,-1,120,0,360,-1,120. A character other than '.' or '-' adds on, off and the gap
	 * with no lit duration between them.
	 */
	public void char2morse(String s){
		int i=0;
		for(i=0; i<s.length(); i++){
			time.add(on);
			if(s.charAt(i) == '.')	time.add(dot);
			else if(s.charAt(i) == '-')	time.add(dash);
			time.add(off);
			time.add(inter);
		}
	}
	/*
		유니코드 한글 문자를 초성, 중성, 종성으로 나누어
		모스부호 변환을 위한 자모 목록을 만들어낸다.
		쌍자음, 겹모음, 겹받침은 두 자모로 나누며
		'c'는 초성 끝, 'j'는 중성 끝, 'e'는 글자 끝을 나타낸다.
	*/
	public ArrayList<Character> hangulDivide(char ch) {
	            
	        // 초성, 중성, 종성 리스트. 한글 코드로 순서대로 초, 중, 종성을
	        // 구성하면 char 코드가 된다.
	        char[] CHOSUNG_LIST = {
	                        0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
	                        0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
	                        0x3146, 0x3147, 0x3148, 0x3149, 0x314a,
	                        0x314b, 0x314c, 0x314d, 0x314e
	        };
	        // Medial table in syllable order, 21 entries, indexed by the medial number computed
	        // below.
	        char[] JUNGSUNG_LIST = {
	                        0x314f, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154,
	                        0x3155, 0x3156, 0x3157, 0x3158, 0x3159, 0x315A,
	                        0x315B, 0x315C, 0x315D, 0x315E, 0x315F, 0x3160,
	                        0x3161, 0x3162, 0x3163
	        };
	        // Entry 0 is a space standing for no final; that index is never looked up, because a
	        // final of 0 skips the whole final step below.
	        char[] JONGSUNG_LIST = {
	                        0x0020, 0x3131, 0x3132, 0x3133, 0x3134, 0x3135,
	                        0x3136, 0x3137, 0x3139, 0x313a, 0x313b, 0x313c,
	                        0x313d, 0x313e, 0x313f, 0x3140, 0x3141, 0x3142,
	                        0x3144, 0x3145, 0x3146, 0x3147, 0x3148, 0x314a,
	                        0x314b, 0x314c, 0x314d, 0x314e
	        };
	        // 유니코드 한글 문자 코드 초성 중성 종성 분리
	        int cBase = ch - 0xac00;
	        ArrayList<Character> hangulCode = new ArrayList<Character>();
	        // Each syllable is 0xAC00 + (initial * 21 + medial) * 28 + final. Example: 0xAC01
	        // gives cBase 1, initial 0, medial 0 and final 1, so the result is 0x3131, 'c',
	        // 0x314F, 'j', 0x3131, 'e'.
	        int chosung = cBase / (21 * 28);
	        // Double initials at indexes 1, 4, 8, 10 and 13 are written as their single consonant
	        // twice.
	        switch(chosung){
	        case 1: hangulCode.add((char)0x3131);	hangulCode.add((char)0x3131);	break;
	        case 4: hangulCode.add((char)0x3137);	hangulCode.add((char)0x3137);	break;
	        case 8: hangulCode.add((char)0x3142);	hangulCode.add((char)0x3142);	break;
	        case 10: hangulCode.add((char)0x3145);	hangulCode.add((char)0x3145);	break;
	        case 13: hangulCode.add((char)0x3148);	hangulCode.add((char)0x3148);	break;
	        default: hangulCode.add(CHOSUNG_LIST[chosung]);	break; 
	        }
	        hangulCode.add('c');
	        int jungsung = (cBase - (21 * 28 * chosung)) / 28;
	        // Compound medials are split into two basic vowels with an extra 'j' between them, so
	        // the player inserts a 240 ms gap inside the vowel.
	        switch(jungsung){
	        case 3: hangulCode.add((char)0x3151);	hangulCode.add('j');		hangulCode.add((char)0x3163);	break;
	        case 7: hangulCode.add((char)0x3155);	hangulCode.add('j');		hangulCode.add((char)0x3163);	break;
	        case 9: hangulCode.add((char)0x3157);	hangulCode.add('j');		hangulCode.add((char)0x314f);	break;
	        case 10: hangulCode.add((char)0x3157);	hangulCode.add('j');		hangulCode.add((char)0x3150);	break;
	        case 11: hangulCode.add((char)0x3157);	hangulCode.add('j');		hangulCode.add((char)0x3163);	break;
	        case 14: hangulCode.add((char)0x315C);	hangulCode.add('j');		hangulCode.add((char)0x3153);	break;
	        case 15: hangulCode.add((char)0x315C);	hangulCode.add('j');		hangulCode.add((char)0x3154);	break;
	        case 16: hangulCode.add((char)0x315C);	hangulCode.add('j');		hangulCode.add((char)0x3163);	break;
	        case 19: hangulCode.add((char)0x3161);	hangulCode.add('j');		hangulCode.add((char)0x3163);	break;
	        default: hangulCode.add(JUNGSUNG_LIST[jungsung]);	break; 
	        }
	        hangulCode.add('j');
	        int jongsung = cBase - (21 * 28 * chosung) - (jungsung * 28);
	        // Double and compound finals are split into two consonants with no marker between
	        // them, so only the 120 ms symbol gap separates them.
	        if(jongsung != 0x0000){
	        	switch (jongsung){
	            case 2: hangulCode.add((char)0x3131); hangulCode.add((char)0x3131); break;
	            case 3: hangulCode.add((char)0x3131); hangulCode.add((char)0x3145); break;
	            case 5: hangulCode.add((char)0x3134); hangulCode.add((char)0x3148); break;
	            case 6: hangulCode.add((char)0x3134); hangulCode.add((char)0x314e); break;
	            case 9: hangulCode.add((char)0x3139); hangulCode.add((char)0x3131); break;
	            case 10: hangulCode.add((char)0x3139); hangulCode.add((char)0x3141); break;
	            case 11: hangulCode.add((char)0x3139); hangulCode.add((char)0x3142); break;
	            case 12: hangulCode.add((char)0x3139); hangulCode.add((char)0x3145); break;
	            case 13: hangulCode.add((char)0x3139); hangulCode.add((char)0x314c); break;
	            case 14: hangulCode.add((char)0x3139); hangulCode.add((char)0x314d); break;
	            case 15: hangulCode.add((char)0x3139); hangulCode.add((char)0x314e); break;
	            case 18: hangulCode.add((char)0x3142); hangulCode.add((char)0x3145); break;
	            case 20: hangulCode.add((char)0x3145); hangulCode.add((char)0x3145); break;
	        
	            default: hangulCode.add(JONGSUNG_LIST[jongsung]); break;
	            }
	        }
	        hangulCode.add('e');
	        return hangulCode;
	}
}
