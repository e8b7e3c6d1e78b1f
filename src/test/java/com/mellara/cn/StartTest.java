/*
 * Checks the launch: the application class from the manifest, Mellara as the instance, the GL view
 * first in the content with the web frame above it, and the web frame's size inset from the
 * display. It also checks that destroying the activity shuts down the SDK it initialised.
 */
package com.mellara.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qihoopay.insdk.matrix.Matrix;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTestBase {
	@Test
	public void launcherStartsTheGameAndDestroyClosesTheSdk() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof BWApplication);
		assertSame(game, Mellara.getInstance());
		ViewGroup content = (ViewGroup) game.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertSame(game.m_webLayout, content.getChildAt(1));
		Display display = game.getWindowManager().getDefaultDisplay();
		FrameLayout.LayoutParams frame = (FrameLayout.LayoutParams) game.m_webLayout.getLayoutParams();
		// The frame is 110 px narrower and 130 px shorter than the display, and centred; on a 480
		// x 800 display it would be 370 x 670.
		assertEquals(display.getWidth() - 110, frame.width);
		assertEquals(display.getHeight() - 130, frame.height);
		assertEquals(Gravity.CENTER, frame.gravity);
		assertTrue(Matrix.isInitialized());

		controller.destroy();
		assertFalse(Matrix.isInitialized());
	}
}
