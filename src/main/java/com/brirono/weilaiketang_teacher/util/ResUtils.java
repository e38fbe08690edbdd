package com.brirono.weilaiketang_teacher.util;

public class ResUtils {
	/**
	 * Get the string in strings.xml
	 */
	
	public static String getStringRes(int res) {
		return AppContext.getContext().getResources().getString(res);
	}
	
	
}
