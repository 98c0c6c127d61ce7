/*
 * Guide presenter contract: the activity hands itself over through setView right after injection.
 */
package com.sysalin.battleroyale.View.Guide;

public interface IGuidePresenter {
    void setView(IGuideView view);
}
