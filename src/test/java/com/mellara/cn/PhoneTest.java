/*
 * Tests Mellara's phone-facing calls on a launched game: the in-game web page, URLs opened outside
 * the game, the avatar chooser's gallery, camera, crop and cancel paths, the login info with its
 * network type and device id, and the version info. Each test drives a public Mellara method. It
 * then checks the screens that method started through started(), and what reached the native layer
 * through calls(). Some tests set proxy system properties, and those are cleared after each test
 * so later tests reach the network directly.
 */
package com.mellara.cn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import device.MediaProvider;

public class PhoneTest extends GameTestBase {
	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void webPageShowsLoadsLinksInsideAndBackClosesIt() {
		// Two pages in turn show that opening again after back builds the frame anew.
		for (String url : new String[] { "https://example.org/one", "https://example.org/two" }) {
			game.openWebview(url);
			assertEquals(2, game.m_webLayout.getChildCount());
			assertSame(game.m_imageView, game.m_webLayout.getChildAt(0));
			assertEquals(R.drawable.bg, shadowOf(game.m_imageView.getDrawable()).getCreatedFromResId());
			assertEquals(R.drawable.btn, shadowOf(game.m_backButton.getBackground()).getCreatedFromResId());
			// The page is the second child of m_topLayout, not of m_webLayout, which holds the
			// image and one other view.
			assertSame(game.m_webView, game.m_topLayout.getChildAt(1));
			WebView page = game.m_webView;
			assertEquals(url, shadowOf(page).getLastLoadedUrl());
			// An ordinary link loads in the same page and the client reports it handled. A tel:
			// link is also reported handled but loads nothing, so the last URL stays url +
			// "/link".
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "/link"));
			assertEquals(url + "/link", shadowOf(page).getLastLoadedUrl());
			assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:10086"));
			assertEquals(url + "/link", shadowOf(page).getLastLoadedUrl());

