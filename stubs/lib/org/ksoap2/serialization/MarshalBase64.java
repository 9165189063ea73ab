// Stand-in for the ksoap2 library, written for this project from CameraActivity's calls.
// Registering it on an envelope lets byte[] properties go out as base64 text.
package org.ksoap2.serialization;

public class MarshalBase64 {
    public void register(SoapSerializationEnvelope envelope) {
        envelope.base64 = true;
    }
}
