/*
 * Contract that turns a JSON object, given a parse context, into a ParsedConfig.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter {
   ParsedConfig parse(ParseContext context, JSONObject json) throws JSONException;
}
