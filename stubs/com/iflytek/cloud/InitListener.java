// Stand-in for the iFlytek speech SDK: only what this app calls; there is no speech engine, so every request reports an error.
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
