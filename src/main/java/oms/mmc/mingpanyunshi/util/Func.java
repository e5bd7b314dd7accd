/*
 * Small static helpers: naming a request after its calling method, hiding the soft keyboard,
 * choosing traditional Chinese and checking a mobile number.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Func
{
	/**
	 * Returns the method name of the frame right after the first frame named getStackTrace. Fed
	 * with Thread.currentThread().getStackTrace() from inside getYunShi, that frame is getYunShi.
	 * Returns "" when there is no such frame or it is the last one.
	 */
	public static String createTag(StackTraceElement[] sts)
	{
		boolean isStartGet = false;
		for (StackTraceElement st : sts)
		{
			if(isStartGet)
			{
				return st.getMethodName();
			}
			
			if(st.getMethodName().equals("getStackTrace"))
			{
				isStartGet = true;
			}
		}
		return "";
	}

	public static void hideSoftKeyboard(View someView)
	{
		if (someView != null)
		{
			try
			{
				InputMethodManager imm = (InputMethodManager) someView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(someView.getWindowToken(), 0);
			} catch (Exception ex)
			{

				ex.printStackTrace();
			}
		}
	}

	public static boolean isFanti(Context context)
	{
		// True when the default locale's country isn't CN (for example TW or an empty country), or
		// when the channel equals one fixed channel name.
		return !Locale.getDefault().getCountry().equalsIgnoreCase("CN") || "lingjimiaosuan_gm".equals(PackageUtil.getChannel(context));
	}

	// 判断手机号码合法性
	public static boolean isMobileNO(String mobile)
	{
		// Only 11-digit strings starting with 13, 14, 15, 17 or 18 pass. For example, 13812345678
		// matches and 16012345678 doesn't.
		if(mobile == null || mobile.length() != 11)return false;

		String reg = "(13|15|18|17|14)[0-9]{9}";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}
}
