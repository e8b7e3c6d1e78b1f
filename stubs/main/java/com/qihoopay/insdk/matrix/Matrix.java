// Stand-in for the payment and sign-in SDK (a sign-in and billing service), which can't be had here.
// invokeActivity and execute start the SDK's screen with the given intent, then answer the callback
// by its function_code: login (1) with a fresh authorization code, pay (2) unpaid, anything else
// (settings, 20) with an empty answer. Only a test's own call makes login refuse or sets another
// pay result code.
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {
	private static final int FUNCTION_LOGIN = 1;
	private static final int FUNCTION_PAY = 2;
	private static final int UNPAID = -1;
	private static boolean initialized = false;
	private static boolean loginRefused = false;
	private static int payResultCode = UNPAID;

	public static void init(Activity activity, boolean isLandscape, IDispatcherCallback callback) {
		initialized = true;
	}

	public static void destroy(Context context) {
		initialized = false;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void refuseLogin(boolean refused) {
		loginRefused = refused;
	}

	public static void setPayResultCode(int resultCode) {
		payResultCode = resultCode;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		context.startActivity(intent);
		callback.onFinished(answer(intent.getIntExtra("function_code", 0)));
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	private static String answer(int functionCode) {
		try {
			switch (functionCode) {
			case FUNCTION_LOGIN:
				if (loginRefused) {
					return new JSONObject().put("errno", 1).put("errmsg", "login refused").toString();
				}
				String code = UUID.randomUUID().toString().replace("-", "");
				return new JSONObject().put("errno", 0).put("data", new JSONObject().put("code", code)).toString();
			case FUNCTION_PAY:
				return new JSONObject().put("error_code", payResultCode).put("error_msg", payResultCode == UNPAID ? "unpaid" : "").toString();
			default:
				return "";
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
