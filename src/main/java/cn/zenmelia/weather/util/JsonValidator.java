/*
 * Parses the text as a JSON object and reports whether that worked; an array, plain text or "" all
 * count as invalid. validate runs the same check.
 */
package cn.zenmelia.weather.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells whether a text is a JSON object.
 */
public class JsonValidator {

	public Boolean isValid(String json) {
		try {
			new JSONObject(json);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public Boolean validate(String json) {
		return isValid(json);
	}
}
