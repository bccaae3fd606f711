// Stand-in for the Tencent short-video (UGC) SDK: only what this app calls.
// The parts (files) a recording is made of; the stand-in recorder records none, so there are none.
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    public List<String> getPartsPathList() {
        return new ArrayList<>();
    }

    /** Total length of the parts, in milliseconds. */
    public int getDuration() {
        return 0;
    }

    public void deleteLastPart() {
    }

    public void deleteAllParts() {
    }
}
