/*
 * On a dialog click, shows a toast asking for more car details for the city, then opens the
 * add-car screen for AddCityActivity's static carInfo.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.DialogInterface;
import android.widget.Toast;

final class CityIncompleteDialogListener implements
		DialogInterface.OnClickListener {
	final AddCityActivity activity;

	CityIncompleteDialogListener(AddCityActivity addcityactivity) {
		activity = addcityactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		Toast.makeText(activity, "城市需要更多车的信息，请补全", 1).show();
		AddCarActivity.start(activity, AddCityActivity.carInfo);
	}
}
