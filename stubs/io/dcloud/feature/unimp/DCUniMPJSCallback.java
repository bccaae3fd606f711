// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine: a release unpacks a program's package into its run folder, and an opened program shows nothing.
package io.dcloud.feature.unimp;

public interface DCUniMPJSCallback {

    void invoke(Object data);
}
