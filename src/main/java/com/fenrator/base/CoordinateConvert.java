/*
 * Java binding to the LkfmConvert native library, loaded when an instance is constructed, for
 * model setup, position queries and teardown.
 */
package com.fenrator.base;

public class CoordinateConvert {
    public CoordinateConvert() {
        System.loadLibrary("LkfmConvert");
    }

    public native boolean initModel(String dataPath,String modelPath,int type,int count);

    public native double[] getDistortionPos(double lon,double lat,double para);

    public native boolean destroyModel();
}
