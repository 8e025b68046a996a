// Stand-in for the AMap search SDK's reverse geocoder, written for this project from its callers
// (Route, AddressLookupTask). There is no search server here: it names the nearest place in a
// short table it ships (province, city, position), when one is within MAX_KM.
package com.amap.api.search.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.search.core.AMapException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Geocoder {
	static final double MAX_KM = 120;

	// province, city, latitude, longitude
	private static final Object[][] PLACES = {
		{ "北京市", "北京市", 39.904, 116.407 },
		{ "天津市", "天津市", 39.085, 117.199 },
		{ "上海市", "上海市", 31.230, 121.474 },
		{ "重庆市", "重庆市", 29.563, 106.551 },
		{ "河北省", "石家庄市", 38.042, 114.515 },
		{ "河北省", "唐山市", 39.631, 118.180 },
		{ "山西省", "太原市", 37.870, 112.549 },
		{ "内蒙古自治区", "呼和浩特市", 40.842, 111.749 },
		{ "辽宁省", "沈阳市", 41.806, 123.432 },
		{ "辽宁省", "大连市", 38.914, 121.615 },
		{ "吉林省", "长春市", 43.817, 125.324 },
		{ "黑龙江省", "哈尔滨市", 45.803, 126.535 },
		{ "江苏省", "南京市", 32.060, 118.797 },
		{ "江苏省", "苏州市", 31.299, 120.585 },
		{ "江苏省", "无锡市", 31.491, 120.312 },
		{ "浙江省", "杭州市", 30.274, 120.155 },
		{ "浙江省", "宁波市", 29.868, 121.544 },
		{ "安徽省", "合肥市", 31.821, 117.227 },
		{ "福建省", "福州市", 26.074, 119.296 },
		{ "福建省", "厦门市", 24.480, 118.089 },
		{ "江西省", "南昌市", 28.682, 115.858 },
		{ "山东省", "济南市", 36.651, 117.120 },
		{ "山东省", "青岛市", 36.067, 120.383 },
		{ "河南省", "郑州市", 34.747, 113.625 },
		{ "湖北省", "武汉市", 30.593, 114.305 },
		{ "湖南省", "长沙市", 28.228, 112.939 },
		{ "广东省", "广州市", 23.129, 113.264 },
		{ "广东省", "深圳市", 22.543, 114.058 },
		{ "广西壮族自治区", "南宁市", 22.817, 108.366 },
		{ "海南省", "海口市", 20.044, 110.199 },
		{ "四川省", "成都市", 30.573, 104.066 },
		{ "贵州省", "贵阳市", 26.647, 106.630 },
		{ "云南省", "昆明市", 25.038, 102.718 },
		{ "西藏自治区", "拉萨市", 29.652, 91.172 },
		{ "陕西省", "西安市", 34.341, 108.940 },
		{ "甘肃省", "兰州市", 36.061, 103.834 },
		{ "青海省", "西宁市", 36.617, 101.778 },
		{ "宁夏回族自治区", "银川市", 38.487, 106.231 },
		{ "新疆维吾尔自治区", "乌鲁木齐市", 43.825, 87.617 },
		{ "香港特别行政区", "香港", 22.320, 114.169 },
		{ "澳门特别行政区", "澳门", 22.199, 113.544 },
		{ "台湾省", "台北市", 25.033, 121.565 },
	};

	public Geocoder(Context context) {
	}

	/** At most maxResults places, nearest first; an empty list when none is within MAX_KM. */
	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws AMapException {
		if (Double.isNaN(latitude) || Double.isNaN(longitude) || Math.abs(latitude) > 90 || Math.abs(longitude) > 180) {
			throw new AMapException("invalid position " + latitude + "," + longitude);
		}
		List<Object[]> near = new ArrayList<Object[]>();
		List<Double> dist = new ArrayList<Double>();
		for (Object[] place : PLACES) {
			double d = km(latitude, longitude, (Double) place[2], (Double) place[3]);
			if (d <= MAX_KM) {
				int i = 0;
				while (i < dist.size() && dist.get(i) <= d) {
					i++;
				}
				dist.add(i, d);
				near.add(i, place);
			}
		}
		List<Address> result = new ArrayList<Address>();
		for (int i = 0; i < near.size() && i < maxResults; i++) {
			Object[] place = near.get(i);
			Address a = new Address(Locale.CHINA);
			a.setCountryCode("CN");
			a.setCountryName("中国");
			a.setAdminArea((String) place[0]);
			a.setLocality((String) place[1]);
			a.setLatitude((Double) place[2]);
			a.setLongitude((Double) place[3]);
			result.add(a);
		}
		return result;
	}

	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}
}
