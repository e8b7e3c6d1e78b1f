/*
 * Application subclass that adds nothing beyond the default platform startup.
 */
package com.mellara.cn;

import android.app.Application;

public class BWApplication extends Application {
	@Override
    public void onCreate() {
        super.onCreate();
     }
	
}
