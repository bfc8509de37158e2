/*
 * Subclasses Gson's TypeToken so that getType() gives List<WzCarSize> for parsing a car-size list;
 * it also keeps the activity reference.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.WzCarSize;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WzCarSizeListType extends TypeToken<List<WzCarSize>> {
	final AddweizhangActivity activity;

	WzCarSizeListType(AddweizhangActivity addweizhangActivity) {
		activity = addweizhangActivity;
	}
}
