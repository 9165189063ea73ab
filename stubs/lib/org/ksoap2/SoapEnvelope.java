// Stand-in for the ksoap2 library, written for this project from CameraActivity's calls (no
// registry here serves ksoap2). It holds the SOAP version constant that the app passes on.
package org.ksoap2;

public class SoapEnvelope {
    /** SOAP 1.1, the only version this stand-in speaks. */
    public static final int VER11 = 110;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