			game.m_backButton.performClick();
			assertEquals(0, game.m_webLayout.getChildCount());
			assertEquals(0, game.m_topLayout.getChildCount());
		}
		// login360 starts the SDK's login only once a page has been closed (see SdkTest), so this
		// shows the back button did that.
		Mellara.login360();
		assertEquals(1, started().get(0).getIntExtra("function_code", 0));
	}

	@Test
	public void openUrlViewsTheUrlOrTheDefaultPage() {
		Mellara.openUrl("https://example.org/news");
		// null and the empty string both fall back to the same default page; the three views come
		// out oldest first.
		Mellara.openUrl(null);
		Mellara.openUrl("");
		List<Intent> views = started();
		assertEquals(Intent.ACTION_VIEW, views.get(0).getAction());
		assertEquals(Uri.parse("https://example.org/news"), views.get(0).getData());
		assertEquals(Uri.parse("http://www.gamestudio.example/"), views.get(1).getData());
		assertEquals(Uri.parse("http://www.gamestudio.example/"), views.get(2).getData());
	}

	/** callCamera, then the chooser's item picked: the chooser on screen. */
	private UserInfoActivity chooseAvatar(int item) {
		Mellara.callCamera();
		Intent chooserIntent = started().get(0);
		assertEquals(UserInfoActivity.class.getName(), chooserIntent.getComponent().getClassName());
		// callCamera starts UserInfoActivity, and the test builds it by hand because Robolectric
		// does not launch started screens itself.
		UserInfoActivity chooser = Robolectric.buildActivity(UserInfoActivity.class, chooserIntent).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(3, dialog.getListView().getAdapter().getCount());
		dialog.getListView().performItemClick(null, item, item);
		return chooser;
	}

	@Test
	public void galleryPictureIsCroppedSavedAndHandedToTheGameAsBase64() throws Exception {
		UserInfoActivity chooser = chooseAvatar(0);
		Intent pick = started().get(0);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery's answer carries the picked Uri as data, and crop is then started on that
		// same Uri.
		shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = started().get(0);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		// Crop asks for a square 85 x 85 picture returned inside the result ("return-data"), not
		// written to a file.
		assertEquals(1, crop.getIntExtra("aspectX", 0));
		assertEquals(1, crop.getIntExtra("aspectY", 0));
		assertEquals(85, crop.getIntExtra("outputX", 0));
		assertEquals(85, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));

		// The bitmap under "data" is what the chooser saves before finishing.
		shadowOf(chooser).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(85, 85, Bitmap.Config.ARGB_8888)));
		returnToGame(chooser);
		byte[] saved = Files.readAllBytes(new File(chooser.getFilesDir(), "mellara.png").toPath());
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the picture is written as JPEG.
		assertEquals((byte) 0xFF, saved[0]);
		assertEquals((byte) 0xD8, saved[1]);
		List<Object[]> pictures = calls("nativeGetPicSuccess");
		assertEquals(1, pictures.size());
		// The game gets exactly the saved bytes, Base64-encoded, with an empty second argument.
		assertArrayEquals(saved, Base64.decode((String) pictures.get(0)[0], Base64.DEFAULT));
		assertEquals("", pictures.get(0)[1]);
	}

	@Test
	public void cameraPictureOnExternalStorageIsCropped() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		UserInfoActivity chooser = chooseAvatar(1);
		Intent capture = started().get(0);
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		File temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		assertTrue(temp.exists());
		shadowOf(chooser).receiveResult(capture, Activity.RESULT_OK, new Intent());
		Intent crop = started().get(0);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(temp), crop.getData());
	}

	@Test
	public void cancelSendsNothing() {
		// Cancel starts nothing and still finishes the chooser.
		UserInfoActivity chooser = chooseAvatar(2);
		assertTrue(started().isEmpty());
		returnToGame(chooser);

		chooser = chooseAvatar(0);
		// A cancelled gallery pick starts no crop.
		shadowOf(chooser).receiveResult(started().get(0), Activity.RESULT_CANCELED, null);
		assertTrue(started().isEmpty());
		returnToGame(chooser);

		chooser = chooseAvatar(0);
		shadowOf(chooser).receiveResult(started().get(0), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A crop answer without a "data" bitmap is dropped, so none of the three paths reaches the
		// game.
		shadowOf(chooser).receiveResult(started().get(0), Activity.RESULT_OK, new Intent().putExtra("aspectX", 1));
		returnToGame(chooser);
		assertTrue(calls("nativeGetPicSuccess").isEmpty());
	}

	private void activeNetwork(Integer type) {
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null stands for no active network; any other value becomes a connected network of that
		// ConnectivityManager type.
		shadowOf(connectivity).setActiveNetworkInfo(type == null ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	private void proxy(int port) {
		// The default HTTP proxy is pointed at a local port, so the request the login info makes
		// on WiFi goes to a server this test controls.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	private int loginInfoNetType() {
		Mellara.getLoginGameInfo();
		List<Object[]> infos = calls("nativeGetLoginGameInfo");
		// Only the newest call is read, because earlier ones in the same test stay in the record.
		return (Integer) infos.get(infos.size() - 1)[0];
	}

	@Test
	public void loginInfoTellsTheNetworkAndTheDevice() throws Exception {
		// Port 0 lets the system pick a free loopback port. The thread answers each request with
		// an empty 200 until the socket is closed, which makes accept throw and ends the loop.
		ServerSocket probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread answers = new Thread(() -> {
			while (true) {
				try (Socket asked = probe.accept()) {
					asked.getInputStream().read(new byte[4096]);
					asked.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
				} catch (IOException closed) {
					return;
				}
			}
		});
		answers.start();
		try {
			proxy(probe.getLocalPort());
			activeNetwork(ConnectivityManager.TYPE_WIFI);
			Mellara.getLoginGameInfo();
			Object[] info = calls("nativeGetLoginGameInfo").get(0);
			// WiFi with the request answered gives 1, mobile gives 2 and no network gives 0.
			assertEquals(1, info[0]);
			assertEquals(Build.MODEL + "-" + Build.VERSION.RELEASE, info[1]);
			assertEquals(Mellara.getDeviceInfo(game), info[2]);
			activeNetwork(ConnectivityManager.TYPE_MOBILE);
			assertEquals(2, loginInfoNetType());
			activeNetwork(null);
			assertEquals(0, loginInfoNetType());
		} finally {
			// The socket must be closed before join(), since only that ends the answering thread.
			probe.close();
			answers.join();
		}
		int closedPort;
		// A socket opened and closed at once yields a port that is very likely free, so the
		// request is refused and WiFi now reports 0.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		proxy(closedPort);
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		assertEquals(0, loginInfoNetType());
	}

	@Test
	public void deviceIdFallsBackFromTelephonyToMacToAndroidId() {
		TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifi = (WifiManager) game.getSystemService(Context.WIFI_SERVICE);
		WifiInfo connection = ShadowWifiInfo.newInstance();
		shadowOf(connection).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(wifi).setConnectionInfo(connection);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

		// The three sources are set up first and then cleared in turn. A telephony device id wins;
		// without one the WiFi MAC is used; and an empty MAC falls through to ANDROID_ID.
		shadowOf(telephony).setDeviceId("860000000000001");
		assertEquals("860000000000001", Mellara.getDeviceInfo(game));
		shadowOf(telephony).setDeviceId(null);
		assertEquals("0a:1b:2c:3d:4e:5f", Mellara.getDeviceInfo(game));
		shadowOf(connection).setMacAddress("");
		assertEquals("a1b2c3d4e5f60718", Mellara.getDeviceInfo(game));
	}

	@Test
	public void versionInfoComesFromTheManifest() {
		Mellara.getAppInfo();
		Context context = Mellara.STATIC_REF;
		// With STATIC_REF null, getAppInfo still reports, as "", "" and 0. The finally restores it
		// so that later code sees the game.
		Mellara.STATIC_REF = null;
		try {
			Mellara.getAppInfo();
		} finally {
			Mellara.STATIC_REF = context;
		}
		List<Object[]> versions = calls("nativeGetVersionInfo");
		// With the context, the report gives the platform "360", the manifest's versionName "1.0"
		// and versionCode 1.
		assertArrayEquals(new Object[] { "360", "1.0", 1 }, versions.get(0));
		assertArrayEquals(new Object[] { "", "", 0 }, versions.get(1));
	}
}
