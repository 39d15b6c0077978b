/*
 * Calls JniHelper the way native code would and checks what each call leaves behind: lines logged
 * under tag "megjb" (what native code is told), toasts, dialogs, started intents or return values.
 * Before each test a fresh AppActivity is built, the helper is fetched through the non-public
 * getSingletonInstance by reflection, and the log is emptied. Tests call idle before checking
 * dialogs, toasts or billing so that anything posted to the main looper has run.
 */
package com.fd.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fd.dafenqi.AppActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Calls JniHelper as the native game does, on the instance that getSingletonInstance hands out. */
@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	private AppActivity activity;
	private JniHelper helper;

	@Before
	public void startGame() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		Method singleton = JniHelper.class.getDeclaredMethod("getSingletonInstance");
		singleton.setAccessible(true);
		helper = (JniHelper) singleton.invoke(null);
		// Drops lines logged during start-up, such as the "isMusicOn" report, so nativeLog holds
		// only what the test itself caused.
		ShadowLog.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Messages come back in logging order, so list comparisons check order as well as content.
	 */
	private static List<String> nativeLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("megjb")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@Test
	public void buyReportsBillingResultToNative() {
		// Product 3 goes to billing as index "004". GameInterface.doBilling logs that index and
		// answers result code 2 at once, which reaches native code as "buyFailed 3".
		helper.buy(3);
		idle();
		assertEquals("doBilling 004", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
		assertEquals(List.of("buyFailed 3"), nativeLog());

		// These two results go straight into the shared callback. Between them they must add
		// exactly one "buySuccess 3" line, which names product 3 even though the callback only
		// carries "004".
		JniHelper.payCallback.onResult(1, "004", null);
		JniHelper.payCallback.onResult(0, "004", null);
		assertEquals(List.of("buyFailed 3", "buySuccess 3"), nativeLog());
	}

	@Test
	public void quitDialogQuitsOnlyOnConfirm() {
		helper.cppDialog(1);
		idle();
		// Cancelling must tell native code nothing; only the positive button, pressed below, leads
		// to "quit".
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(List.of(), nativeLog());

		helper.cppDialog(1);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("quit"), nativeLog());
	}

	@Test
	public void payResultToasts() {
		// Code 4 toasts the payment-failed text and code 5 the payment-succeeded text.
		helper.cppDialog(4);
		idle();
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		helper.cppDialog(5);
		idle();
		assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneCallDialsCustomerService() {
		helper.phoneCall();
		// getNextStartedActivity returns null when no activity was started, so a missing call
		// fails here.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void carrierFollowsImsiPrefix() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// The IMSIs pair by index with the carriers: prefix 46001 gives 1; 46000, 46002 and 46007
		// give 2; 46003 gives 3; any other IMSI, or a null one, gives 10000. The IMSI is also the
		// assertion message, so a failure names its case.
		String[] imsis = {"460012", "460002", "460022", "460072", "460032", "310260", null};
		int[] carriers = {1, 2, 2, 2, 3, 10000, 10000};
		for (int i = 0; i < imsis.length; i++) {
			shadowOf(telephony).setSubscriberId(imsis[i]);
			assertEquals(imsis[i], carriers[i], JniHelper.isUnion());
		}
	}

	@Test
	public void savedNumbersComeBack() {
		// A second save under the same key replaces the first, and a key that was never saved
		// reads as -1.
		helper.saveToXML("level", 7);
		assertEquals(7, helper.getValueFromXML("level"));
		helper.saveToXML("level", 8);
		assertEquals(8, helper.getValueFromXML("level"));
		assertEquals(-1, helper.getValueFromXML("never"));
	}

	private static NetworkInfo network(int type, boolean connected) {
		// The state follows the connected flag. The subtype is 0, and the network is reported
		// available either way.
		return ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void networkCheckGivesConnectedType() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		// Mobile up and Wi-Fi down gives TYPE_MOBILE, the reverse gives TYPE_WIFI, and both down
		// gives -1.
		assertEquals(ConnectivityManager.TYPE_MOBILE, JniHelper.checkNetworkAvailable());
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
		assertEquals(ConnectivityManager.TYPE_WIFI, JniHelper.checkNetworkAvailable());
		// Only Wi-Fi needs resetting here because mobile was already set down above.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
		assertEquals(-1, JniHelper.checkNetworkAvailable());
	}

	@Test
	public void openNetworkShowsWirelessSettings() {
		JniHelper.openNetwork();
		// Opening the network screen shows up as an activity start with the wireless-settings
		// action, not as a return value.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void eventTriggerLogsBothNumbers() {
		JniHelper.eventTrigger(3, 9);
		// The tag includes the trailing " : ", so the lookup must match it exactly.
		assertEquals("pos : 3 ; index : 9", ShadowLog.getLogsForTag("eventTrigger : ").get(0).msg);
	}
}
