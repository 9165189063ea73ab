/*
 * Stand-in for the device's camera (android.hardware.Camera): a Robolectric ShadowCamera whose
 * scene is a light wall with one person in front of it (setPeopleInView changes how many). When
 * face detection starts it reports the faces it sees to the FaceDetectionListener; takePicture
 * hands the jpeg callback a real JPEG of the scene (Robolectric's own camera gives 0 bytes).
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    @RealObject
    private Camera camera;
    private Camera.FaceDetectionListener faceDetectionListener;
    private int peopleInView = 1;

    public void setPeopleInView(int people) {
        peopleInView = people;
    }

    @Implementation
    protected void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        faceDetectionListener = listener;
    }

    @Implementation
    protected void startFaceDetection() {
        Camera.Face[] faces = new Camera.Face[peopleInView];
        for (int i = 0; i < faces.length; i++) {
            faces[i] = new Camera.Face();
            faces[i].rect = new Rect(-300, -400, 300, 400);
            faces[i].score = 100;
        }
        if (faceDetectionListener != null) {
            faceDetectionListener.onFaceDetection(faces, camera);
        }
    }

    @Implementation
    protected void stopFaceDetection() {
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(0xFFD8D8D8);
        Paint skin = new Paint();
        skin.setColor(0xFFC68642);
        for (int i = 0; i < peopleInView; i++) {
            float x = 640f * (i + 1) / (peopleInView + 1);
            canvas.drawOval(new RectF(x - 90, 120, x + 90, 360), skin);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
