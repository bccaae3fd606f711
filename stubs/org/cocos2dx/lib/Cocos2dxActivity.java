// Stand-in for the Cocos2d-x game engine: only what this app calls; the engine is not rebuilt, so the activity shows a blank GL view.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/** Shows the view that onCreateView gives. */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxGLSurfaceView view = onCreateView();
        if (view != null) {
            setContentView(view);
        }
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
