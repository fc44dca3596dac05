/*
 * Robolectric tests that start FSCQGameAA against stubbed Downjoy and Cocos2d-x classes and drive
 * the DownjoyHelper singleton that the activity sets up. Each SDK call is tried first with no one
 * signed in, where the helper must show an alert, and then after signIn, where the test reads the
 * messages the helper logs under the tag testlua. The static Downjoy.account decides what the
 * stub's login dialog returns, so start clears it before every test.
 */
package com.meldedex.mhfs.fsgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.downjoy.Downjoy;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FSCQGameAATest {
	private ActivityController<FSCQGameAA> controller;
	private FSCQGameAA activity;
	private DownjoyHelper helper;

	@Before
	public void start() {
		Downjoy.account = null;
		// setup runs create, start, resume and makes the window visible, so the content view and
		// the SDK set-up exist before any test body runs.
		controller = Robolectric.buildActivity(FSCQGameAA.class).setup();
		activity = controller.get();
		// The cast holds because starting the activity installs a DownjoyHelper as the singleton;
		// startLoadsLibraryShowsViewAndInitsSdk checks that it is the same object.
		helper = (DownjoyHelper) DownjoyHelper.getInstance();
	}

	@After
	public void stop() {
		// Tests that replace controller leave the newest activity here to be torn down.
		controller.pause().stop().destroy();
	}

	/**
	 * Keys follow the dj_* names that the stub passes unchanged to onLoginSuccess; only mid,
	 * username, nickname and token appear in the logged line, for example loginSuccess 42 alice Al
	 * t0k.
	 */
	private static Bundle account(String mid) {
		Bundle b = new Bundle();
		for (String[] kv : new String[][] {{"dj_mid", mid}, {"dj_username", "alice"}, {"dj_nickname", "Al"},
				{"dj_token", "t0k"}, {"dj_gender", "f"}, {"dj_level", "3"}, {"dj_avatarUrl", "http://a/b.png"},
				{"dj_createdDate", "1700000000"}}) {
			b.putString(kv[0], kv[1]);
		}
		return b;
	}

	/**
	 * The stub keeps this Bundle as its signed-in user, so later logout, member centre and info
	 * calls succeed. Signing in adds one testlua line, which is why later checks read index 1.
	 */
	private void signIn() {
		Downjoy.account = account("42");
		helper.downjoy_login();
	}

	/**
	 * ShadowLog keeps every Log call in order; only the message texts are returned.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * Every not-signed-in or failed path ends in the stub's Util.alert, so a showing dialog with a
	 * message marks the error branch.
	 */
	private static void assertAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(alert != null && alert.isShowing());
		assertNotNull(shadowOf(alert).getMessage());
	}

	@Test
	public void startLoadsLibraryShowsViewAndInitsSdk() {
		assertEquals("com.meldedex.mhfs.fsgame", activity.getPackageName());
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof LuaGLSurfaceView);
		assertSame(activity, FSCQGameAA.rtnActivity());
		assertSame(helper, DownjoyHelper.getInstance());
		// Test logs two lines under its own tag, and they are checked in order.
		DownjoyHelper.Test();
		assertEquals(List.of("DOWNJOYHELPER INIT SUCCESS!", "LF JDK TEST SUCCESS!"), logs("Test"));
	}

	@Test
	public void startPrefersLibraryInFilesArt() throws Exception {
		File art = new File(activity.getFilesDir(), "art");
		art.mkdirs();
		// Three bytes are not a loadable library, so create fails with UnsatisfiedLinkError. That
		// failure shows create loads files/art/libtestlua.so when the file exists.
		Files.write(new File(art, "libtestlua.so").toPath(), new byte[] {1, 2, 3});
		assertThrows(UnsatisfiedLinkError.class, () -> Robolectric.buildActivity(FSCQGameAA.class).create());
	}

	@Test
	public void login() {
		helper.downjoy_login();
		assertAlert();
		signIn();
		assertEquals(List.of("loginSuccess 42 alice Al t0k"), logs("testlua"));
	}

	@Test
	public void logout() {
		helper.downjoy_logout();
		assertAlert();
		signIn();
		helper.downjoy_logout();
		// Index 0 is the loginSuccess line from signIn; a successful logout adds exchangeScreen 2.
		assertEquals("exchangeScreen 2", logs("testlua").get(1));
	}

	@Test
	public void memberCenter() {
		helper.downjoy_memberCenter();
		assertAlert();
		signIn();
		helper.downjoy_memberCenter();
		// The account is the same object as the stub's user, so the stub takes its back branch and
		// nothing is logged.
		assertEquals(1, logs("testlua").size());
		// A new Bundle differs by reference from the stub's user, which sends the stub down its
		// account-switch branch. The line logged is exchangeScreen 2, not a second loginSuccess.
		Downjoy.account = account("43");
		helper.downjoy_memberCenter();
		assertEquals("exchangeScreen 2", logs("testlua").get(1));
	}

	@Test
	public void paymentUnpaidAlerts() {
		signIn();
		// The stub answers every payment with onPaymentError, even when someone is signed in.
		helper.downjoy_payment(6f, "gold", "order-1");
		assertAlert();
	}

	@Test
	public void getInfo() {
		helper.downjoy_getInfo();
		assertAlert();
		signIn();
		helper.downjoy_getInfo();
		assertEquals("getInfoSuccess", logs("testlua").get(1));
	}

	@Test
	public void openTargetUrl() {
		activity.openTargetUrl("http://example.com/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/news", intent.getDataString());
		// The first attempt names the stock browser activity explicitly.
		assertEquals("com.android.browser.BrowserActivity", intent.getComponent().getClassName());
		// no stock browser: another one opens it
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.other.browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://x/")), browser);
		activity.openTargetUrl("http://x/");
		// The URL then opens through a plain VIEW intent with no component, matched by the browser
		// registered above.
		assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void restartGameCocos2d() {
		activity.restartGameCocos2d();
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FSCQGameAA.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
	}

	@Test
	public void restartMessage10001() {
		// mHandler is static and bound to the main looper. idle runs the queued 10001 message,
		// which finishes the activity and starts FSCQGameAA again, as restartGameCocos2d does.
		FSCQGameAA.mHandler.sendEmptyMessage(10001);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FSCQGameAA.class.getName(), intent.getComponent().getClassName());
		// the new instance starts before the old one is destroyed, and keeps the SDK
		ActivityController<FSCQGameAA> old = controller;
		// Reassigning controller lets @After destroy the new instance.
		controller = Robolectric.buildActivity(FSCQGameAA.class, intent).setup();
		old.pause().stop().destroy();
		signIn();
		// A single line means the login callback still reaches the game after the old activity's
		// destroy, and reaches it only once.
		assertEquals(1, logs("testlua").size());
	}

	@Test
	public void pauseResumeDestroySignsOut() {
		signIn();
		controller.pause().resume().pause().stop().destroy();
		controller = Robolectric.buildActivity(FSCQGameAA.class).setup();
		((DownjoyHelper) DownjoyHelper.getInstance()).downjoy_getInfo();
		assertAlert();
		// Only the sign-in line remains, so the user was not cleared through logout. The stub's
		// destroy, which drops its Downjoy instance and with it the signed-in user, is what makes
		// getInfo alert.
		assertEquals(1, logs("testlua").size());
	}
}
