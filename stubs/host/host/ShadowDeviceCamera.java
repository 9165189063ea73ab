/*
 * Stand-in for the device's camera (android.hardware.Camera): a Robolectric ShadowCamera whose
 * scene is a wall with people standing apart in front of it (setPeopleInView says how many, one
 * at first; setLight how lit the room is, 1 at first, near 0 in the dark). While face detection
 * runs it reports the faces in view to the FaceDetectionListener every 100 ms on the main looper,
 * as a device reports each preview frame's, until stopFaceDetection, stopPreview, takePicture or
 * release stops it; takePicture hands the jpeg callback a real JPEG of the scene (Robolectric's
 * own camera gives 0 bytes).
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    private static final int WIDTH = 640, HEIGHT = 480;
    @RealObject
    private Camera camera;
    private Camera.FaceDetectionListener faceDetectionListener;
    private int peopleInView = 1;
    private float light = 1;
    private final Handler frames = new Handler(Looper.getMainLooper());
    private final Runnable nextFrame = this::reportFaces;

    public void setPeopleInView(int people) {
        peopleInView = people;
    }

    /** 1 is a lit room; a dark room (0.2 or less) gives a photo too dark to see a face in. */
    public void setLight(float light) {
        this.light = light;
    }

    @Implementation
    protected void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        faceDetectionListener = listener;
    }

    @Implementation
    protected void startFaceDetection() {
        stopFaceDetection();
        reportFaces();
    }

    /** The faces of one preview frame; the next frame's follow 100 ms later. */
    private void reportFaces() {
        frames.postDelayed(nextFrame, 100);
        Camera.Face[] faces = new Camera.Face[peopleInView];
        for (int i = 0; i < faces.length; i++) {
            RectF person = person(i); // in the camera's face coordinates, -1000 to 1000 across the frame
            faces[i] = new Camera.Face();
            faces[i].rect = new Rect((int) (person.left * 2000 / WIDTH - 1000), (int) (person.top * 2000 / HEIGHT - 1000),
                    (int) (person.right * 2000 / WIDTH - 1000), (int) (person.bottom * 2000 / HEIGHT - 1000));
            faces[i].score = 100;
        }
        if (faceDetectionListener != null) {
            faceDetectionListener.onFaceDetection(faces, camera);
        }
    }

    /** Where person i stands in the picture: the people in view share its width, apart. */
    private RectF person(int i) {
        float place = (float) WIDTH / (peopleInView + 1), x = place * (i + 1), half = Math.min(90, place / 3);
        return new RectF(x - half, 120, x + half, 360);
    }

    @Implementation
    protected void stopFaceDetection() {
        frames.removeCallbacks(nextFrame);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        stopFaceDetection();
        super.stopPreview();
    }

    @Implementation
    @Override
    protected void release() {
        stopFaceDetection();
        super.release();
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        stopFaceDetection();
        Bitmap picture = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(0xFFD8D8D8);
        Paint skin = new Paint();
        skin.setColor(0xFFC68642);
        for (int i = 0; i < peopleInView; i++) {
            canvas.drawOval(person(i), skin);
        }
        canvas.drawColor(Color.argb(Math.round(255 * (1 - light)), 0, 0, 0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }
}
