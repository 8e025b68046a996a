/*
 * Seven map regions, each carrying its own integer code, 0 to 6 in declaration order.
 */
package com.solvezo.weizhangchaxun.activity;

enum CityMapActivity$MapPieceManager$RegionId {
	DONGBEI(0), HUABEI(1), HUANAN(2), HUADONG(3), HUAZHONG(4), XIBEI(5), XINAN(6);
	
	int value = 1;
	CityMapActivity$MapPieceManager$RegionId(int n){
		this.value = n;
	}
};
