/*
 * Binds native track recording in LkfmGPSTrack: open a track file, record GPS points one at a
 * time, then close it.
 */
package com.fenrator.edog;

public class CGPSTrack {
    public CGPSTrack() {
        System.loadLibrary("LkfmGPSTrack");
    }

    public native boolean openTrackFile(String dataPath,String desPath,String fileName,long timeInterval,int gpsCount);

    public native int recordOneGPSPt(float lon,float lat,int speed,int gpsInterval,long ts);

    public native void closeTrackFile();
}
