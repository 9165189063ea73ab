/*
 * Stand-in for the Google Play services face detector (play-services-vision FaceDetector), which
 * needs Google Play services on a device and reports itself not operational on the host. This
 * Robolectric shadow is operational and finds the faces in a frame's bitmap plainly: every patch
 * that stands apart from the background (the colour of the top-left corner) is one face. A blank
 * photo has none; a photo of two people has two.
 */
package host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Contour;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.gms.vision.face.Landmark;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;

@Implements(FaceDetector.class)
public class ShadowFaceDetector {
    private static final int CELL = 8;

    @Implementation
    public boolean isOperational() {
        return true;
    }

    @Implementation
    public SparseArray<Face> detect(Frame frame) {
        Bitmap bitmap = frame.getBitmap();
        int columns = bitmap.getWidth() / CELL;
        int rows = bitmap.getHeight() / CELL;
        int background = bitmap.getPixel(0, 0);
        boolean[][] apart = new boolean[rows][columns];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                int pixel = bitmap.getPixel(x * CELL + CELL / 2, y * CELL + CELL / 2);
                apart[y][x] = Math.abs(Color.red(pixel) - Color.red(background)) + Math.abs(Color.green(pixel) - Color.green(background))
                        + Math.abs(Color.blue(pixel) - Color.blue(background)) > 60;
            }
        }
        SparseArray<Face> faces = new SparseArray<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (apart[y][x]) {
                    faces.put(faces.size(), patch(apart, x, y, faces.size()));
                }
            }
        }
        return faces;
    }

    /** The face whose patch holds cell (x, y): its cells are cleared and its bounds measured. */
    private static Face patch(boolean[][] apart, int x, int y, int id) {
        int left = x, top = y, right = x, bottom = y;
        ArrayDeque<int[]> open = new ArrayDeque<>();
        apart[y][x] = false;
        open.add(new int[]{x, y});
        while (!open.isEmpty()) {
            int[] cell = open.poll();
            left = Math.min(left, cell[0]);
            right = Math.max(right, cell[0]);
            top = Math.min(top, cell[1]);
            bottom = Math.max(bottom, cell[1]);
            int[][] around = {{cell[0] + 1, cell[1]}, {cell[0] - 1, cell[1]}, {cell[0], cell[1] + 1}, {cell[0], cell[1] - 1}};
            for (int[] next : around) {
                if (next[1] >= 0 && next[1] < apart.length && next[0] >= 0 && next[0] < apart[0].length && apart[next[1]][next[0]]) {
                    apart[next[1]][next[0]] = false;
                    open.add(next);
                }
            }
        }
        float unknown = Face.UNCOMPUTED_PROBABILITY;
        return new Face(id, new PointF(left * CELL, top * CELL), (right - left + 1) * CELL, (bottom - top + 1) * CELL,
                0, 0, 0, new Landmark[0], new Contour[0], unknown, unknown, unknown, 1);
    }
}
