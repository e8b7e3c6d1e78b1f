// Stand-in for the payment and sign-in SDK, which can't be had here: the callback that its
// screens answer with a JSON text.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
