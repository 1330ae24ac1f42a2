/*
 * Declares the JAX-RS application at /resources/v1/delviewerservices, listing
 * DELWebViewerRestServices as its only service class, so those endpoints resolve below that path.
 */
package com.lanvebex.viewerrestservicesv1;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * Class used to declare DELWebViewerServiceConfig services
 *
 */
@ApplicationPath("/resources/v1/delviewerservices")
public class DELWebViewerServiceConfig extends ModelerBase{
	
	/**
	 * @return Class[]
	 */
	public java.lang.Class<?>[] getServices() {
		
        return new Class<?>[]{DELWebViewerRestServices.class};
		
    }
	
}
