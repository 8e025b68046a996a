package com.valrorel.fragment.swipfragment;

/**
 * Empty interface; SwipeBackLayout holds one and SwipeDragCallback only reads it.
 */
public interface SwipeBackCallback {
}
