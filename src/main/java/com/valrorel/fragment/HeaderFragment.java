package com.valrorel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A library page under a header bar: back on the left, the page title, and an optional menu icon
 * on the right that asks the header listener to refresh. Header style 0 means the page draws its
 * own header.
 */
public class HeaderFragment extends BaseFragment implements View.OnClickListener {
    private Refreshable headerListener;
    private View leftButton;
    private View menuButton;

    protected String getTitle() {
        return null;
    }

    /**
     * Drawable of the right icon; 0 for none.
     */
    protected int getHeaderMenuIcon() {
        return 0;
    }

    /**
     * 1 shows the header bar, 0 leaves the header to the page.
     */
    protected int getHeaderStyle() {
        return 1;
    }

    public final void setHeaderListener(Refreshable listener) {
        this.headerListener = listener;
    }

    /**
     * Back: the previous library page, or out of the library from its first page.
     */
    protected final void onHeaderLeftClick() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            onHeaderLeftClick();
        } else if (v == menuButton && headerListener != null) {
            headerListener.refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup contentView, Bundle savedInstanceState) {
        if (contentView == null || getHeaderStyle() == 0) {
            return super.onCreateView(inflater, contentView, savedInstanceState);
        }
        float density = getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout header = new RelativeLayout(inflater.getContext());
        header.setBackgroundColor(0xFF2C3E50);
        TextView back = new TextView(inflater.getContext());
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        back.setOnClickListener(this);
        leftButton = back;
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -1);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        header.addView(back, backParams);
        TextView title = new TextView(inflater.getContext());
        title.setText(getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -1);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(title, titleParams);
        if (getHeaderMenuIcon() != 0) {
            ImageView menu = new ImageView(inflater.getContext());
            menu.setImageResource(getHeaderMenuIcon());
            menu.setScaleType(ImageView.ScaleType.CENTER);
            menu.setOnClickListener(this);
            menuButton = menu;
            RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams((int) (48 * density), -1);
            menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            header.addView(menu, menuParams);
        }
        page.addView(header, new LinearLayout.LayoutParams(-1, (int) (48 * density)));
        View framed = super.onCreateView(inflater, contentView, savedInstanceState);
        page.addView(framed, new LinearLayout.LayoutParams(-1, 0, 1));
        return page;
    }
}
