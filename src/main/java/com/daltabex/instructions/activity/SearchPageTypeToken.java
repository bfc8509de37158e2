/*
 * Subclassing TypeToken keeps the full generic type Page<List<InsDesc>> at runtime.
 * SearchDataHandler passes its getType() to JsonUtils.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.Page;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchPageTypeToken extends TypeToken<Page<List<InsDesc>>> {
	final SearchDataHandler owner;
	SearchPageTypeToken(SearchDataHandler owner){
		this.owner=owner;
	}
}
