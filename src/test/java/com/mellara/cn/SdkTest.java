package com.mellara.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.util.List;

import org.junit.After;
import org.junit.Test;

public class SdkTest extends GameTestBase {
	@After
	public void sdkAnswersAsItComes() {
		Matrix.refuseLogin(false);
		Matrix.setPayResultCode(-1);
	}

	private void closeAWebPage() {
		// Opening and closing a page is what login360 waits for before it starts anything.
		game.openWebview("https://example.org/");
		game.m_backButton.performClick();
	}

	@Test
	public void loginOpensOnceAWebPageWasClosedAndHandsEachCodeToTheGame() {
		Mellara.login360();
		assertTrue(started().isEmpty());
		assertTrue(calls("nativeLoginSdkSuccess").isEmpty());

		closeAWebPage();
		Mellara.login360();
		List<Intent> screens = started();
		// A successful login starts two screens: login (function_code 1) and then settings (20).
		assertEquals(2, screens.size());
		Intent login = screens.get(0);
		assertEquals(ContainerActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("function_code", 0));
		assertEquals("code", login.getStringExtra("response_type"));
		assertTrue(login.getBooleanExtra("login_bg_transparent", false));
		assertEquals(20, screens.get(1).getIntExtra("function_code", 0));
		Mellara.login360();
		assertEquals(2, started().size());

		List<Object[]> logins = calls("nativeLoginSdkSuccess");
		assertEquals(2, logins.size());
		// The first argument, the game token extra, arrives empty.
		assertEquals("", logins.get(0)[0]);
		assertTrue(((String) logins.get(0)[1]).length() > 0);
		assertNotEquals(logins.get(0)[1], logins.get(1)[1]);
	}

	@Test
	public void refusedLoginReachesNothing() {
		closeAWebPage();
		// A refused login still opens the login screen, but it opens no settings screen and makes
		// no call into the game.
		Matrix.refuseLogin(true);
		Mellara.login360();
		List<Intent> screens = started();
		assertEquals(1, screens.size());
		assertEquals(1, screens.get(0).getIntExtra("function_code", 0));
		assertTrue(calls("nativeLoginSdkSuccess").isEmpty());
	}

	@Test
	public void eachPayScreenCarriesItsOwnOrderAndUnpaidReachesNothing() {
		// Each row gives, in order, the product name, product id, amount, user id, access token,
		// order id, qihoo user id and notify URI.
		String[][] orders = {
				{ "Gold", "g1", "600", "u1", "token1", "o1", "q1", "https://game.example/pay" },
				{ "Gems", "g2", "100", "u2", "token2", "o2", "q2", "https://game.example/pay2" } };
		for (String[] order : orders) {
			Mellara.setpayinfo(order[0], order[1], order[2], order[3], order[4], order[5], order[6], order[7]);
			List<Intent> screens = started();
			assertEquals(1, screens.size());
			Bundle pay = screens.get(0).getExtras();
			assertEquals(2, pay.getInt("function_code"));
			assertEquals(order[0], pay.getString("product_name"));
			assertEquals(order[1], pay.getString("product_id"));
			assertEquals(order[2], pay.getString("amount"));
			assertEquals(order[3], pay.getString("app_user_id"));
			// The same user id fills both app_user_id and app_user_name.
			assertEquals(order[3], pay.getString("app_user_name"));
			assertEquals(order[4], pay.getString("access_token"));
			assertEquals(order[5], pay.getString("app_order_id"));
			assertEquals(order[6], pay.getString("qihoo_user_id"));
			assertEquals(order[7], pay.getString("notify_uri"));
			// rate, app_name and pay_type_default are fixed and are not taken from the call.
			assertEquals("1", pay.getString("rate"));
			assertEquals("超市大赢家", pay.getString("app_name"));
			assertEquals("", pay.getString("pay_type_default"));
		}
		assertTrue(calls("nativepaySdkSuccess").isEmpty());
	}

	@Test
	public void payResultCodesReachTheGameByTheRule() {
		// Of these codes, only 0 (as success) and 4009911 (as failure) reach the game; -1, -2 and
		// 1 reach nothing.
		int[] codes = { 0, -1, -2, 1, 4009911 };
		for (int code : codes) {
			Matrix.setPayResultCode(code);
			Mellara.setpayinfo("Gold", "g1", "600", "u1", "token1", "o1", "q1", "https://game.example/pay");
		}
		List<Object[]> results = calls("nativepaySdkSuccess");
		assertEquals(2, results.size());
		assertEquals(0, results.get(0)[0]);
		assertEquals("支付成功", results.get(0)[1]);
		assertEquals(4009911, results.get(1)[0]);
		assertEquals("支付失败", results.get(1)[1]);
	}
}
