/*
 * Captures List<Accident> in a subclass so getType() returns the full parameterized type for JSON
 * parsing.
 */
package com.daltabex.instructions.activity;

import com.daltabex.instructions.model.Accident;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 事故列表类型<br>
 */
class AccidentListTypeToken extends TypeToken<List<Accident>>{
	final AccidentLoadResponseHandler handler;
	
	AccidentListTypeToken (AccidentLoadResponseHandler handler){
		this.handler = handler;
	}
}
