// Stand-in for Cocos2d-x's Java library (the engine), which can't be had here: a GLSurfaceView that
// remembers the last one made for getInstance(). It sets no renderer, so nothing is drawn.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView instance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}
}
