// Stand-in for Cocos2d-x's Java library (the engine), which can't be had here: only what the game's
// activity uses. onCreate puts the view of onCreateView() into the content; no engine runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the GL view is the content itself, whereas Cocos2d-x's own activity first wraps it
		// in a frame layout.
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
