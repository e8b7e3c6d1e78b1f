/*
 * Runs the game once as a scripted session and prints what happens, for a person to read; it
 * asserts nothing. run() first prints the start state. For each call it then performs the call,
 * lets the main looper run what was posted, answers every started screen until none are left, and
 * prints what the web frame holds. The avatar field carries the chooser from the moment it starts
 * to the moment its result goes back to the game.
 */
package com.mellara.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoopay.insdk.matrix.Matrix;

import device.MediaProvider;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start (see README.md): runs the game in Robolectric as a phone would. BWApplication comes up
 * from the manifest, then the manifest's launcher. The calls in -Dcalls, separated by ";", are made
 * in turn, as the game's native layer and the phone's user make them:
 * - a public method of Mellara with its arguments, e.g. "openWebview https://example.org/", where
 *   the words null and "" stand for a null and an empty argument;
 * - "back" clicks the web page's back button, "link URL" follows a link in the page, and
 *   "choose N" picks item N of the chooser on screen.
 * The phone's gallery, camera and crop answer at once with a picture; every screen started is
 * printed, and the cocos2dcpp stand-in prints what reaches the game. Then the game is closed.
 */
public class Start extends GameTestBase {
	/**
	 * This is set when UserInfoActivity starts and cleared once its result has been handed back.
	 * The gallery, camera and crop answers all go to it, so they need it to be set.
	 */
	private ActivityController<UserInfoActivity> avatar;

	@Test
	public void run() throws Exception {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		System.out.println("launcher: " + game.getIntent().getComponent().getClassName());
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) game.m_webLayout.getLayoutParams();
		System.out.println("content: " + content.getChildAt(0).getClass().getSimpleName() + ", web frame "
				+ frame.width + " x " + frame.height + " gravity " + frame.gravity + " on a display of "
				+ game.getWindowManager().getDefaultDisplay().getWidth() + " x "
				+ game.getWindowManager().getDefaultDisplay().getHeight() + "; SDK initialised: " + Matrix.isInitialized());
		// A missing or empty -Dcalls gives one empty word, which the length check skips; likewise
		// "a;;b" runs only a and b.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].length() > 0) {
				System.out.println("> " + call.trim());
				String[] args = Arrays.copyOfRange(words, 1, words.length);
				for (int i = 0; i < args.length; i++) {
					// A word that is exactly null becomes null, and one that is exactly "" becomes
					// empty. Arguments containing spaces can't be written, since words are split
					// on whitespace.
					args[i] = args[i].equals("null") ? null : args[i].equals("\"\"") ? "" : args[i];
				}
				perform(words[0], args);
				// Idling runs anything the call posted to the main thread before the started
				// screens are read.
				shadowOf(Looper.getMainLooper()).idle();
				answerStartedScreens();
				System.out.println("web frame holds " + game.m_webLayout.getChildCount() + " views"
						+ (game.m_webLayout.getChildCount() == 0 ? "" : ", page " + shadowOf(game.m_webView).getLastLoadedUrl()));
			}
		}
		controller.destroy();
		System.out.println("closed; SDK initialised: " + Matrix.isInitialized());
	}

	private void perform(String name, String[] args) throws Exception {
		if (name.equals("back")) {
			game.m_backButton.performClick();
		} else if (name.equals("link")) {
			shadowOf(game.m_webView).getWebViewClient().shouldOverrideUrlLoading(game.m_webView, args[0]);
		} else if (name.equals("choose")) {
			AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			int item = Integer.parseInt(args[0]);
			// The item is passed as both the position and the id.
			chooser.getListView().performItemClick(null, item, item);
		} else {
			// getMethods also lists Activity's public methods. The first method with this name
			// whose parameters are all String and match the number of words is used. Methods
			// taking other types can't be reached and end in the exception.
			for (Method method : Mellara.class.getMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length
						&& Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
					// Static methods are invoked with no target. Void methods give null, so only
					// real return values are printed.
					Object answer = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : game, (Object[]) args);
					if (answer != null) {
						System.out.println("= " + answer);
					}
					return;
				}
			}
			throw new IllegalArgumentException("no call " + name + " with " + args.length + " arguments");
		}
	}

	/** Prints a started screen; opens the avatar chooser and answers for the phone's own apps. */
	private void answer(Intent intent) {
		System.out.println("started: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
		// UserInfoActivity screens are built and kept, and the phone's three apps are answered by
		// action. Any other screen, such as the SDK's or a URL view, is only printed.
		if (intent.getComponent() != null && intent.getComponent().getClassName().equals(UserInfoActivity.class.getName())) {
			avatar = Robolectric.buildActivity(UserInfoActivity.class, intent).setup();
		} else if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
			shadowOf(avatar.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		} else if ("android.media.action.IMAGE_CAPTURE".equals(intent.getAction())) {
			shadowOf(avatar.get()).receiveResult(intent, Activity.RESULT_OK, new Intent());
		} else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
			Bitmap picture = Bitmap.createBitmap(85, 85, Bitmap.Config.ARGB_8888);
			picture.eraseColor(Color.rgb(0x30, 0x90, 0xF0));
			shadowOf(avatar.get()).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
		}
	}

	/** Answers the screens started, oldest first, then hands a finished chooser's result to the game. */
	private void answerStartedScreens() {
		List<Intent> screens;
		// Answers can start further screens (the gallery's answer starts crop), so this loops
		// until a look finds none.
		while (!(screens = started()).isEmpty()) {
			for (Intent screen : screens) {
				answer(screen);
			}
		}
		// This runs only once no screens are left: the chooser finishes after the crop answer or a
		// cancel, and its result goes to the game once.
		if (avatar != null && avatar.get().isFinishing()) {
			returnToGame(avatar.get());
			avatar = null;
		}
	}
}
