/*
 * Stores the garage as one Gson JSON list under "garage" through DataUtils; every change reads the
 * whole list, edits it and writes it back.
 */
package com.daltabex.common.util;

import com.daltabex.instructions.model.CarType;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车库：用户加入的车，保存在本机。
 */
public class DataCarUtils {
	private static final String GARAGE = "garage";

	public static List<CarType> getCarType() {
		List<CarType> cars = DataUtils.read(GARAGE, new TypeToken<List<CarType>>() {
		}.getType());
		// Never null, so callers can add or iterate directly.
		return cars == null ? new ArrayList<CarType>() : cars;
	}

	/** 加入车库，并成为当前的车 */
	public static void setCarType(CarType carType) {
		List<CarType> cars = getCarType();
		cars.add(carType);
		DataUtils.write(GARAGE, cars);
		// Also makes the car current and puts it first in the DataUtils recent list.
		DataUtils.setCarType(carType);
	}

	public static void removeCarType(int position) {
		List<CarType> cars = getCarType();
		// position must be inside the stored list, or remove throws IndexOutOfBoundsException.
		cars.remove(position);
		DataUtils.write(GARAGE, cars);
	}
}
