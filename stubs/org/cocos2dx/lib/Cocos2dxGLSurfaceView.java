// Stand-in for the Cocos2d-x game engine: only what this app calls; the engine is not rebuilt, so the activity shows a blank GL view.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
