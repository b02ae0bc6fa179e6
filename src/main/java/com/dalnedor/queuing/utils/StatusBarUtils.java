/*
 * Sets the activity's status bar colour and icon style. Each method does nothing on Android
 * versions below the API level it checks.
 */
package com.dalnedor.queuing.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

	public static void setWhiteStatus(Activity activity) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			//6.0以下无效
			return;
		}
		//设置白底黑字（只有这两种颜色）
		activity.getWindow().setStatusBarColor(Color.WHITE);
		// This flag needs API 23, which is why the method returns early on older versions.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//黑色字体
	}

	/**
	 * 修改状态栏，背景颜色、字体颜色
	 */
	public static void setStatusColor(Activity activity, int colorId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.setStatusBarColor(ContextCompat.getColor(activity, colorId));
			// SYSTEM_UI_FLAG_VISIBLE replaces all visibility flags, which also clears a
			// light-status-bar flag set by setWhiteStatus.
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
	}
}
