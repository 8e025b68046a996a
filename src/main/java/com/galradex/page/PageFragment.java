package com.galradex.page;

import com.galradex.ui.BaseFragment;

/**
 * A page of the radio screens.
 */
public class PageFragment extends BaseFragment {
}
