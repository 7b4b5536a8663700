/*
 * Registers the app id with the WeChat API each time this receiver gets a broadcast; the intent's
 * contents are ignored.
 */
package com.galremex.czTrip.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 将该app注册到微信
		WXAPIFactory.createWXAPI(context,null).registerApp("YOUR_WECHAT_APP_ID");
	}
	
}
