/*
 * Gives every test a freshly launched game. Before each test it sets Mellara's static closeweb
 * back to 0 and empties the record of native calls. It then builds the activity from the package's
 * launch intent, so tests run the launcher the manifest declares. Subclasses read the screens
 * started through started() and what reached the native layer through calls().
 */
package com.mellara.cn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cocos2dcpp.ShadowMellara;

/** Starts the game from the manifest's launcher for each test and for the start, with login locked again and no game calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<Mellara> controller;
	protected Mellara game;

	@Before
	public void startGame() throws Exception {
		// closeweb is static (it is set with a null target), so without this its value would carry
		// from one test into the next.
		Field closeweb = Mellara.class.getDeclaredField("closeweb");
		closeweb.setAccessible(true);
		closeweb.setInt(null, 0);
		ShadowMellara.clear();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mellara.cn");
		controller = Robolectric.buildActivity(Mellara.class, launch).setup();
		game = controller.get();
	}

	/** The screens started since the last look, oldest first. */
	protected List<Intent> started() {
		List<Intent> started = new ArrayList<Intent>();
		Intent next;
		while ((next = shadowOf(game).getNextStartedActivity()) != null) {
			// The shadow hands back the newest start first, so adding each one at 0 leaves the
			// list oldest first. The loop drains the queue, so a second look only sees later
			// starts.
			started.add(0, next);
		}
		return started;
	}

	/** Hands the finished avatar chooser's result back to the game, as Android does. */
	protected void returnToGame(UserInfoActivity chooser) {
		assertTrue(chooser.isFinishing());
		// receiveResult matches this intent against the one the game started for result to find
		// its request code, so it must name the same component.
		shadowOf(game).receiveResult(new Intent(game, UserInfoActivity.class), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	protected static List<Object[]> calls(String nativeMethod) {
		return ShadowMellara.calls(nativeMethod);
	}
}
