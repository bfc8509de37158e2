/*
 * Checks the stored-data helpers under Robolectric: the logged-in user saved to and cleared from
 * the app's shared preferences, the recent car types with the current one first, the garage edited
 * by position, and a list of user cars saved under a key and a second name constant. Each test
 * builds its models from small JSON strings through Gson and reads them back through the same
 * helpers, so a change in how the helpers store data shows up as a failed read.
 */
package com.daltabex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.UserCar;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
	private final Gson gson = new Gson();

	/**
	 * Builds a CarType from JSON, so each test writes only the fields it checks.
	 */
	private CarType car(String json) {
		return gson.fromJson(json, CarType.class);
	}

	@Test
	public void theUserIsKeptInTheAppsPreferencesUntilLogout() {
		DataUtils.setUser(gson.fromJson("{\"pk\":5,\"name\":\"张三\",\"sex\":1}", User.class));
		// what a restart of the app reads: the stored preferences
		String stored = RuntimeEnvironment.getApplication()
				.getSharedPreferences("instructions", Context.MODE_PRIVATE).getAll().toString();
		// The raw map of the preferences file named "instructions" must hold the name, so setUser
		// writes to stored preferences and not only to memory.
		assertTrue(stored, stored.contains("张三"));
		assertEquals("张三", DataUtils.getUser().getName());

		// After clearUser, getUser must return null, which is what a logged-out start reads.
		DataUtils.clearUser();
		assertNull(DataUtils.getUser());
	}

	@Test
	public void theChosenCarBecomesCurrentAndComesFirstAmongTheRecentOnes() {
		// The test relies on starting with no stored cars: the recent list is empty and there is
		// no current car.
		assertTrue(DataUtils.getCarType().isEmpty());
		assertNull(DataUtils.getCurrCar());
		CarType a = car("{\"name\":\"A\",\"year\":2014,\"series\":{\"pk\":1,\"brandPk\":2}}");
		CarType b = car("{\"name\":\"B\",\"year\":2015,\"series\":{\"pk\":1,\"brandPk\":2}}");
		DataUtils.setCarType(a);
		DataUtils.setCarType(b);
		// Choosing A again after B makes A current and moves it back to the front, and the list
		// holds 2 entries, not 3. Trace: [A], then [B, A], then [A, B].
		DataUtils.setCarType(a);

		assertEquals("A", DataUtils.getCurrCar().getName());
		List<CarType> recent = DataUtils.getCarType();
		assertEquals(2, recent.size());
		assertEquals("A", recent.get(0).getName());
		assertEquals("B", recent.get(1).getName());
	}

	@Test
	public void theGarageAddsAndRemovesByPosition() {
		DataCarUtils.setCarType(car("{\"name\":\"A\"}"));
		DataCarUtils.setCarType(car("{\"name\":\"B\"}"));
		DataCarUtils.setCarType(car("{\"name\":\"C\"}"));
		// Unlike the recent list, the garage appends, so it holds [A, B, C]; removing position 1
		// drops B and closes the gap, giving [A, C].
		DataCarUtils.removeCarType(1);
		List<CarType> garage = DataCarUtils.getCarType();
		assertEquals("A", garage.get(0).getName());
		assertEquals("C", garage.get(1).getName());
	}

	@Test
	public void theLoggedOutCarListIsNullUntilSavedAndShrinks() {
		// Before anything is saved the stored list reads as null, not as an empty list, so callers
		// must check for null.
		assertNull(DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME));
		UserCar one = gson.fromJson("{\"licence\":\"A12345\",\"city\":\"北京\"}", UserCar.class);
		UserCar two = gson.fromJson("{\"licence\":\"B54321\",\"city\":\"上海\"}", UserCar.class);
		DataUtils.putArray(DataUtils.WZCARLIST_KEY, new ArrayList<UserCar>(Arrays.asList(one, two)),
				DataUtils.WZCARLIST_SIZE_NAME);

		List<UserCar> cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
		assertEquals("B54321", cars.get(1).getLicence());
		// Removing from the returned list and saving it again replaces the stored list: the next
		// read has 1 entry, the former second car, so no old entries are left over.
		cars.remove(0);
		DataUtils.putArray(DataUtils.WZCARLIST_KEY, cars, DataUtils.WZCARLIST_SIZE_NAME);

		cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY, DataUtils.WZCARLIST_SIZE_NAME);
		assertEquals(1, cars.size());
		assertEquals("上海", cars.get(0).getCity());
	}
}
