/*
 * Wraps the Downjoy SDK for the Cocos2d-x game. One shared instance is set up by init with an
 * activity context, and then offers login, logout, member center, payment, account info and
 * lifecycle calls. Each call opens an SDK dialog with a CallbackListener. Results the game needs
 * are posted through queueEvent to native methods, while errors are shown with Util.alert on the
 * stored context. init must run before any other call.
 */
package com.meldedex.mhfs.fsgame;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.DownjoyError;
import com.downjoy.util.Util;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class DownjoyHelper{
	/**
	 * Null until init runs, and set back to null by downjoy_destroy; only pause and resume check
	 * it for null.
	 */
	private Downjoy downjoy;
	/**
	 * The context passed to init; every dialog and alert uses it, so it is replaced each time init
	 * runs again.
	 */
	private Context context;
	private static DownjoyHelper downjoyHelper = null;
	/**
	 * Created on the first call with no locking and kept for the life of the process, so a
	 * restarted activity reuses it and calls init again; the return type is Object, so callers
	 * must cast it.
	 */
	public static Object getInstance(){
		if(downjoyHelper == null){
			downjoyHelper = new  DownjoyHelper();
		}
		return downjoyHelper;
	}
	public static void Test(){
		Log.i("Test", "LF JDK TEST SUCCESS!");
	}
	
	//init a downjoy.		
	public void init(Context cont){
		// credentials issued by the Downjoy SDK (placeholders)
		downjoy =  Downjoy.getInstance(cont,"YOUR_MERCHANT_ID","YOUR_APP_ID","1","YOUR_APP_KEY");
		/*
		 * @isShow 是否在登录结束后显示民游浮动图标
		 */
		downjoy.showDownjoyIconAfterLogined(true);
		downjoy.setInitLocation(7);		
		downjoy.setRestartOnSwitchAccount(true);
		context = cont;
		Log.i("Test", "DOWNJOYHELPER INIT SUCCESS!");
	}
	
	//Downjoy login  
	public void downjoy_login(){
		downjoy.openLoginDialog(context, new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle values) {
	
				//dj_mid 		    用户id
				//dj_username 	    用户名称
				//dj_nickname	    用户昵称
				//dj_token		    用户token
				final String memberId = values.getString("dj_mid");
				// The values are copied into final locals now because the Runnable runs later and
				// can only capture effectively final variables; a key missing from the Bundle
				// gives null.
				final String username = values.getString("dj_username");
				final String nickname = values.getString("dj_nickname");
				final String token = values.getString("dj_token");

				// Posting through queueEvent keeps the native call on the GL thread, whatever
				// thread the SDK uses for this callback.
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						// code to execute on cocos 2d render thread
						loginSuccess(memberId, username, nickname, token);
					}
				});
			}
					
			@Override
			public void onLoginError(DownjoyError error) {
				// A login failure is only shown in an alert; the native side gets no call.
				String errorMsg = error.getMErrorMessage();
					
				Util.alert(context, errorMsg);
			}
					
			@Override
			public void onError(Error error) {
				String errorMessage = error.getMessage();
				Util.alert(context, errorMessage);
			}
					
			@Override
			public void onSwitchAccountAndRestart() {
				// The listener's own handling runs first, then the game gets exchangeScreen(2),
				// the same call that follows a logout and a member-center account switch.
				super.onSwitchAccountAndRestart();

				//Switch Account
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

					@Override
					public void run() {
						exchangeScreen(2);
					}
				});
			}
					
		});
	}
	
	/**
	 * Native methods resolved from the library FSCQGameAA loads in onCreate; every Java caller
	 * here reaches them through queueEvent.
	 */
	private native static void loginSuccess(final String memberId, final String username,
			final String nickname, final String token);
	
	private native static void exchangeScreen(final int param);
	//Downjoy logout
	public void downjoy_logout(){
		// A successful logout leads to the same exchangeScreen(2) call as an account switch, while
		// failures only raise an alert.
		downjoy.logout(context,new CallbackListener() {
			@Override
			public void onLogoutSuccess() {
				super.onSwitchAccountAndRestart();

				//Switch Account
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
					@Override
					public void run() {
						exchangeScreen(2);
					}
				});				
			}
					
			@Override
			public void onLogoutError(DownjoyError error) {
				String errorMsg = error.getMErrorMessage();
				Util.alert(context, errorMsg);
			}
					
			@Override
			public void onError(Error error) {
				String errorMessage = error.getMessage();
				Util.alert(context, errorMessage);
			}
				});
	}
	
	//Downjoy memberCenter	
	public void downjoy_memberCenter(){
		// Only an account switch reaches native code from here; returning from the member center
		// does nothing, and errors only raise an alert.
		downjoy.openMemberCenterDialog(context, new CallbackListener() {
						
				@Override
				public void onSwitchAccountAndRestart() {
					super.onSwitchAccountAndRestart();

					//Switch Account
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
						@Override
						public void run() {
							exchangeScreen(2);
						}
					});
				}
						
				@Override
				public void onMemberCenterBack() {
									
				}
							
				@Override
				public void onMemberCenterError(DownjoyError error) {
					String errorMsg = error.getMErrorMessage();
					Util.alert(context, errorMsg);
				}
					
				@Override
				public void onError(Error error) {
					String errorMessage = error.getMessage();
					Util.alert(context, errorMessage);
				}
			},
					true);
	}
	
	//Downjoy payment
	public void downjoy_payment(float money, String productName, String extInfo){
		// money, productName and extInfo are passed to the SDK unchanged; both success callbacks
		// only show an alert, so the game gets no payment result from here.
		downjoy.openPaymentDialog(context, money,
				productName, extInfo,new CallbackListener() {
						
				@Override
				public void onPaymentSuccess(String extInfo) {
					Util.alert(context, "充值成功");
				}
					
				@Override
				public void onPaymentError(DownjoyError error, String extInfo) {
					String errorMsg = error.getMErrorMessage();
					Util.alert(context, errorMsg);
				}
					
				@Override
				public void onError(Error error) {
					String errorMessage = error.getMessage();
					Util.alert(context, errorMessage);
				}
					
				@Override
				public void onRechargeSuccess(String msg) {
					Util.alert(context, "支付成功");
					}
					
				});
		}
	
	//getInfo
	public void downjoy_getInfo(){
					downjoy.getInfo(context, new CallbackListener() {
							
					@Override
					public void onInfoSuccess(Bundle values) {
						String memberId = values.getString("dj_mid");
						String username = values.getString("dj_username");
						String nickname = values.getString("dj_nickname");
						String gender = values.getString("dj_gender");
						// parseInt and parseLong throw NumberFormatException if dj_level or
						// dj_createdDate is missing or not a plain integer, and then
						// getInfoSuccess is never queued.
						Integer level = Integer.parseInt(values.getString("dj_level"));
						String avatarUrl = values.getString("dj_avatarUrl");
						Long createdDate = Long.parseLong(values.getString("dj_createdDate"));

						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
							@Override
							public void run() {
								getInfoSuccess();
							}
						});
					}
							
					@Override
					public void onInfoError(DownjoyError error) {
						String errorMsg = error.getMErrorMessage();
						Util.alert(context, errorMsg);
					}
					
					@Override
					public void onError(Error error) {
						String errorMessage = error.getMessage();
						Util.alert(context, errorMessage);
					}
					});
				}
	
	private static native void getInfoSuccess();
	
	//destroy
	public void downjoy_destroy(){
					// Starts a logout, then destroys and clears the SDK object at once without
					// waiting for the callback; after this, every method except pause and resume
					// needs init to run again.
					downjoy.logout(context,new CallbackListener() {
							
					@Override
					public void onLogoutSuccess() {
					}
							
					@Override
					public void onLogoutError(DownjoyError error) {
						String errorMsg = error.getMErrorMessage();
						Util.alert(context, errorMsg);
					}
							
					@Override
					public void onError(Error error) {
								
					}
					});
				 
					if(downjoy!=null){
						downjoy.destroy();
						downjoy=null;
				}
	}
	
	private static native void logoutSuccess();

	private static native void memberCenterSuccess();

	private static native void paymentSuccess();
					
	/**
	 * Both lifecycle forwards do nothing before init or after downjoy_destroy, because they check
	 * for null.
	 */
	public void downjoy_pause(){
		if (downjoy != null) {
		downjoy.pause();
		}
	}
					
	public void downjoy_resume(Activity activity){
		if (downjoy != null) {
		downjoy.resume(activity);
		}
	}
	
}
