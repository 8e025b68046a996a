/*
 * Posted by the brand side-bar listener after a touch ends; running it hides the popup container
 * with GONE (8).
 */
package com.solvezo.weizhangchaxun.activity;

//主车型列表界面，拖拽到右侧车型品牌选择区域时，用来隐藏显示当前选择品牌快捷方式的浮层
public final class OverlayHideRunnable implements Runnable {
    final CarBrandListActivity activity;
    long shownAt;
    long duration;
    int pending;

    public OverlayHideRunnable(CarBrandListActivity carbrandlistactivity) {
        activity = carbrandlistactivity;
        pending = 0;
    }

    @Override
    public final void run() {
        activity.popupContainer.setVisibility(8);
    }
}
