package com.valrorel.fragment;

import android.content.DialogInterface;

import com.fenrator.model.MatchResultDog;

/**
 * "确定" of the report dialog: reports the camera that was matched when the dialog opened.
 */
final class ReportConfirmListener implements DialogInterface.OnClickListener {
	final DogFragment fragment;
	final MatchResultDog dog;

	ReportConfirmListener(DogFragment fragment, MatchResultDog dog) {
		this.fragment = fragment;
		this.dog = dog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DogFragment.confirmReport(fragment, dog);
		dialog.dismiss();
	}
}
