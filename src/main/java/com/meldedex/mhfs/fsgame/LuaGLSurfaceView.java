/*
 * Adds nothing to Cocos2dxGLSurfaceView; FSCQGameAA returns it as the game's GL view.
 */
package com.meldedex.mhfs.fsgame;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	public LuaGLSurfaceView(Context context) {
		super(context);
	}
}
