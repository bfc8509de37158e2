/*
 * Replaces the fragment's entries with the server's entries for the type of the same name, taken
 * from a freshly loaded list of types.
 */
package com.daltabex.instructions.activity.fragment;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsType;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * 重新加载的小类：这个小类的说明条目换成服务器上的。
 */
class TypeListHandler extends AsyncHttpResponseHandler {
	final ITypeFragment fragment;

	TypeListHandler(ITypeFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String content) {
		List<InsType> types = (List<InsType>) JsonUtils.getResultObject(fragment.getActivity(), content,
				new TypeToken<List<InsType>>() {
				}.getType());
		// A response that could not be read leaves the current entries as they are.
		if (types == null) {
			return;
		}
		for (InsType type : types) {
			// Types are matched by name. If several share the name, the last one wins, and if none
			// matches, descs stay the same.
			if (type.getName().equals(fragment.type.getName())) {
				fragment.descs.clear();
				fragment.descs.addAll(type.getDescs());
			}
		}
	}
}
