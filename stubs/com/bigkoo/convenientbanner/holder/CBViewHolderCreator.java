// Stand-in for the ConvenientBanner widget: only what this app calls.
package com.bigkoo.convenientbanner.holder;

/** Makes a Holder for each page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
