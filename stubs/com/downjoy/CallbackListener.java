// Stand-in for the Downjoy SDK's callback: each answer does nothing unless overridden.
package com.downjoy;

import android.os.Bundle;

public abstract class CallbackListener {
	public void onLoginSuccess(Bundle values) {}
	public void onLoginError(DownjoyError error) {}
	public void onError(Error error) {}
	public void onSwitchAccountAndRestart() {}
	public void onLogoutSuccess() {}
	public void onLogoutError(DownjoyError error) {}
	public void onMemberCenterBack() {}
	public void onMemberCenterError(DownjoyError error) {}
	public void onPaymentSuccess(String extInfo) {}
	public void onPaymentError(DownjoyError error, String extInfo) {}
	public void onRechargeSuccess(String msg) {}
	public void onInfoSuccess(Bundle values) {}
	public void onInfoError(DownjoyError error) {}
}
