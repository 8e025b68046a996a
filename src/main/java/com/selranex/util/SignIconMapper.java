/*
 * Chooses a drawable resource id for a matched road sign from its type code and speed limit.
 * Speed-related types pick a numbered speed icon when the limit is one of the listed values, and
 * otherwise fall back to a generic icon for that type. Other types map straight to one icon, and
 * any unlisted type keeps the camera icon.
 */
package com.selranex.util;

import com.fenrator.model.MatchResultDog;
import com.tingwuye.R;

/**
 * 图标映射
 *
 */
public final class SignIconMapper {
	/**
	 * 根据类型和限速取图标
	 * 
	 * @param type
	 * @param limit
	 * @return {@linkplain int} 图片id
	 */
	public static int getSignIcon(int type, int limit) {
		// Default for every type not handled below, e.g. type 99 returns icon_camera whatever the
		// limit.
		int iconId = R.drawable.icon_camera;

		switch (type) {
		// 限速摄像头
		case 11:
        // 电子眼
        case 12:
        	// Types 11 and 12 cover only limits 40 to 120 in steps of 10; a limit of 130 or 35
        	// falls back to the camera icon.
        	switch (limit) {
			case 120:
				// Limits are matched exactly, so 115 is not rounded to 110.
				iconId = R.drawable.icon_spd_120;
				break;
			case 110:
				iconId = R.drawable.icon_spd_110;
				break;
			case 100:
				iconId = R.drawable.icon_spd_100;
				break;
			case 90:
				iconId = R.drawable.icon_spd_90;
				break;
			case 80:
				iconId = R.drawable.icon_spd_80;
				break;
			case 70:
				iconId = R.drawable.icon_spd_70;
				break;
			case 60:
				iconId = R.drawable.icon_spd_60;
				break;
			case 50:
				iconId = R.drawable.icon_spd_50;
				break;
			case 40:
				iconId = R.drawable.icon_spd_40;
				break;
			default:
				iconId = R.drawable.icon_camera;
				break;
			}
        	break;
        // 区间限速起点
        case 13:
        	// Type 13 covers 10 to 160 in steps of 10; any other limit, such as 0 or 35, gives the
        	// interval-speed icon.
        	switch (limit) {
			case 160:
				iconId = R.drawable.icon_spd_160;
				break;
			case 150:
				iconId = R.drawable.icon_spd_150;
				break;
			case 140:
				iconId = R.drawable.icon_spd_140;
				break;
			case 130:
				iconId = R.drawable.icon_spd_130;
				break;
			case 120:
				iconId = R.drawable.icon_spd_120;
				break;
			case 110:
				iconId = R.drawable.icon_spd_110;
				break;
			case 100:
				iconId = R.drawable.icon_spd_100;
				break;
			case 90:
				iconId = R.drawable.icon_spd_90;
				break;
			case 80:
				iconId = R.drawable.icon_spd_80;
				break;
			case 70:
				iconId = R.drawable.icon_spd_70;
				break;
			case 60:
				iconId = R.drawable.icon_spd_60;
				break;
			case 50:
				iconId = R.drawable.icon_spd_50;
				break;
			case 40:
				iconId = R.drawable.icon_spd_40;
				break;
			case 30:
				iconId = R.drawable.icon_spd_30;
				break;
			case 20:
				iconId = R.drawable.icon_spd_20;
				break;
			case 10:
				iconId = R.drawable.icon_spd_10;
				break;
			default:
				iconId = R.drawable.icon_interval_spd;
				break;
			}
        	break;
        case 141:
        	// Same limit table as type 13, but an unlisted limit gives the flow-speed icon, the
        	// icon type 28 always gets.
        	switch (limit) {
			case 160:
				iconId = R.drawable.icon_spd_160;
				break;
			case 150:
				iconId = R.drawable.icon_spd_150;
				break;
			case 140:
				iconId = R.drawable.icon_spd_140;
				break;
			case 130:
				iconId = R.drawable.icon_spd_130;
				break;
			case 120:
				iconId = R.drawable.icon_spd_120;
				break;
			case 110:
				iconId = R.drawable.icon_spd_110;
				break;
			case 100:
				iconId = R.drawable.icon_spd_100;
				break;
			case 90:
				iconId = R.drawable.icon_spd_90;
				break;
			case 80:
				iconId = R.drawable.icon_spd_80;
				break;
			case 70:
				iconId = R.drawable.icon_spd_70;
				break;
			case 60:
				iconId = R.drawable.icon_spd_60;
				break;
			case 50:
				iconId = R.drawable.icon_spd_50;
				break;
			case 40:
				iconId = R.drawable.icon_spd_40;
				break;
			case 30:
				iconId = R.drawable.icon_spd_30;
				break;
			case 20:
				iconId = R.drawable.icon_spd_20;
				break;
			case 10:
				iconId = R.drawable.icon_spd_10;
				break;
			default:
				iconId = R.drawable.icon_flow_spd;
				break;
			}
        	break;
		// 交通信号灯
		case 1:
		// Both codes share one icon, as do the three police codes below.
		case 2:
			iconId = R.drawable.icon_traffic_light;
			break;
		// 连续测速
		case 28:
			iconId = R.drawable.icon_flow_spd;
			break;
		// 有警察
		case 26:
		case 142:
		case 143:
			iconId = R.drawable.icon_police;
			break;
		// 禁止左转
		case 51:
			iconId = R.drawable.icon_no_left;
			break;
		// 禁止右转
		case 53:
			iconId = R.drawable.icon_no_right;
			break;
		// 禁止转弯
		case 54:
			iconId = R.drawable.icon_no_turn;
			break;
		// 学校
		case 81:
			iconId = R.drawable.icon_school;
			break;
		// 事故易发路段
		case 82:
			iconId = R.drawable.icon_accident_road;
			break;
		// 隧道
		case 84:
			iconId = R.drawable.icon_tunnel;
			break;
		// 铁路
		case 83:
			iconId = R.drawable.icon_railway;
			break;
		// 休息区
		case 111:
			iconId = R.drawable.icon_rest;
			break;
		// 加油站
		case 112:
			iconId = R.drawable.icon_gas_station;
			break;
		// 收费站
		case 113:
			iconId = R.drawable.icon_toll;
			break;
		// 禁止其他车辆行驶
		case 23:
			iconId = R.drawable.icon_no_other_way;
			break;
		// 禁止汽车行驶
		case 24:
			iconId = R.drawable.icon_no_car;
			break;
		// 禁止停车
		case 25:
			iconId = R.drawable.icon_no_park;
			break;
		// 限公交车行驶
		case 22:
			iconId = R.drawable.icon_only_bus;
			break;
		default:
			break;
		}

		return iconId;
	}
	
	/**
	 * 取得当前图标
	 * 
	 * @param dog
	 *            MatchResultDog
	 * @return {@linkplain int} 图片id
	 */
	public static int getSignIcon(MatchResultDog dog) {
		// Reads type and speedLimit from the match result, so dog must not be null.
		return getSignIcon(dog.type, dog.speedLimit);
	}
	
}
