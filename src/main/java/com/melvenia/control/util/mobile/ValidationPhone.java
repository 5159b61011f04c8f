/*
 * Checks whether a phone number string is a valid mobile or landline number and returns it
 * cleaned. validation passes the input to normalizeNumber, which strips spaces, brackets and
 * hyphens, splits off and checks an extension, and drops a leading 86, +86, 12593 or 17951. A bad
 * extension makes it return "false"; anything else goes to parseNumber, which picks a case by
 * length and tests it with isValidMobile.
 */
package com.melvenia.control.util.mobile;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号码合法验证
 */
public class ValidationPhone {
	//分机号码
	private String extPattern = "^[-pPwW](\\d{3,8}|[3-9]\\d|2[1-9])$";
	//电话号码（固话或手机）
	private String mobilePattern = "^0((10|2[^6]|3[13457]\\d|39[^7]|4[23678]\\d|41[^03]|44[^08]|45[^0]|5[13456789]\\d|52[^0]|6[39]\\d|66[^1]|7[0124579]\\d|73[^23]|76[^5]|8[2357]\\d|81[^01459]|88[^1]|89[^09]|9[03459]\\d|91[^0]|97[^8])[23568][1-9](\\d{6}|\\d{5}))|0?1[3458]\\d{9}$";

    /**
     * Compiles the pattern on every call; matches() requires the whole string to fit, not just a
     * part of it.
     */
    private boolean matchesPattern(String str, String pattern) {
    	Pattern p = Pattern.compile(pattern);    
    	Matcher m = p.matcher(str);    
    	return m.matches(); 
    }
    
    /**
     * Returns "" for a null number, because the exception from replace is swallowed and the
     * initial value stands.
     */
    private String normalizeNumber(String number) {
    	String number_return = "";
    	
    	try{
    		number_return = number.replace(" ", "");
    		number_return = number_return.replace("(", "");
    		number_return = number_return.replace(")", "");
    		// Hyphens go, except the last one when 11 or more characters stand before it: that
    		// one marks an extension, e.g. "138-1234-5678-123" becomes "13812345678-123".
    		String head = number_return.substring(0, Math.max(number_return.lastIndexOf("-"), 0)).replace("-", "");
    		number_return = head.length() > 10 ? head + number_return.substring(number_return.lastIndexOf("-")) : number_return.replace("-", "");
    		
    		// A marker counts as an extension only at index 11 or later, so at least 11 characters
    		// stand before it; "13812345678w123" splits at index 11.
    		if(number_return.lastIndexOf("-") > 10 || number_return.lastIndexOf("p") > 10 || 
    				number_return.lastIndexOf("P") > 10 || number_return.lastIndexOf("w") > 10 || 
    				number_return.lastIndexOf("W") > 10){
    			
    			// When several markers lie past index 10, the last W wins, then w, P, p and
    			// finally the hyphen.
    			int ext_index = -1;
    			if(number_return.lastIndexOf("W") > 10){
    				ext_index = number_return.lastIndexOf("W");
    			}else if(number_return.lastIndexOf("w") > 10){
    				ext_index = number_return.lastIndexOf("w");
    			}else if(number_return.lastIndexOf("P") > 10){
    				ext_index = number_return.lastIndexOf("P");
    			}else if(number_return.lastIndexOf("p") > 10){
    				ext_index = number_return.lastIndexOf("p");
    			}else{
    				ext_index = number_return.lastIndexOf("-");
    			}
    			
    			// The checked part keeps its marker: one of - p P w W, then 3 to 8 digits or a
    			// number from 21 to 99, so "-123" passes and "-1" fails.
    			boolean extValidRet = matchesPattern(number_return.substring(ext_index), extPattern);
    			if(!extValidRet){
    				// Returned as the literal because validation tests it with ==, which matches
    				// the same interned literal.
    				return "false";
    			}else{
    				number_return = number_return.substring(0, ext_index);
    			}
    		}
    		
    		// Prefixes come off only when more than 11 characters remain; "8613812345678" becomes
    		// "13812345678".
    		if(number_return!=null&&!number_return.equals("")&&number_return.length()>11&&number_return.substring(0, 2).equals("86")){
    			number_return = number_return.substring(2);
    		}else if(number_return!=null&&!number_return.equals("")&&number_return.length()>11&&number_return.substring(0, 3).equals("+86")){
    			number_return = number_return.substring(3);
    		}else if(number_return!=null&&!number_return.equals("")&&number_return.length()>11&&number_return.substring(0, 5).equals("12593")){
    			number_return = number_return.substring(5);
    		}else if(number_return!=null&&!number_return.equals("")&&number_return.length()>11&&number_return.substring(0, 5).equals("17951")){
    			number_return = number_return.substring(5);
    		}
    		
    	}catch(Exception e){
    		
    	}
    	return number_return;
    }
    
    /**
     * For 12 characters starting with "0", a following "1" means the leading 0 is dropped and the
     * rest is checked as a mobile, so "013812345678" yields ["true", "13812345678"]. Otherwise all
     * 12 are checked. Any other length gives ["false"].
     */
    private List<String> parseNumber(String number){
    	List<String> return_list = new ArrayList<String>();
    	
    	try{
    		if(number.length() == 11){
    			boolean isMobile = isValidMobile(number);
        		
        		if(isMobile){
        			return_list.add("true");
        			return_list.add(number);
        		}else{
        			return_list.add("false");
        		}
        		
    		}else if(number.length() == 12){
    			if(number.substring(0, 1).equals("0")){
    				if(number.substring(1, 2).equals("1")){
    					boolean isMobile = isValidMobile(number.substring(1, number.length()));
    	    			
    	    			if(isMobile){
    	    				return_list.add("true");
    	    				return_list.add(number.substring(1, number.length()));
    	    			}else{
    	    				return_list.add("false");
    	    			}
    				}else{
    					boolean isMobile = isValidMobile(number);
    	        		
    	        		if(isMobile){
    	        			return_list.add("true");
    	        			return_list.add(number);
    	        		}else{
    	        			return_list.add("false");
    	        		}
    				}
				}else{
					return_list.add("false");
				}
    		}else{
    			return_list.add("false");
    		}
    	}catch(Exception e){
    		
    	}
    	
    	return return_list;
    	
    }
    
    /**
     * The regex accepts a landline of 0, an area code, one of 2 3 5 6 8, a nonzero digit and 5 or
     * 6 digits, or a mobile of an optional 0, 1, one of 3 4 5 8 and nine digits.
     */
    private boolean isValidMobile(String mobileNum) {
    	if(mobileNum.length() != 11 && mobileNum.length() != 12){
    		return false;
    	}else{
    		return matchesPattern(mobileNum, mobilePattern);
    	}
    }
    
    /**
     * 验证电话号码合法性
     * @param number
     * @return 首项为true时第二项为去掉其他符号后的号码
     */
    public List<String> validation(String number){
    	// The second item is present only when the first is "true".
    	List<String> return_list = new ArrayList<String>();
    	
    	try{
    		String check_str = this.normalizeNumber(number);
    		
    		if(check_str == "false"){//存在不能识别的分机号
    			return_list.add("false");
    		}else{
    			return_list = this.parseNumber(check_str);
    		}
    		
    	}catch(Exception e){
    		
    	}
    	return return_list;
    }
    
}
