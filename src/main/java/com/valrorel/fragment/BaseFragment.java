package com.valrorel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Base of the radio pages. Subclasses hand their inflated content to onCreateView, which puts it
 * in a frame with a loading spinner and an empty/error text; setResultType picks what shows.
 */
public class BaseFragment extends Fragment {

    public enum ResultType {
        LOADING, RESULT, EMPTY, ERROR
    }

    protected Bundle arguments;
    protected boolean destroyed = false;
    private View contentView;
    private ProgressBar loadingView;
    private TextView messageView;

    /**
     * Page name for analytics; null for pages that are not reported.
     */
    public String getPageName() {
        return null;
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void setResultType(ResultType type) {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(type == ResultType.RESULT ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(type == ResultType.LOADING ? View.VISIBLE : View.GONE);
        if (type == ResultType.EMPTY) {
            messageView.setText("暂无内容");
            messageView.setVisibility(View.VISIBLE);
        } else if (type == ResultType.ERROR) {
            messageView.setText("加载失败");
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    /**
     * contentView is the page's own inflated layout, not the parent container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
        if (contentView == null) {
            return null;
        }
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout.LayoutParams centered = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        frame.addView(loadingView, centered);
        messageView = new TextView(inflater.getContext());
        messageView.setVisibility(View.GONE);
        frame.addView(messageView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        this.contentView = contentView;
        return frame;
    }
}
