/*
 * Stand-in for the Downjoy sign-in and payment SDK: no service is reached and no dialog shows.
 * The login dialog signs in the account its caller put in `account` (the dj_* values); payment never pays.
 */
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Downjoy {
	public static Bundle account;
	private static Downjoy instance;
	private Bundle user;
	private boolean restartOnSwitch;

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	public void showDownjoyIconAfterLogined(boolean show) {}

	public void setInitLocation(int location) {}

	public void setRestartOnSwitchAccount(boolean restart) {
		restartOnSwitch = restart;
	}

	public void openLoginDialog(Context context, CallbackListener listener) {
		if (account == null) {
			listener.onLoginError(new DownjoyError("Login cancelled"));
		} else {
			listener.onLoginSuccess(user = account);
		}
	}

	public void logout(Context context, CallbackListener listener) {
		if (user == null) {
			listener.onLogoutError(new DownjoyError("Not logged in"));
		} else {
			user = null;
			listener.onLogoutSuccess();
		}
	}

	// flag: the SDK's option for the member centre; the stand-in has no view to apply it to
	public void openMemberCenterDialog(Context context, CallbackListener listener, boolean flag) {
		if (user == null) {
			listener.onMemberCenterError(new DownjoyError("Not logged in"));
		} else if (account != null && account != user) {
			user = account;
			if (restartOnSwitch) {
				listener.onSwitchAccountAndRestart();
			} else {
				listener.onLoginSuccess(user);
			}
		} else {
			listener.onMemberCenterBack();
		}
	}

	public void getInfo(Context context, CallbackListener listener) {
		if (user == null) {
			listener.onInfoError(new DownjoyError("Not logged in"));
		} else {
			listener.onInfoSuccess(user);
		}
	}

	public void openPaymentDialog(Context context, float money, String productName, String extInfo, CallbackListener listener) {
		listener.onPaymentError(new DownjoyError("Payment not completed: " + productName), extInfo);
	}

	public void pause() {}

	public void resume(Activity activity) {}

	public void destroy() {
		instance = null;
	}
}
