package com.lanvebex.delviewerservices.buildup;

import java.io.StringReader;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpSession;

/**
 * DEL web build-up: the steps of a process version, and what each step's forerunners built
 *
 */
public class DelWebBuildUp {

	private static final String SESSION_KEY = "DelWebBuildUp.steps.";

	/**
	 * method getInitBuildup, keeps the steps of the version in the session
	 *
	 * @param context
	 * @param session
	 * @param jobj {"steps":[{"id":...,"parts":[...]},...]}
	 * @param version
	 * @return {"version":...,"steps":[ids in order]}
	 * @throws Exception
	 */
	public static String getInitBuildup(matrix.db.Context context, HttpSession session, String jobj, String version) throws Exception {

		if (version == null) {
			throw new Exception("The version is missing");
		}
		JsonArray steps = Json.createReader(new StringReader(jobj)).readObject().getJsonArray("steps");
		JsonArrayBuilder ids = Json.createArrayBuilder();
		for (JsonObject step : steps.getValuesAs(JsonObject.class)) {
			ids.add(step.getString("id"));
		}
		session.setAttribute(SESSION_KEY + version, steps);
		return Json.createObjectBuilder().add("version", version).add("steps", ids).build().toString();
	}

	/**
	 * method getContext
	 *
	 * @param context
	 * @param session
	 * @param jobj {"version":...,"step":...}
	 * @return {"context":[parts of the earlier steps],"parts":[parts of the step]}
	 * @throws Exception
	 */
	public static String getContext(matrix.db.Context context, HttpSession session, String jobj) throws Exception {

		JsonObject input = Json.createReader(new StringReader(jobj)).readObject();
		String version = input.getString("version");
		String stepId = input.getString("step");
		JsonArray steps = (JsonArray) session.getAttribute(SESSION_KEY + version);
		if (steps == null) {
			throw new Exception("The version " + version + " is not initialized");
		}
		JsonArrayBuilder built = Json.createArrayBuilder();
		for (JsonObject step : steps.getValuesAs(JsonObject.class)) {
			JsonArray parts = step.getJsonArray("parts");
			if (step.getString("id").equals(stepId)) {
				return Json.createObjectBuilder().add("context", built).add("parts", parts).build().toString();
			}
			parts.forEach(built::add);
		}
		throw new Exception("The step " + stepId + " is not in version " + version);
	}
}
