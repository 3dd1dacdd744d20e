/*
 * Callbacks through which a presenter shows or hides the home screen's notification dot.
 */
package com.meltavan.atlife.ui.fragment;

public interface IHomeView {
    void hideDot();
    void showDot();
}
