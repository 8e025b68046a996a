package com.fenrator.edog;

import java.util.ArrayList;

public class CMapsheet {
    public CMapsheet() {
        // Loads the native library before the lookup below can run.
        System.loadLibrary("LkfmMapsheet");
    }

    /**
     *
     * @param path 为图幅数据文件目录
     * @param lon 为图幅起始经度
     * @param lat 为图幅基础纬度
     * @param exag 为图幅放大倍数
     * @return 返回搜索到的所有图幅
     */
    public native ArrayList<Integer> getAroundGridIDsByPt(String path,double lon,double lat,int exag);
}
