/*
 * Binds to the LkfmDogMatcher native library, which is loaded in the constructor, so every
 * instance needs that library to be present. Callers hand native code its initialisation path,
 * grid items, user points, a type filter and play priorities, then query the best match for a
 * start position, bearing and speed.
 */
package com.fenrator.edog;

import com.fenrator.model.DogPtItem;
import com.fenrator.model.DogTypeItem;
import com.fenrator.model.GridItem;
import com.fenrator.model.MatchResultDog;
import com.fenrator.model.SetGridDataResultEnum;

import java.util.ArrayList;

public class CDogMatcher {

    public CDogMatcher() {
        System.loadLibrary("LkfmDogMatcher");
    }

    public native void initDzgMatcher(String path);

    public native MatchResultDog findMostMatch(double startLon, double startLat, int bearing, int speed);

    public native SetGridDataResultEnum setGridData(ArrayList<GridItem> gridArray);

    public native boolean setUserData(ArrayList<DogPtItem> itemArray);

    public native void setTypeFilter(ArrayList<Integer> typeArray);

    public native void setPlayPriority(ArrayList<DogTypeItem> dogTypeItems);

    public native void releaseDzgMatcher();

}
