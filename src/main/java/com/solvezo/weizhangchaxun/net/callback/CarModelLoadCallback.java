package com.solvezo.weizhangchaxun.net.callback;

import com.solvezo.weizhangchaxun.model.CarModel;

import java.util.ArrayList;

/**
 * Gets the brands (each with its models) on the main thread; null when loading failed.
 */
public interface CarModelLoadCallback {
	void onCarModelsLoaded(ArrayList<CarModel> carModels);
}
