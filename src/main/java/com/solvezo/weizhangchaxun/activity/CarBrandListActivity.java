/*
 * Two-step picker that returns a car brand and model to the caller. onCreate starts
 * CarDataLoadTask and fills a sticky-header brand list with an alphabet ruler. Tapping a brand
 * slides in a panel listing that brand's models over a dark layer. Tapping a model finishes with
 * RESULT_OK and both CarModel objects as extras. One onItemClick serves both lists and tells them
 * apart by whether the model panel is visible. Back closes the panel before leaving.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selranex.DogApp;
import com.solvezo.weizhangchaxun.adapter.BrandListAdapter;
import com.solvezo.weizhangchaxun.adapter.ModelListAdapter;
import com.solvezo.weizhangchaxun.task.data.CarDataLoadTask;
import com.solvezo.weizhangchaxun.model.CarModel;
import com.solvezo.weizhangchaxun.model.ModelCollection;
import com.solvezo.weizhangchaxun.view.RulerView;
import com.solvezo.weizhangchaxun.view.stickylistheaders.StickyListHeadersListView;
import com.tingwuye.R;

public class CarBrandListActivity extends BaseActivity implements OnScrollListener, AdapterView.OnItemClickListener {
	private static final String KEY_LIST_POSITION = "KEY_LIST_POSITION";
	/**
	 * First visible brand row. It is updated on every scroll and saved under KEY_LIST_POSITION so
	 * it survives recreation.
	 */
	private int listPosition;
	BrandListAdapter brandAdapter = null;
	private ModelListAdapter modelAdapter = null;
	private ListviewLayout modelsLayout = null;
	private View darkLayer = null;
	private CarModel selectedBrand = null;
	ProgressDialog progressDialog = null;
	DogApp app;
	FrameLayout popupContainer;
	TextView indexTextView;
	private RulerView rulerView = null;
	/**
	 * Read here only by the log line in onCreate.
	 */
	int updateCount = 0;
	int pendingCount = 0;
	private boolean initialized = false;
    OverlayHideRunnable updateListener = new OverlayHideRunnable(this);
    Handler handler = new Handler();

    /**
     * Hides the panel and the dark layer together, so the next tap is again read as a brand tap.
     */
    public final void hideModelList() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        modelsLayout.startAnimation(anim);
        modelsLayout.setVisibility(View.GONE);
        darkLayer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open model panel, and only a later one leaves the screen.
        if (modelsLayout.getVisibility() == View.VISIBLE) {
            hideModelList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Log.i("TAG", "updateCarModelData " + updateCount);
        // The load task starts before the layout is set, and its callback holds this activity.
        new CarDataLoadTask(new CarBrandModelCallback(this)).execute();

		setContentView(R.layout.activity_car_brand_list);
		StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.brand_list);
		stickyList.setOnScrollListener(this);
		stickyList.setOnItemClickListener(this);
		// Restores the scroll position after recreation. The first launch keeps 0.
		if (savedInstanceState != null) {
			listPosition = savedInstanceState.getInt(KEY_LIST_POSITION);
		}
		stickyList.setEmptyView(findViewById(R.id.empty));

		brandAdapter = new BrandListAdapter(this);
		stickyList.setAdapter(brandAdapter);
		stickyList.setSelection(listPosition);
		// refresh calls model.rebuild(), so the model must be set first. The collection is then
		// filled with the brands the adapter queried in its constructor.
		brandAdapter.setModel(new ModelCollection<CarModel>());
		brandAdapter.refresh();
        brandAdapter.getModel().setItems(brandAdapter.getBrands());
        brandAdapter.notifyDataSetChanged();
        stickyList.invalidateHeaders();
        stickyList.setFastScrollEnabled(false);

		popupContainer = (FrameLayout) findViewById(R.id.popup_container);
		indexTextView = (TextView) findViewById(R.id.index_text);
		rulerView = (RulerView)findViewById(R.id.word_index);
		brandAdapter.getTitle();
		// initLetters is static, so it runs once per onCreate for the ruler class. The letter
		// listener is given the sticky list.
		RulerView.initLetters();
		rulerView.setOnLetterChangeListener(new CarBrandSideBarListener(this, stickyList));
        modelsLayout = (ListviewLayout) findViewById(R.id.models_view);
        modelsLayout.setTitle("选择车型");
        // Model taps come to this activity's onItemClick, the same handler as brand taps.
        modelsLayout.getListView().setOnItemClickListener(this);
        darkLayer = findViewById(R.id.dark_layer);
        darkLayer.setOnClickListener(new CarBrandClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
	    // While the panel is visible, position indexes the model list. Otherwise it indexes the
	    // brand list.
	    if (modelsLayout.getVisibility() == View.VISIBLE) {
	        if (modelAdapter != null) {
	        	Intent intent = new Intent();
	            CarModel selectedModel = (CarModel) modelAdapter.getItem(position);
	    		// Both extras are CarModel objects: the tapped brand row and the tapped model row.
	    		intent.putExtra("Extra_Brand_Name", selectedBrand);
	            intent.putExtra("Extra_Model_Name", selectedModel);
	            setResult(Activity.RESULT_OK, intent);
	            finish();
	        }
	    } else {
            selectedBrand = (CarModel) brandAdapter.getItem(position);
            modelsLayout.setTitle(selectedBrand.getName());
            // The brand's id selects its models through BrandClass in ModelListAdapter's query.
            modelAdapter = new ModelListAdapter(this, selectedBrand.getId());
            modelsLayout.getListView().setAdapter(modelAdapter);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
            modelsLayout.startAnimation(anim);
            modelsLayout.setVisibility(View.VISIBLE);
            darkLayer.setVisibility(View.VISIBLE);
	    }
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt(KEY_LIST_POSITION, listPosition);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listPosition = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Do nothing
	}

}
