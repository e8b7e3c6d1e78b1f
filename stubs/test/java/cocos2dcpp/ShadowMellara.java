// Stand-in for the game's native library cocos2dcpp (the C++ game), which can't be had here: a
// Robolectric shadow of Mellara's six native methods. Each call is recorded with its arguments and
// printed; registered in src/test/resources/robolectric.properties.
package cocos2dcpp;

import com.mellara.cn.Mellara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Mellara.class)
public class ShadowMellara extends ShadowActivity {
	private static final List<Object[]> calls = new ArrayList<Object[]>();

	/** The arguments of each call of the named native method, oldest first. */
	public static synchronized List<Object[]> calls(String name) {
		List<Object[]> found = new ArrayList<Object[]>();
		for (Object[] call : calls) {
			if (call[0].equals(name)) {
				found.add(Arrays.copyOfRange(call, 1, call.length));
			}
		}
		return found;
	}

	public static synchronized void clear() {
		calls.clear();
	}

	private static synchronized void record(Object... call) {
		calls.add(call);
		System.out.println("cocos2dcpp: " + call[0] + Arrays.toString(Arrays.copyOfRange(call, 1, call.length)));
	}

	@Implementation
	protected static void nativepaySdkSuccess(int errorCode, String errorMsg) {
		record("nativepaySdkSuccess", errorCode, errorMsg);
	}

	@Implementation
	protected static void nativeLoginSdkSuccess(String gameTokenExtra, String authorizationCode) {
		record("nativeLoginSdkSuccess", gameTokenExtra, authorizationCode);
	}

	@Implementation
	protected static void nativeGetPicSuccess(String base64Str, String getUri) {
		record("nativeGetPicSuccess", base64Str, getUri);
	}

	@Implementation
	protected static void nativeGetLoginGameInfo(int netType, String osName, String deviceId) {
		record("nativeGetLoginGameInfo", netType, osName, deviceId);
	}

	@Implementation
	protected static void nativeGetVersionInfo(String plat, String versionName, int versionCode) {
		record("nativeGetVersionInfo", plat, versionName, versionCode);
	}

	@Implementation
	protected static void naticeQuit() {
		record("naticeQuit");
	}
}
