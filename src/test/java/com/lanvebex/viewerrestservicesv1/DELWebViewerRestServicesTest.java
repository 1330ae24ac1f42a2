/*
 * Exercises DELWebViewerRestServices through in-memory proxies for the request and session, so a
 * build-up stored by getInitBuildup is seen by later getBuildUpContext calls in the same test.
 * JUnit creates a fresh test instance per test method, so each test starts with an empty attribute
 * map. Error cases expect status 400 and a JSON body with the message and, for the context call,
 * the echoed input.
 */
package com.lanvebex.viewerrestservicesv1;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import jakarta.json.Json;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.core.Response;

import org.junit.Test;

/**
 * Calls the resource as the host does, in one session
 */
public class DELWebViewerRestServicesTest {

	/**
	 * Three steps in order, so the context of S3 collects the parts of S1 and S2: A, B and C.
	 */
	private static final String STEPS = json("{'steps':[{'id':'S1','parts':['A','B']},{'id':'S2','parts':['C']},{'id':'S3','parts':['D']}]}");
	private static final Map<String, String> SIGNED_IN = Map.of("SecurityContext", "ctx");

	private final DELWebViewerRestServices services = new DELWebViewerRestServices();
	private final Map<String, Object> attributes = new HashMap<>();
	/**
	 * setAttribute stores into the map; any other call looks up its first argument, so only
	 * attribute access behaves meaningfully.
	 */
	private final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpSession.class},
			(proxy, method, args) -> method.getName().equals("setAttribute") ? attributes.put((String) args[0], args[1]) : attributes.get(args[0]));

	private static String json(String text) {
		// Lets JSON be written with single quotes; an apostrophe inside a value would also become
		// a double quote.
		return text.replace('\'', '"');
	}

	/** values: the request's headers and parameters */
	private HttpServletRequest request(Map<String, String> values) {
		// getSession returns the shared session; every other call, such as a header or parameter
		// lookup, reads the map by its first argument, so headers and parameters share one
		// namespace.
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{HttpServletRequest.class},
				(proxy, method, args) -> method.getName().equals("getSession") ? session : values.get(args[0]));
	}

	private Response init() {
		return services.getInitBuildup(request(Map.of("SecurityContext", "ctx", "version", "V1")), STEPS);
	}

	private static void assertError(String message, String input, Response response) {
		assertEquals(400, response.getStatus());
		// Given input is expected as an escaped JSON string value after the error object.
		assertEquals("{\"error\":{\"message\":\"" + message + "\"}" + (input == null ? "" : ",\"input\":" + Json.createValue(input)) + "}", response.getEntity());
	}

	@Test
	public void initBuildup() {
		Response response = init();
		assertEquals(200, response.getStatus());
		assertEquals(json("{'version':'V1','steps':['S1','S2','S3']}"), response.getEntity());
	}

	@Test
	public void getBuildUpContext() {
		init();
		Response response = services.getBuildUpContext(request(SIGNED_IN), json("{'version':'V1','step':'S3'}"));
		assertEquals(200, response.getStatus());
		assertEquals(json("{'context':['A','B','C'],'parts':['D']}"), response.getEntity());
	}

	@Test
	public void refusesMissingSecurityContextOrVersion() {
		assertError("The security context is missing", null, services.getInitBuildup(request(Map.of("version", "V1")), STEPS));
		assertError("The security context is missing", "{}", services.getBuildUpContext(request(Map.of()), "{}"));
		assertError("The version is missing", null, services.getInitBuildup(request(SIGNED_IN), STEPS));
	}

	@Test
	public void refusesUnknownVersionOrStep() {
		String input = json("{'version':'V1','step':'S9'}");
		// Before init the version is absent; after init the same input fails on the step instead.
		assertError("The version V1 is not initialized", input, services.getBuildUpContext(request(SIGNED_IN), input));
		init();
		assertError("The step S9 is not in version V1", input, services.getBuildUpContext(request(SIGNED_IN), input));
	}
}
