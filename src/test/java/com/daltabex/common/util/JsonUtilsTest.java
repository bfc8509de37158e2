/*
 * Checks the JSON helpers that read the server's reply envelope: a state, an info message, a value
 * parsed to the caller's type, and an attach field handed back as raw text whatever its JSON
 * shape. Bad bodies give null instead of throwing. getResultObject returns the value for state 1,
 * and for state 0 it returns null and shows the info as a toast.
 */
package com.daltabex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltabex.instructions.model.InsDesMes;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.User;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

	@Test
	public void readsTheEnvelopeWithAPageAndKeepsAttachAsText() {
		String body = "{\"state\":1,\"info\":\"ok\",\"value\":{\"result\":[{\"pk\":7,\"name\":\"n\"}],"
				+ "\"timestamp\":1700000000000,\"pageTotal\":3,\"pageSize\":10,\"count\":21},"
				+ "\"attach\":{\"fav\":1,\"praises\":4}}";
		// The anonymous TypeToken subclass keeps the generic type Page<List<User>> at runtime, so
		// the value is parsed into a page of User objects instead of Gson's generic maps.
		Result<Page<List<User>>> result = JsonUtils.getResult(body,
				new TypeToken<Page<List<User>>>() {
				}.getType());
		Page<List<User>> page = result.getValue();
		assertEquals(1, result.getState());
		assertEquals(Integer.valueOf(7), page.getResult().get(0).getPk());
		// 1700000000000 is beyond the int range, so the page must keep the timestamp as a long.
		assertEquals(1700000000000L, page.getTimestamp());
		assertEquals(3, page.getPageTotal());
		assertEquals(21, page.getCount());
		// attach arrives as a JSON object, but getAttach gives it as text, which json2bean then
		// parses a second time into its own type.
		InsDesMes mes = JsonUtils.json2bean(result.getAttach(), InsDesMes.class);
		assertEquals(Integer.valueOf(4), mes.getPraises());

		Result<String> time = JsonUtils.getResult("{\"state\":1,\"value\":\"a/b\",\"attach\":\"1700000000000\"}",
				String.class);
		assertEquals("a/b", time.getValue());
		// Here attach is a JSON string; it comes back unchanged and the caller parses it as a
		// number.
		assertEquals(1700000000000L, Long.parseLong(time.getAttach()));
	}

	@Test
	public void aBadBodyGivesNull() {
		assertNull(JsonUtils.getResult(null, String.class));
		// A body that is not JSON, such as an HTML error page, also gives null rather than an
		// exception.
		assertNull(JsonUtils.getResult("<html>error</html>", String.class));
		assertNull(JsonUtils.getResultObject(RuntimeEnvironment.getApplication(), "", User.class));
	}

	@Test
	public void getResultObjectGivesTheValueOnlyOnSuccessAndShowsTheServersMessage() {
		User user = (User) JsonUtils.getResultObject(RuntimeEnvironment.getApplication(),
				"{\"state\":1,\"value\":{\"pk\":3,\"city\":\"12\"}}", User.class);
		assertEquals("12", user.getCity());

		assertNull(JsonUtils.getResultObject(RuntimeEnvironment.getApplication(),
				"{\"state\":0,\"info\":\"密码错误\",\"value\":{\"pk\":3}}", User.class));
		// Robolectric's toast shadow records the latest toast text, showing that the server's info
		// message reaches the person.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}
}
