// Stand-in for the DCloud uni-app mini-program SDK: only what this app calls; there is no mini-program engine: a release unpacks a program's package into its run folder, and an opened program shows nothing.
package io.dcloud.feature.unimp.config;

public class UniMPOpenConfiguration {

    public String redirectPath;
    public Class<?> splashClass;
}
