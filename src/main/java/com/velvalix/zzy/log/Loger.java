/*
 * Forwards error and info messages to android.util.Log only while the static
 * MyApplication.logSwitch flag is true.
 */
package com.velvalix.zzy.log;

import android.util.Log;

import com.velvalix.zzy.MyApplication;

/**
 * 打印信息
 */
public class Loger
{

	public static void e(String tag, String msg)
	{
		if (MyApplication.logSwitch)
		{
			Log.e(tag, msg);
		}
	}
	public static void i(String tag, String msg)
	{
		if (MyApplication.logSwitch)
		{
			Log.i(tag, msg);
		}
	}

}
