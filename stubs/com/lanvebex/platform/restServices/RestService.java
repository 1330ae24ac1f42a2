/*
 * Stand-in for the platform's sign-in: a request names its security context in the
 * SecurityContext header.
 */
package com.lanvebex.platform.restServices;

import jakarta.servlet.http.HttpServletRequest;

public class RestService {

	public matrix.db.Context getAuthenticatedContext(HttpServletRequest request, boolean required) throws Exception {
		if (required && request.getHeader("SecurityContext") == null) {
			throw new Exception("The security context is missing");
		}
		return new matrix.db.Context();
	}
}
