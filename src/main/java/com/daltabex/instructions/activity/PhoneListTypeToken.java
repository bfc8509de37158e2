/*
 * Gson type token for List<Phone>, passed to JsonUtils so that the phone list reply parses into
 * Phone objects.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Phone;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhoneListTypeToken extends TypeToken<List<Phone>> {
    final HelpPhoneLoadResponseHandler responseHandler;

    PhoneListTypeToken(HelpPhoneLoadResponseHandler loadResponseHandler) {
        responseHandler = loadResponseHandler;
    }
}
