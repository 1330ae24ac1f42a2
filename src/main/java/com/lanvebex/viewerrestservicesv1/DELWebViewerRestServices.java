/*
 * Exposes two POST endpoints under /private/invoke. Each one authenticates the caller, passes the
 * raw request body and the HTTP session to DelWebBuildUp, and returns that call's string as
 * text/plain. Each handler uses two separate try blocks, so a failure in either authentication or
 * the build-up call becomes a 400 response with a JSON error body instead of an exception leaving
 * the method.
 */
package com.lanvebex.viewerrestservicesv1;

import com.lanvebex.delviewerservices.buildup.DelWebBuildUp;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

/**
 * DEL web modeler restful service
 *
 */

@Path( "/private/invoke")

public class DELWebViewerRestServices extends RestService{

	/**
	 * construction method
	 */
	
	public DELWebViewerRestServices(){
		super();
	}
	
	
	/**
	 * method getBuildUpContext
	 *  
	 * @param request
	 * @param jobj
	 * @return response
	 * @throws WebApplicationException
	*/
	@Path("/getBuildUpContext")
	@POST
	@Consumes({ "application/json", "application/ds-json" })
	@Produces({ "text/plain" })
	public Response getBuildUpContext(@Context HttpServletRequest request, String jobj) throws WebApplicationException{
		
				
		// Declared outside the try blocks so the context obtained during authentication reaches
		// the build-up call.
		matrix.db.Context contxt = null;
		String output = "";

		try{
			
			contxt = this.getAuthenticatedContext(request, true);
			
		}catch (Exception e) {
            
			 // String.valueOf turns a null exception message into the text "null", so the JSON
			 // builder never receives null; the body has the shape
			 // {"error":{"message":...},"input":...}.
			 JsonObjectBuilder err = Json.createObjectBuilder().add("error" , Json.createObjectBuilder().add("message", String.valueOf(e.getMessage())));
			 err.add("input", jobj);

            return Response.status(Response.Status.BAD_REQUEST)// authentication failed
                    .entity(err.build().toString())
                    .build();			
		}
		
		try
		{
			// Runs only after authentication succeeded and hands over the current HTTP session
			// together with the unparsed body.
			output = DelWebBuildUp.getContext(contxt,request.getSession(), jobj);
		}
		catch (Exception exce)
		{
			 JsonObjectBuilder err = Json.createObjectBuilder().add("error" , Json.createObjectBuilder().add("message", String.valueOf(exce.getMessage())));

	        err.add("input", jobj);
	        return Response.status(Response.Status.BAD_REQUEST)
	                .entity(err.build().toString())
	                .build();			
		}

		return Response.ok(output).build();
		
	}
	
	
	/**
	 * method getInitBuildup, reads the "version" request parameter
	 *  
	 * @param request
	 * @param jobj
	 * @return response
	 * @throws WebApplicationException
	*/
	@Path("/initBuildup")
	@POST
	@Consumes({ "application/json", "application/ds-json" })
	@Produces({ "text/plain" })
	public Response getInitBuildup(@Context HttpServletRequest request, String jobj) throws WebApplicationException{
		
				
		matrix.db.Context contxt = null;
		String output = "";
		String version = "";

		try{
			
			contxt = this.getAuthenticatedContext(request, true);
			
			 // getParameter returns null when the request carries no version parameter, and that
			 // null is passed on unchanged.
			 version = request.getParameter("version");
			
		}catch (Exception e) {
            
			 JsonObjectBuilder err = Json.createObjectBuilder().add("error" , Json.createObjectBuilder().add("message", String.valueOf(e.getMessage())));

            return Response.status(Response.Status.BAD_REQUEST)// authentication failed
                    .entity(err.build().toString())
                    .build();			
		}
		
		try
		{
			output = DelWebBuildUp.getInitBuildup(contxt,request.getSession(), jobj,version);
		}
		catch (Exception exce)
		{
			 // Unlike in getBuildUpContext, this error body carries only the message and does not
			 // echo the input.
			 JsonObjectBuilder err = Json.createObjectBuilder().add("error" , Json.createObjectBuilder().add("message", String.valueOf(exce.getMessage())));

	        return Response.status(Response.Status.BAD_REQUEST)
	                .entity(err.build().toString())
	                .build();			
		}

			return Response.ok(output).build();
		
	}
}
