/*
 * Gson type token that keeps the generic List<InsType> type for parsing the category types reply.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.InsType;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InsTypeListTypeToken extends TypeToken<List<InsType>> {
    final InsCate3DTypesResponseHandler handler;

    InsTypeListTypeToken(InsCate3DTypesResponseHandler handler) {
        this.handler = handler;
    }
}
