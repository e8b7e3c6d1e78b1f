// Stand-in for the payment and sign-in SDK, which can't be had here: the screen that the SDK's
// login, pay and settings run in. It shows nothing; Matrix answers in its place.
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
