// Stand-in for the MagicIndicator tab widget: only what this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that tells where its text lies, so indicators can fit the text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
