// Stand-in for the ksoap2 library, written for this project from CameraActivity's calls: the
// text of a simple value in a SOAP reply.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
