/*
 * Runs the game as a Cocos2d-x activity. onCreate loads the native game library, starts the
 * engine, sets up the shared DownjoyHelper and stores itself in activityRunner for static callers.
 * Lifecycle events are passed on to the helper, and the activity can restart itself either through
 * mHandler or through restartGameCocos2d.
 */
package com.meldedex.mhfs.fsgame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class FSCQGameAA extends Cocos2dxActivity {

	public static FSCQGameAA activityRunner = null;

	/**
	 * Message 10001 relaunches the activity from its own intent; activityRunner must already be
	 * set, which only happens at the end of onCreate.
	 */
	static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10001:
				Log.e("check", "--------->restart");

				activityRunner.startActivity(activityRunner.getIntent());
				activityRunner.finish();
				break;
			}
		}
	};

	DownjoyHelper downjoyHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// System.load needs an absolute path, so a copy in the files directory is tried first, and
		// the packaged libtestlua is used when that copy is absent.
		File file = new File(getFilesDir().getAbsolutePath() + "/art/libtestlua.so");
		Log.e("check", getFilesDir().getAbsolutePath() + "/art/libtestlua.so");
		if(file.exists()){
			// prefer the library stored in the app's files directory
			System.load(file.getAbsolutePath());
		}
		else{
			System.loadLibrary("testlua");
		}
		
		super.onCreate(savedInstanceState);

		downjoyHelper = (DownjoyHelper) DownjoyHelper.getInstance();
		downjoyHelper.init(this);

		// Set last, so rtnActivity returns null until onCreate has finished; a restart points it
		// at the new instance.
		activityRunner = this;
	}

	public static Object rtnActivity() {
		return activityRunner;
	}

	public void openTargetUrl(String url_address) {

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(url_address));
		intent.setClassName("com.android.browser",
				"com.android.browser.BrowserActivity");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// no stock browser: let the system pick one
			intent.setComponent(null);
			// If no activity can handle the URL either, this second startActivity throws
			// ActivityNotFoundException to the caller.
			startActivity(intent);
		}
	}

	public void restartGameCocos2d() {
		// The relaunch is posted to the GL thread's queue, so it runs after any events already
		// queued there; the activity's own intent is reused, so its extras carry over with
		// NO_ANIMATION added.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				// relaunch this activity without transition animations
				Intent intent = FSCQGameAA.this.getIntent();
				FSCQGameAA.this.overridePendingTransition(0, 0);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				FSCQGameAA.this.finish();
				FSCQGameAA.this.overridePendingTransition(0, 0);
				FSCQGameAA.this.startActivity(intent);
			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		downjoyHelper.downjoy_resume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		downjoyHelper.downjoy_pause();
	}
	
	@Override
    public void onDestroy() {
            super.onDestroy();
            // a restarted instance is created before this one is destroyed and keeps the SDK
            if (activityRunner == this) {
                downjoyHelper.downjoy_destroy();
            }
    }
	
    public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
    	return new LuaGLSurfaceView(this);
    }
}
