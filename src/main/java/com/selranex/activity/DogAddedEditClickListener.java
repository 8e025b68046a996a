package com.selranex.activity;

import android.view.View;

import com.tingwuye.R;

/**
 * Edit bar of the selected camera: move it (editMode 0, the map centre becomes its place), turn
 * it (1, the arrow sets its direction) or delete it (2). The header then offers confirm and
 * cancel.
 */
final class DogAddedEditClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	DogAddedEditClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.selectedDog == null) {
			return;
		}
		int id = v.getId();
		if (id == R.id.img_edit_location) {
			activity.editMode = 0;
			activity.locateImage.setVisibility(View.VISIBLE);
			activity.titleView.setText("拖动地图调整位置");
		} else if (id == R.id.img_edit_direction) {
			activity.editMode = 1;
			activity.directionContainer.setVisibility(View.VISIBLE);
			activity.titleView.setText("转动箭头调整方向");
		} else if (id == R.id.img_edit_delete) {
			activity.editMode = 2;
			activity.titleView.setText("确定删除该电子眼？");
		} else {
			return;
		}
		activity.enterEditMode();
	}
}
