/*
 * Runs a front-camera photo step in an exam flow. The live preview enables the capture button when
 * the camera reports one face and disables it when it reports none. A captured picture is rotated,
 * scaled, checked for brightness and passed to a Play Services face detector. If it holds exactly
 * one face, its JPEG bytes are uploaded by SOAP after a center-code web call succeeds, and then
 * either a start-photo call or an end-exam call is made, depending on the "cameraFlag" extra. Two
 * Handler loops share fields with these steps: a 200 ms face-stall check and a 2 s exam-allow
 * poll. Shared fields such as FilePath, Filenm, Exenm, File_array, attachPath and Response pass
 * data from step to step, so the steps must run in this order.
 */
package com.zalvevel.MahaGP.ViewData;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.android.material.snackbar.Snackbar;
import com.zalvevel.MahaGP.Connection.Constants;
import com.zalvevel.MahaGP.Connection.RestJsonClient;
import com.zalvevel.MahaGP.Model.OnlineExamData;
import com.zalvevel.MahaGP.Model.UserData;
import com.zalvevel.MahaGP.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Implements SurfaceHolder.Callback so that the preview surface's lifecycle opens, configures and
 * releases the front camera. Everything else hangs off the preview and the capture button.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    SurfaceView SurView;
    SurfaceHolder camHolder;
    /**
     * Static, so it is shared with every instance of this class. surfaceCreated sets it, and
     * surfaceDestroyed and releaseCameraAndPreview null it. The picture callback and the retry
     * paths call it directly, so they assume the surface still exists.
     */
    public static Camera camera;
    /**
     * Set once the preview has started. surfaceChanged uses it to stop the running preview before
     * applying new parameters.
     */
    boolean previewRunning;
    private RelativeLayout CamView;
    /**
     * One request code serves both permission requests in onCreate: the five-permission group and
     * READ_PHONE_STATE.
     */
    private static final int REQUEST_CODE = 101;
    protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;
    private static final int REQUEST_CODE1 = 102;
    private static final float SHAKE_THRESHOLD = 3.25f;
    private static final int MIN_TIME_BETWEEN_SHAKES_MILLISECS = 1000;
    /**
     * Drives mHandlerTask, the 2 s exam-allow poll started by showVerificationDialog and cancelled
     * by stopRepeatingTask.
     */
    private Handler mHandler = new Handler();
    /**
     * Drives mPhotoHandlerTask, the 200 ms loop that greys out the capture button when face
     * callbacks stop arriving.
     */
    private Handler mPhotoHandler = new Handler();
    private static int CandidatePic_INTERVAL = 3000;

    SensorManager sensorMgr;
    private long lastUpdate;
    final Context context = this;
    Button btn;
    TextView txt_face;
    private Bitmap inputBMP = null;
    String flag = "";
    String alertText = "";
    /**
     * Holds "0" until the capture button is pressed, then "1". While it is "0", the face listener
     * writes the "Face Detected" / "No Face Detected" status text.
     */
    String flag_face = "0";
    String serverDateTime = "";
    String currentDateandTime = "";
    String Path = "";
    /**
     * Filenm and Exenm are the base name and extension of the saved JPEG, split out in
     * FaceDetected. They form both the uploaded file name and attachPath.
     */
    String Filenm = "";
    String Exenm = "";
    /**
     * Path of the internal JPEG that FaceDetected reads. onPictureTaken sets it only after the
     * brightness check passes.
     */
    String FilePath = "";
    /**
     * Server-side path of the uploaded photo, built in Getversioncode after a successful SOAP
     * upload. It is sent as STUDENT_PHOTO or COLLAGE_PHOTO and passed to InstructionPage.
     */
    String attachPath = "";
    String filefolder = "";
    String cameraFlag = "";
    String centercd;
    Dialog dialog;
    String regisNo;
    /**
     * Filled from serverDateTime in Getversioncode just before setEndexamination sends them as
     * ENDDT and ENDTM.
     */
    String current_am_pm = "", current_date = "", current_time = "";
    String Examcd, Subjectcd, Subjectname, DisplayDateTime, Examdatetime;
    String operater = "", IPAddress = "", IEMIno = "",
            fileUploadFolder = "", url, pauseReason, elaspsed_min1, verifyImageFlag = "";
    String examinorNumber = "", msg;
    /**
     * Shared by GetAllowExam and Getversioncode. Each one nulls it and then reassigns it from
     * RestJsonClient.connect before reading "response".
     */
    JSONObject resObj;
    private Bitmap bmp, bmp1;
    /**
     * Bytes of the saved JPEG, read by FaceDetected and sent as the base64 "bytes" property of the
     * SOAP upload.
     */
    byte[] File_array;
    private ImageView mImage;
    private FaceDetector detector;

    /**
     * Status string of the most recent REST call. setStudentPhotoUpload and setEndexamination
     * reset it to "" before connecting, so a failed request leaves it empty and their
     * onPostExecute does nothing.
     */
    String Response;
    JSONObject jObj, response;
    ArrayList<UserData> userDataArrayList;
    UserData userData;
    String URL_LOGIN;
    JSONArray userdataarray;
    String alertMsg = "";
    FaceDetector faceDetector;
    private ImageView camera_image;
    Bitmap editedBitmap;
    ProgressBar bar;

    JSONArray AllowCandidateArray;
    String URL_AllowCandidate;
    ArrayList<OnlineExamData> AllowCandidateArrayList;
    OnlineExamData onlineExamData;
    String EnrollNum, Language;
    String URL_setStudentPhoto, messageresponse;
    String URL_setEndExamination;
    JSONArray OptionaDataArray;
    String oplog;
    private ProgressDialog progressDialog;

    String flag_time = "";
    /**
     * "Y" lets lastFaceDetection show the no-face or multiple-face alert. It is set to "N" while
     * that alert is open and back to "Y" when OK is pressed, so only one such alert is shown at a
     * time.
     */
    String FaceNoDetectAlert = "Y";
    InputStream inputStream = null;
    ProgressDialog progressDialog1;

    private Handler mHandler_capture = new Handler();
    /**
     * count is incremented by every camera face callback. newCount is the value count had at the
     * previous 200 ms tick. When the two are equal, no callback arrived during the last interval.
     */
    int count = 0;
    int newCount = 0;

    /**
     * Set true by each face callback and cleared by the 200 ms loop after it resets the view. The
     * reset therefore runs once per stall instead of on every tick.
     */
    boolean isDisable = true;

    /**
     * Sets up the window, permissions, both detectors, prefs and intent extras, and wires the
     * capture button. It then shows the disabled "No Face Detected" state and starts the 200 ms
     * loop. If the still-image face detector is not operational, it shows an alert and returns
     * before any of that wiring, so no surface callback, button listener or loop is installed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        CamView = findViewById(R.id.camview);

        /** Checking Runtime Permission **/
        if (ContextCompat.checkSelfPermission( this,
                "android.permission.READ_EXTERNAL_STORAGE"
        ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission( this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
        ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission( this,
                "android.permission.CAMERA"
        ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission( this,
                "android.permission.ACCESS_FINE_LOCATION"
        ) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission( this,
                "android.permission.ACCESS_COARSE_LOCATION"
        ) != PackageManager.PERMISSION_GRANTED){
            // Asks for all five permissions together as soon as any one of them is missing.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] {"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"
                    },
                    REQUEST_CODE);
        }

        // Check Android Version...
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Colouring the status bar needs API 21, hence the version guard.
            Window window = getWindow();
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
                // permitAll lets network I/O run on the main thread. isInternetAccessible opens an
                // HTTP connection, and the SOAP upload runs in onPostExecute, both on the UI
                // thread. Without this policy, those calls would fail with
                // NetworkOnMainThreadException.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
        } catch (Exception e) {

        }

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The Wi-Fi IP address, formatted as dotted text, is later sent as IPADDRESS in both the
        // start-photo and end-exam requests.
        IPAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        TelephonyManager telephonyManager = ((TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
        }

        // A fixed value, sent as IMEINUMBER in both upload requests.
        IEMIno = "Android";

        detector = new FaceDetector.Builder(getApplicationContext())
                .setTrackingEnabled(false)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .setMode(FaceDetector.FAST_MODE)
                .build();
        // This detector is the one that runs on the captured still in onPictureTaken. The camera's
        // own hardware face detection drives the live preview.
        faceDetector = new
                FaceDetector.Builder(CameraActivity.this)
                .setTrackingEnabled(false)
                .setMode(FaceDetector.FAST_MODE)
                .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                .build();

        // When the detector cannot run, the alert is shown and onCreate stops here, so the screen
        // never becomes usable.
        if(!faceDetector.isOperational()){
            new AlertDialog.Builder(this)
                    .setMessage("Could not set up the face detector!")
                    .show();
            return;
        }

        centercd =  Constants.loadPrefs(CameraActivity.this, "centercd");
        examinorNumber = Constants.loadPrefs(CameraActivity.this,"ExaminorNumber");
        // An empty examiner number picks the rejection message without a phone number. RejectAlert
        // shows this message.
        if(examinorNumber.equals("")){
            alertMsg = "Your Candidature is rejected. \nPlease contact institute immediately." ;
        }else{
            alertMsg = "Your Candidature is rejected. \nPlease contact institute on " + examinorNumber + " immediately." ;

        }
        // First segment of the server upload folder. Getversioncode appends "/ExamPhotos/" or
        // "/ExamPhotos/StartExam/" to it.
        filefolder = "SampleInstitute";

        Bundle bundle = getIntent().getExtras();
        // Selects one of two flows. "CameraStart" reads the subject extras and later calls
        // setStudentPhotoUpload. Any other value reads the pause reason and elapsed minutes and
        // later calls setEndexamination.
        cameraFlag = bundle.getString("cameraFlag");
        if (cameraFlag.equals("CameraStart")) {
            Subjectcd = bundle.getString("Subjectcd");
            Examcd = bundle.getString("Examcd");
            Subjectname = bundle.getString("Subjectnm");
            DisplayDateTime = bundle.getString("DisplayExamTimeDate");
        } else {
            Examcd = bundle.getString("Examcd");
            pauseReason = bundle.getString("REASON");
            elaspsed_min1 = bundle.getString("ELASPSED_MIN");
            Subjectname = bundle.getString("Subjectnm");
            DisplayDateTime = bundle.getString("DisplayDateTime");
        }

        // These prefs supply the identifiers sent in every request below. ImageVerify decides
        // whether a successful start photo waits for approval.
        Examdatetime = Constants.loadPrefs(CameraActivity.this, "Examdatetime");
        operater = Constants.loadPrefs(CameraActivity.this, "loginid");
        EnrollNum = Constants.loadPrefs(CameraActivity.this, "enollno");
        regisNo = Constants.loadPrefs(CameraActivity.this, "registrationno");
        centercd = Constants.loadPrefs(CameraActivity.this, "centercd");
        verifyImageFlag = Constants.loadPrefs(CameraActivity.this, "ImageVerify");

        SurView = (SurfaceView) findViewById(R.id.sview);
        camHolder = SurView.getHolder();
        camHolder.addCallback(this);
        // Registers this activity for surface events. The camera is opened only in surfaceCreated,
        // not here.
        camHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        btn = (Button) findViewById(R.id.button1);
        txt_face = (TextView) findViewById(R.id.id_txtface);
        // Stops the 200 ms loop first so it cannot reset the button while the picture is being
        // processed. On API 23+ it checks only camera and location permissions, and opens the
        // settings page if any is missing. Below 23 it checks all five permissions.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                stopRepTask();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (!((ContextCompat.checkSelfPermission(CameraActivity.this,
                            "android.permission.CAMERA"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                            CameraActivity.this, "android.permission.ACCESS_FINE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                            CameraActivity.this, "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED))) {
                        // Sends the user to this app's system settings page instead of
                        // re-requesting the permissions.
                        checkRunTimePermission();
                    } else {
                        flag_face = "1";
                        txt_face.setText("");
                        // takePicture delivers JPEG data to mPicture. The platform stops the
                        // preview after a capture, which is why later alert and retry paths call
                        // startPreview again.
                        camera.takePicture(null, null, mPicture);
                    }
                } else {
                    if (!((ContextCompat.checkSelfPermission(CameraActivity.this,
                            "android.permission.READ_EXTERNAL_STORAGE"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(CameraActivity.this,
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(CameraActivity.this,
                            "android.permission.CAMERA"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                            CameraActivity.this, "android.permission.ACCESS_FINE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED)
                            && (ContextCompat.checkSelfPermission(
                            CameraActivity.this, "android.permission.ACCESS_COARSE_LOCATION"
                    ) == PackageManager.PERMISSION_GRANTED))) {


                        // Below API 23, checkRunTimePermission does nothing because of its version
                        // guard, so OK here only dismisses the dialog.
                        final AlertDialog.Builder Alert = new AlertDialog.Builder(CameraActivity.this);
                        Alert.setCancelable(false);
                        Alert.setIcon(R.drawable.mahagp);
                        Alert.setTitle("MahaGP");
                        Alert.setMessage("Please Allow all the permissions");
                        Alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                checkRunTimePermission();
                            }
                        });
                        Alert.show();
                    } else {
                        flag_face = "1";
                        txt_face.setText("");
                        camera.takePicture(null, null, mPicture);
                    }
                }
            }
        });

        // Starts in the disabled state until the first one-face callback arrives. startRepTask
        // then keeps greying the button out whenever callbacks stall.
        upDateView();
        startRepTask();

    }

    /**
     * Runs "rm -r" on the path through a shell process when the path exists. It returns without
     * waiting for the process, and an IOException from exec is ignored.
     */
    public void deleteFiles(String path) {

        File file = new File(path);
        if (file.exists()) {
            String deleteCmd = "rm -r " + path;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies the content at the URI into internal storage, at filesDir/newDirName/displayName, or
     * at filesDir/displayName when newDirName is empty. It returns null only when the query gives
     * no cursor. If the copy fails, the error is logged and the output File is still returned.
     * onPictureTaken uses it to get the internal file that the compressed JPEG is then written
     * into.
     */
    private File copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{
                OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
        }, null, null, null);


        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and read the name.
         * */

        if (returnCursor != null) {
            // The column indexes come from the projection asked for above, so both columns are
            // present in the cursor.
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

            returnCursor.moveToFirst();
            String name = (returnCursor.getString(nameIndex));
            String size = (Long.toString(returnCursor.getLong(sizeIndex)));
            returnCursor.close();

            File output;
            if (!newDirName.equals("")) {
                File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);

                if (!dir.exists()) {
                    // mkdir creates a single level, which is enough because filesDir already
                    // exists.
                    dir.mkdir();
                }
                output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/" + name);
            } else {
                output = new File(getApplicationContext().getFilesDir() + "/" + name);
            }

            try {
                InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
                FileOutputStream outputStream = new FileOutputStream(output);
                int read = 0;
                int bufferSize = 1024;
                final byte[] buffers = new byte[bufferSize];
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(buffers)) != -1) {
                    outputStream.write(buffers, 0, read);
                }

                inputStream.close();
                outputStream.close();

            } catch (Exception e) {

                Log.e("Exception", e.getMessage());
            }

            return output;
        } else {
            return null;
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the view's current size. A view that has not
     * been laid out has width or height 0, and createBitmap throws IllegalArgumentException on
     * that.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Captures CamView's drawing cache, compresses it as JPEG at quality 100, writes it under an
     * external-storage folder and restarts the preview. The name carries a random number from 0 to
     * 999, so a later call can draw the same number and overwrite an earlier file.
     */
    public void TakeScreenshot() {
        Random generator = new Random();
        int n = generator.nextInt(1000);
        CamView.setDrawingCacheEnabled(true);
        CamView.buildDrawingCache(true);
        // Copies the cache bitmap before the cache is disabled, since disabling the cache can drop
        // the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(CamView.getDrawingCache());
        CamView.setDrawingCacheEnabled(false);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bitmapData = bytes.toByteArray();
        ByteArrayInputStream inputBytes = new ByteArrayInputStream(bitmapData);
        String fname = "Ghost" + String.valueOf(n) + ".jpeg";
        File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Ultimate Entity Detector");
        myDir.mkdirs();
        Environment.getExternalStorageDirectory().toString();
        try {
            File outFile = new File(myDir, fname);
            FileOutputStream out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputBytes.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            inputBytes.close();
            out.close();
            bmp1 = null;
            camera.startPreview();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openScreenshot(File imageFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(imageFile);
        intent.setDataAndType(uri, "image/*");
        startActivity(intent);
    }

    /**
     * Called after surfaceCreated and on every size change. It returns early when the camera
     * failed to open. It applies the first supported preview size, whatever the width and height
     * passed in. startFaceDetection must come after startPreview, and from then on it feeds
     * faceDetectionListener.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        if (camera == null) {
            return;
        }
        if (previewRunning) {
            camera.stopPreview();
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Camera.Size previewSize = mSupportedPreviewSizes.get(0);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewRunning = true;
            camera.startFaceDetection();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The facing constant is passed here as the camera id. Any failure is only logged,
            // which leaves camera null, so surfaceChanged returns early.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            // Rotates only the on-screen preview for portrait. The captured JPEG is unaffected, so
            // onPictureTaken rotates the bitmap itself.
            camera.setDisplayOrientation(90);
            camera.setFaceDetectionListener(faceDetectionListener);

            flag_time = "Y";

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is released here; surfaceCreated opens it again.
        if (camera != null) {
            camera.release();
        }
        // Nulling the static field makes surfaceChanged skip and releaseCameraAndPreview do
        // nothing until the surface is created again.
        camera=null;
    }

    /**
     * Stops the 200 ms loop before releasing the camera so the loop cannot touch the view after
     * this screen hands off. When the camera is already null, nothing happens, and the loop is not
     * stopped either.
     */
    private void releaseCameraAndPreview() {
        if(camera != null) {
            stopRepTask();
            camera.release();
            camera = null;
        }
    }

    /**
     * Runs the task once on the calling thread, and that run posts the next one 200 ms later.
     * Calling this while a chain is already running adds a second chain of posts of the same
     * Runnable.
     */
    private void startRepTask(){

        mPhotoHandlerTask.run();
    }
    /**
     * The disabled look. It is applied at start, when face callbacks stall, and after a failed
     * upload.
     */
    private void upDateView(){
        txt_face.setText("No Face Detected ");
        btn.setVisibility(View.VISIBLE);
        btn.setEnabled(false);
        btn.setClickable(false);
        btn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_end));
        btn.setTextColor(ContextCompat.getColor(this, R.color.light_gray));
    }

    /**
     * Removes every pending post of the task. This ends the chain, because each run only reposts
     * itself.
     */
    private void stopRepTask(){

        mPhotoHandler.removeCallbacks(mPhotoHandlerTask);
    }
    /**
     * Receives the JPEG from takePicture and does all image processing on the UI thread. Writing,
     * decoding, rotating, scaling, the brightness check and detection happen in that order.
     */
    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {



            // Example: a front camera with sensor orientation 270 and display rotation 0 gives
            // (270 + 0) % 360 = 270, then (360 − 270) % 360 = 90, then 90 + 180 = 270. The bitmap
            // is rotated 270 degrees.
            int angle =  getRoatationAngle(CameraActivity.this, Camera.CameraInfo.CAMERA_FACING_FRONT) + 180;


            File file;
            // This file under Documents/EnrollNum is never written. It only serves to build the
            // content URI whose display name, Examcd_regisNo.jpg, names the internal copy.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS
                    + File.separator + EnrollNum);
            file = new File(dir,  Examcd+ "_" + regisNo+".jpg");
            try {
                if (!dir.isDirectory()) {
                    dir.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("CameraDebug", "Exception: " + e.getMessage());
            }

            try {
                FileOutputStream out;
                // The authority must match a FileProvider declared in the manifest. getUriForFile
                // throws IllegalArgumentException for a file outside that provider's configured
                // paths.
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "com.zalvevel.MahaGP.provider", file);
                // Yields filesDir/MahaGP/<display name>. The split of that name in FaceDetected
                // produces Filenm and Exenm.
                File newfile = copyFileToInternalStorage(fileUri, "MahaGP");
                // Opening the stream creates or truncates the file, so the JPEG compressed below
                // replaces whatever the copy step left there.
                out = new FileOutputStream(newfile);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inMutable = true;

                // Convert to byte array to Bitmap
                Bitmap bp = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                Bitmap bitmap = rotate(bp,angle);

                double bitmapHeight = bitmap.getHeight();
                // scale to a width of 512 keeping the aspect ratio
                int newHeiht = (int) (bitmapHeight * (512 / (double) bitmap.getWidth()));

                Bitmap rotatedBitmap = Bitmap.createScaledBitmap(bitmap, 512, newHeiht, true);

                Bitmap origBitmap = rotatedBitmap;

                // Quality 50 keeps the upload small. This scaled, rotated JPEG is the file
                // FaceDetected reads and uploads.
                origBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                Frame origFrame = new Frame.Builder()
                        .setBitmap(origBitmap)
                        .build();
                // Runs on the same scaled bitmap that was saved, so the face positions are in its
                // 512-wide pixel space.
                SparseArray<Face> origFaces = faceDetector.detect(origFrame);


                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bmp1 = BitmapFactory.decodeFile(FilePath, option);

                int maxPixel = -0x1000000;
                int[] pixels = new int[origBitmap.getHeight() * origBitmap.getWidth()];
                origBitmap.getPixels(pixels, 0, origBitmap.getWidth(), 0, 0,
                        origBitmap.getWidth(), origBitmap.getHeight());
                for (int i = 0; i < pixels.length; ++i) {
                    if (pixels[i] > maxPixel) maxPixel = pixels[i];
                }

                try {

                    int[] pix = new int[origBitmap.getWidth() * origBitmap.getHeight()];
                    origBitmap.getPixels(pix, 0, origBitmap.getWidth(), 0, 0, origBitmap.getWidth(), origBitmap.getHeight());
                    int redBucket = 0, greenBucket = 0, blueBucket = 0;
                    // The sums stay within int for the scaled size. For 512×682 = 349,184 pixels,
                    // each channel sum is at most 255 × 349,184 = 89,041,920, and all three
                    // together come to about 267 million.
                    int redSum = 0, greenSum = 0, blueSum = 0, totalPixel = 0;
                    int pixelCount = pixels.length;
                    for (int x = 0; x < pixelCount; x++) {
                        int color = pixels[x];
                        redBucket = Color.red(color);
                        greenBucket = Color.green(color);
                        blueBucket = Color.blue(color);
                        redSum += redBucket;
                        greenSum += greenBucket;
                        blueSum += blueBucket;
                        totalPixel++;
                    }

                    // average brightness of the picture
                    float avgPix = (redSum + greenSum + blueSum) / (totalPixel * 3);

                    // The threshold is on the 0–255 scale. FilePath must be set before
                    // lastFaceDetection, because FaceDetected reads it synchronously.
                    if (avgPix > 50) {
                        FilePath = newfile.getPath();
                        lastFaceDetection(origBitmap, origFaces);
                    }
                    else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                CameraActivity.this);
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder
                                .setMessage("Your face is not clearly visible in the camera. Please try again")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // The preview must be restarted because takePicture
                                        // stopped it. The face callbacks then resume updating the
                                        // button.
                                        camera.startPreview();
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    }
                } catch (Exception e) {
                }
                out.flush();
                out.close();

            } catch (FileNotFoundException e) {
                Log.d("CameraDebug","FileNotFoundException: "+e.getMessage());
            } catch (IOException e) {
                Log.d("CameraDebug","IOException: "+e.getMessage());
            }


        }

    };
    /**
     * A stall check. When no face callback has arrived since the last tick, or none has arrived at
     * all (count still 0), the view is reset once. Example: callbacks stop with count at 10. At
     * the next tick newCount is also 10 and isDisable is true, so upDateView runs and isDisable
     * becomes false. Later ticks skip until a callback sets isDisable again.
     */
    Runnable mPhotoHandlerTask = new Runnable() {
        @Override
        public void run() {
            Log.d("CameraDebug", "run: OlDcount "+count);
            if((count==0||count==newCount)&&isDisable){
                isDisable = false;
                upDateView();
            }
            newCount = count;
            Log.d("CameraDebug", "run: newCount "+newCount);
            // The task reposts itself unconditionally, so only stopRepTask or
            // releaseCameraAndPreview ends the loop.
            mPhotoHandler.postDelayed(mPhotoHandlerTask, 200L);
        }
    };

    /**
     * Hardware face detection during the preview. Every callback marks activity for the stall
     * check. Exactly one face enables the button, and zero faces disables it. Two or more faces
     * leave the button as it was.
     */
    Camera.FaceDetectionListener faceDetectionListener = new Camera.FaceDetectionListener() {
        @Override
        public void onFaceDetection(Camera.Face[] faces, Camera camera) {
            count++;
            isDisable = true;
            Log.d("CameraDebug", "run: count "+count);
            if (faces != null && faces.length != 0) {
                if (faces.length == 1) {
                    Log.d("CameraDebug", "onFaceDetection: "+faces.length);
                    if(flag_face.equals("0")){
                        txt_face.setText(" Face Detected ");
                        Log.d("CameraDebug", "onFaceDetection: Face Detected flag_face 0 "+faces.length);
                    }

                    btn.setVisibility(View.VISIBLE);
                    btn.setEnabled(true);
                    btn.setClickable(true);
                    btn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.loginbtn_background));
                    btn.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                }
            }else{
                if(flag_face.equals("0")){
                    txt_face.setText(" No Face Detected ");
                    Log.d("CameraDebug", "onFaceDetection: No Face Detected  flag_face 0 "+faces.length);
                }
                Log.d("CameraDebug", "onFaceDetection: "+faces.length);
                btn.setVisibility(View.VISIBLE);
                btn.setEnabled(false);
                btn.setClickable(false);
                btn.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.btn_end));
                btn.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.light_gray));
            }
        }
    };

    /**
     * Opens this app's details page in system settings so the user can grant permissions by hand.
     * Below API 23 it does nothing.
     */
    private void checkRunTimePermission(){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    }

    /**
     * Reads the stream into memory in 1 KB chunks. The loop continues while read returns 0 or more
     * and ends at -1. An IOException ends reading and returns the bytes collected so far. The
     * stream is not closed here, and FaceDetected closes it.
     */
    public static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024);
        byte[] data = new byte[1024];
        int nRead;
        try {
            while ((nRead = is.read(data)) >= 0) {
                buffer.write(data, 0, nRead);
            }
        } catch (IOException e) {
        }
        return buffer.toByteArray();
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled, with a transparent background, and
     * starts the 2 s exam-allow poll. bar must be assigned before startRepeatingTask, because
     * GetAllowExam's onPreExecute shows it.
     */
    public void showVerificationDialog() {

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_verify_candidate);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.id_close);

        final Button btn_start = (Button) dialog.findViewById(R.id.btn_stopVerification);

        startRepeatingTask();
        dialog.show();
    }

    /**
     * Reports the start-of-exam photo path. It appends URL-encoded JSON to a URL string resource
     * and reads "response" from the reply. On "success", it either waits for approval through the
     * verification dialog (ImageVerify "Y") or releases the camera and opens InstructionPage.
     */
    public class setStudentPhotoUpload extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog progress = new ProgressDialog(CameraActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading, please  wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... uri) {

            try {

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("REGISTRATIONNO", "" + regisNo);
                jsonObj.put("EXAMCD", "" + Examcd);
                jsonObj.put("IPADDRESS", "" + IPAddress);
                jsonObj.put("IMEINUMBER", "" + IEMIno);
                jsonObj.put("STUDENT_PHOTO", "" + attachPath);
                Response = "";

                URL_setStudentPhoto = getResources().getString(R.string.setStudentPhoto);
                // The one-argument URLEncoder.encode uses the platform default charset.
                String strencode = URLEncoder.encode(jsonObj.toString());
                String urlnew = URL_setStudentPhoto + strencode;
                url = urlnew;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");


            } catch (Exception e) {
                e.printStackTrace();

            }
            // The result travels through the Response field rather than the return value.
            return null;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // For any other status, only the progress dialog is dismissed and the screen stays as
            // it is.
            if (Response.equals("success")) {
                if (verifyImageFlag.equals("Y")) {
                    showVerificationDialog();
                } else {
                    releaseCameraAndPreview();
                    Intent intent = new Intent(CameraActivity.this, InstructionPage.class);
                    intent.putExtra("Examcd", Examcd);
                    intent.putExtra("Subjectcd", Subjectcd);
                    intent.putExtra("Subjectnm", Subjectname);
                    intent.putExtra("Examdatetime", Examdatetime);
                    intent.putExtra("DisplayExamTimeDate", DisplayDateTime);
                    intent.putExtra("filePath", attachPath);
                    // Writes Examdatetime back to prefs so that InstructionPage and later screens
                    // read the same value.
                    Constants.savePrefs(CameraActivity.this, "Examdatetime", Examdatetime);
                    startActivity(intent);
                    finish();
                }

            }
        }
    }

    /**
     * Runs the first check at once. Every later run is posted 2 s after the previous one.
     */
    private void startRepeatingTask() {
        mHandlerTask.run();
    }

    /**
     * Each tick checks connectivity on the UI thread and starts a new GetAllowExam. The default
     * serial executor runs those tasks one after another. The task reposts itself whether or not
     * the network is reachable.
     */
    Runnable mHandlerTask = new Runnable() {
        @Override
        public void run() {


            if (isInternetAccessible(CameraActivity.this)) {
                new GetAllowExam().execute();

            } else {
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.footer), "No Internet." +
                                "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                snackbar.setDuration(3000);
                snackbar.show();

            }


            mHandler.postDelayed(mHandlerTask, 2000L);
        }
    };

    /**
     * Polls whether the candidate is allowed into the exam. The decision comes from the
     * "EXAM_ALLOW" field: "A" opens InstructionPage, "P" keeps polling and "R" shows the rejection
     * alert.
     */
    class GetAllowExam extends AsyncTask<String, Void, ArrayList<OnlineExamData>> {

        String allowedFlag = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<OnlineExamData> doInBackground(String... strings) {

            try {
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("EXAMCD", "" + Examcd);
                jsonObj.put("REGISTRATIONNO", "" + regisNo);


                URL_AllowCandidate = getResources().getString(R.string.getEXAMALLOW);
                String packgname = getPackageName();
                SharedPreferences settings = getSharedPreferences(packgname, Context.MODE_PRIVATE);
                resObj = null;


                resObj = RestJsonClient.connect(URL_AllowCandidate + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                // Kept in msg so onPostExecute can branch on it. The other statuses only store the
                // message text.
                msg = resObj.getString("response");
                if (resObj.getString("response").equals("success")) {
                    System.out.println(" -----2222-----------resObj " + resObj.toString());
                    AllowCandidateArray = resObj.getJSONArray("getEXAMALLOW"); //main key of json
                    AllowCandidateArrayList = new ArrayList<OnlineExamData>();
                    for (int i = 0; i < AllowCandidateArray.length(); i++) {

                        JSONObject jObj = AllowCandidateArray.getJSONObject(i);
                        onlineExamData = new OnlineExamData();
                        // allowedFlag is overwritten on every row, so the last row decides.
                        // Example: rows "P" then "A" leave "A".
                        allowedFlag = jObj.getString("EXAM_ALLOW");
                        AllowCandidateArrayList.add(onlineExamData);
                    }

                    return AllowCandidateArrayList;
                } else if (resObj.getString("response").equals("Valid")) {
                    messageresponse = resObj.getString("message");


                } else if (resObj.getString("response").equals("Connectionfailed")) {
                    messageresponse = resObj.getString("message");


                } else if (resObj.getString("response").equals("failure")) {
                    messageresponse = resObj.getString("message");

                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<OnlineExamData> onlineExamData) {
            try {
                // Any status other than "success", or a flag other than A, P or R, changes
                // nothing, and the next 2 s tick asks again. Exceptions here are ignored.
                if (msg.equals("success")) {
                    if (allowedFlag.equals("A")) {
                        dialog.dismiss();
                        // Called from onPostExecute, so the next post of mHandlerTask is already
                        // pending, and this removes it.
                        stopRepeatingTask();
                        releaseCameraAndPreview();
                        Intent intent = new Intent(CameraActivity.this, InstructionPage.class);
                        intent.putExtra("Examcd", Examcd);
                        intent.putExtra("Subjectcd", Subjectcd);
                        intent.putExtra("Subjectnm", Subjectname);
                        intent.putExtra("Examdatetime", Examdatetime);
                        intent.putExtra("DisplayExamTimeDate", DisplayDateTime);
                        intent.putExtra("filePath", attachPath);
                        Constants.savePrefs(CameraActivity.this, "Examdatetime", Examdatetime);
                        startActivity(intent);
                        finish();
                    } else if (allowedFlag.equals("P")) {
                        // pending: keep polling
                    } else if (allowedFlag.equals("R")) {
                        // Hides the dialog and stops polling before the rejection alert, whose OK
                        // button finishes the activity.
                        dialog.dismiss();
                        bar.setVisibility(View.GONE);
                        stopRepeatingTask();
                        RejectAlert();

                    }

                }
            } catch (Exception e) {

            }
            super.onPostExecute(onlineExamData);
        }
    }


    /**
     * Removes the pending repost, which ends the poll chain.
     */
    private void stopRepeatingTask() {
        mHandler.removeCallbacks(mHandlerTask);
    }

    /**
     * Shows alertMsg, which was built in onCreate with or without the examiner number. The only
     * button finishes this screen.
     */
    public void RejectAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(alertMsg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



    /**
     * Reports the end of the exam with the server-derived end date and time, the pause reason,
     * elapsed minutes and the uploaded photo path. On "success", it deletes the EnrollNum folder
     * under external storage, stops the stall loop, releases the camera and opens ExamResult.
     */
    public class setEndexamination extends AsyncTask<Void, Void, JSONObject> {

        ProgressDialog progress = new ProgressDialog(CameraActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setMessage("Loading, please  wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected JSONObject doInBackground(Void... uri) {

            try {

                JSONObject jsonObj = new JSONObject();
                jsonObj.put("REGISTRATIONNO", "" + regisNo);
                jsonObj.put("EXAMCD", "" + Examcd);
                // current_date and current_time come from Getversioncode's split of SERVER_DT, so
                // this task must run after that split.
                jsonObj.put("ENDDT", "" + current_date);
                jsonObj.put("ENDTM", current_time + " " + current_am_pm);
                jsonObj.put("OPER", "" + operater);
                jsonObj.put("ELASPSED_MIN", "" + elaspsed_min1);
                jsonObj.put("REASON", "" + pauseReason);
                jsonObj.put("IPADDRESS", "" + IPAddress);
                jsonObj.put("IMEINUMBER", "" + IEMIno);
                jsonObj.put("COLLAGE_PHOTO", "" + attachPath);
                Response = "";

                URL_setEndExamination = getResources().getString(R.string.setEndExamination);
                String strencode = URLEncoder.encode(jsonObj.toString());
                String urlnew = URL_setEndExamination + strencode;
                url = urlnew;
                response = RestJsonClient.connect(url);
                Response = response.getString("response");


            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        protected void onPostExecute(JSONObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // Any other status leaves the activity as it is, apart from dismissing the progress
            // dialog.
            if (Response.equals("success")) {

                deleteFiles(Environment.getExternalStorageDirectory() + File.separator + EnrollNum);
                stopRepTask();
                releaseCameraAndPreview();
                Intent intent = new Intent(CameraActivity.this, ExamResult.class);
                intent.putExtra("Registrationno", regisNo);
                intent.putExtra("Examcd", Examcd);
                intent.putExtra("Subjectnm", Subjectname);
                startActivity(intent);
                finish();


            }
        }
    }

    /**
     * Posts the center code and, on "success", reads the CenterAppData rows. serverDateTime keeps
     * the SERVER_DT of the last row. onPostExecute then does the SOAP file upload on the UI thread
     * and chains to the start-photo or end-exam request. If the upload fails, it restores the
     * preview so the user can capture again.
     */
    class Getversioncode extends AsyncTask<String, Void, ArrayList<UserData>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in a field so that every branch of onPostExecute, including the catch paths,
            // can dismiss it.
            progressDialog1 = new ProgressDialog(CameraActivity.this);
            progressDialog1.setMessage("Loading, please  wait...");
            progressDialog1.setIndeterminate(true);
            progressDialog1.setCancelable(false);
            progressDialog1.show();

        }

        @Override
        protected ArrayList<UserData> doInBackground(String... strings) {

            try {
                JSONObject jsonObj = new JSONObject();

                jsonObj.put("CenterCode", "" + centercd);

                URL_LOGIN = getResources().getString(R.string.getVersioncode_API);
                String packgname = getPackageName();
                SharedPreferences settings = getSharedPreferences(packgname, Context.MODE_PRIVATE);

                try {
                    resObj = null;

                    resObj = RestJsonClient.connect(URL_LOGIN + URLEncoder.encode(jsonObj.toString(), "utf-8"));

                    System.out.println("Response jsonObj...." + URL_LOGIN + URLEncoder.encode(jsonObj.toString(), "utf-8"));
                    System.out.println("Response resObj...." + resObj);


                    // Response is shared with the two upload tasks. Each of them resets it before
                    // its own request, so their results do not mix.
                    Response = resObj.getString("response");
                    if (Response.equals("success")) {
                        System.out.println(" -----2222-----------resObj " + resObj.toString());
                        userdataarray = resObj.getJSONArray("CenterAppData"); //main key of json
                        System.out.println("........Response........" + userdataarray);
                        userDataArrayList = new ArrayList<UserData>();
                        for (int i = 0; i < userdataarray.length(); i++) {

                            jObj = userdataarray.getJSONObject(i);
                            userData = new UserData();
                            userData.setLoginid(jObj.getString("CNTRINST_DATE"));
                            userData.setUsername(jObj.getString("APPNAME"));
                            userData.setRolename(jObj.getString("APPVERSION"));
                            userData.setAcademicyearnm(jObj.getString("SERVER_DT"));
                            // serverDateTime is read again only when cameraFlag is not
                            // "CameraStart", to build the end date and time.
                            serverDateTime = jObj.getString("SERVER_DT");

                            userDataArrayList.add(userData);
                        }
                        return userDataArrayList;
                    } else if (Response.equals("Valid")) {
                        messageresponse = resObj.getString("message");
                    } else if (Response.equals("Connectionfailed")) {
                        messageresponse = resObj.getString("message");
                    }
                    System.out.println("Response...." + messageresponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<UserData> userDataArrayList1) {
            try {
                if (Response.equals("success")) {

                    // Example: "CameraStart" gives "SampleInstitute/ExamPhotos/StartExam/", and
                    // any other flag gives "SampleInstitute/ExamPhotos/".
                    if (cameraFlag.equals("CameraStart")) {
                        fileUploadFolder = filefolder + "/ExamPhotos/StartExam/";
                    } else {
                        fileUploadFolder = filefolder + "/ExamPhotos/";
                    }

                    currentDateandTime = Constants.loadPrefs(CameraActivity.this, "OPLOG");
                    // Example: Filenm "E1_R9", OPLOG value "T" and Exenm "jpg" give "E1_R9_T.jpg".
                    // The same pieces build attachPath below.
                    String fileName = Filenm + "_" + currentDateandTime + "." + Exenm;

                    String url = getResources().getString(R.string.fileUpload);
                    try {
                        // The SOAP call UploadAnyFile uses the tempuri namespace. Its
                        // "contentType" property carries the target folder, the fileFolder
                        // resource plus the subfolder, not a MIME type.
                        SoapObject request = new SoapObject("http://tempuri.org/", "UploadAnyFile");
                        request.addProperty("fileName", fileName);
                        request.addProperty("contentType", getResources().getString(R.string.fileFolder) + fileUploadFolder);

                        request.addProperty("bytes", File_array);

                        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                        // Registering MarshalBase64 lets the byte array be serialised as base64.
                        // dotNet selects the element style that .NET services expect.
                        new MarshalBase64().register(envelope);
                        envelope.dotNet = true;
                        envelope.setOutputSoapObject(request);
                        HttpTransportSE httpTransport = new HttpTransportSE(url);
                        httpTransport.call("http://tempuri.org/UploadAnyFile", envelope);
                        // The upload counts as done only when the response text is exactly "true".
                        boolean flag = ((SoapPrimitive) envelope.getResponse()).toString().equals("true");
                        if (flag) {

                            if (progressDialog1 != null) {
                                progressDialog1.dismiss();
                                progressDialog1.cancel();
                            }

                            // Must use the same folder and file name as the upload above, since
                            // the server is given this path as the photo's location.
                            attachPath = getResources().getString(R.string.DatabasePath) + fileUploadFolder + Filenm + "_" + currentDateandTime + "." + Exenm;

                            if (!attachPath.equals("")) {
                                if (cameraFlag.equals("CameraStart")) {
                                    if (isInternetAccessible(CameraActivity.this)) {
                                        new setStudentPhotoUpload().execute();
                                    } else {
                                        Snackbar snackbar = Snackbar
                                                .make(findViewById(R.id.footer), "No Internet." +
                                                        "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                        snackbar.setDuration(3000);
                                        snackbar.show();

                                    }
                                } else {
                                    if (isInternetAccessible(CameraActivity.this)) {
                                        // SERVER_DT must have three space-separated parts: date,
                                        // time and AM/PM. With fewer parts the indexing throws,
                                        // the catch below swallows it, and no end-exam request is
                                        // made.
                                        String[] parts = serverDateTime.split(" ");
                                        String datePart = parts[0];
                                        String timePart = parts[1];
                                        current_am_pm = parts[2];
                                        String[] dp = datePart.split("-");
                                        // The three dash-separated date pieces are joined in
                                        // reverse order with no separator.
                                        current_date = dp[2] + dp[1] + dp[0];
                                        String[] tp = timePart.split(":");
                                        // Keeps hours and minutes only. For example, "10:45:30"
                                        // becomes "10:45".
                                        current_time = tp[0] + ":" + tp[1];

                                        // calculateSignalLevel with 5 levels returns 0 to 4. Only
                                        // level 2 shows the warning, and the end-exam request is
                                        // sent either way.
                                        if (WifiManager.calculateSignalLevel(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5) == 2) {
                                            Snackbar snackbar = Snackbar
                                                    .make(findViewById(R.id.footer), "We detected Low Internet Connectivity. Switch to better network," +
                                                            "or moving closer to a WiFi" +
                                                            "access point.", Snackbar.LENGTH_LONG);
                                            View sbView = snackbar.getView();
                                            snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                                            sbView.setBackgroundColor(Color.parseColor("#FFFFF175"));
                                            snackbar.setDuration(2000);
                                            snackbar.show();

                                        }

                                        new setEndexamination().execute();
                                    } else {
                                        Snackbar snackbar = Snackbar
                                                .make(findViewById(R.id.footer), "No Internet." +
                                                        "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                                        sbView.setBackgroundColor(Color.parseColor("#FF0000"));
                                        snackbar.setDuration(3000);
                                        snackbar.show();

                                    }
                                }
                            }
                        } else {

                            if (progressDialog1 != null) {
                                progressDialog1.dismiss();
                                progressDialog1.cancel();
                            }


                            // Restores the stall loop, preview, face detection and the disabled
                            // button so the user can capture and upload again.
                            upDateView();
                            startRepTask();
                            camera.startPreview();
                            camera.startFaceDetection();
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(CameraActivity.this);
                            builder.setTitle("");
                            builder.setMessage("It seems there is a bad internet connectivity or file size is above allowed limit of 5MB. Please check and upload again.");
                            android.app.AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            } catch (Exception ex) {

            }
            // Covers the non-success and exception paths, which do not dismiss the dialog
            // themselves.
            if (progressDialog1 != null) {
                progressDialog1.dismiss();
            }
        }
    }

    /**
     * Combines the camera's sensor orientation with the display rotation. For the front camera,
     * the sum is mirrored: (360 − (orientation + degree) % 360) % 360. For the back camera, it is
     * (orientation − degree + 360) % 360. Example: a back camera at 90 with the display at 90
     * gives 0.
     */
    public static int getRoatationAngle(Activity context, int cameraId) {
        int returnAngle;
        int rotation;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        rotation = context.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            returnAngle = (cameraInfo.orientation + degree) % 360;
            returnAngle = (360 - returnAngle) % 360;
        } else {
            returnAngle = (cameraInfo.orientation - degree + 360) % 360;
        }
        return returnAngle;
    }


    /**
     * Rotates through a Matrix with filtering. For 90 or 270 degrees, the result has width and
     * height swapped.
     */
    public static Bitmap rotate(Bitmap bit, int angle) {
        int w = bit.getWidth();
        int h = bit.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(angle);

        return Bitmap.createBitmap(bit, 0, 0, w, h, mtx, true);
    }

    /**
     * Decides the outcome from the face count of the still image. One face starts the upload
     * through FaceDetected. Zero faces or more than one shows an alert, but only when
     * FaceNoDetectAlert allows it, and restarts the preview. The rectangles are drawn on a
     * separate RGB_565 copy and do not change testBitmap.
     */
    public void lastFaceDetection(Bitmap testBitmap, SparseArray<Face> faces) {
        Paint myRectPaint = new Paint();
        myRectPaint.setStrokeWidth(5);
        myRectPaint.setColor(Color.RED);
        myRectPaint.setStyle(Paint.Style.STROKE);

        Bitmap tempBitmap = Bitmap.createBitmap(testBitmap.getWidth(), testBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas tempCanvas = new Canvas(tempBitmap);
        tempCanvas.drawBitmap(testBitmap, 0, 0, null);

        for(int i=0; i<faces.size(); i++) {
            Face thisFace = faces.valueAt(i);
            float x1 = thisFace.getPosition().x;
            float y1 = thisFace.getPosition().y;
            float x2 = x1 + thisFace.getWidth();
            float y2 = y1 + thisFace.getHeight();
            tempCanvas.drawRoundRect(new RectF(x1, y1, x2, y2), 2, 2, myRectPaint);
        }

        if(faces.size()<1) {
            if(FaceNoDetectAlert.equals("Y")){
                alertText = "Your face is not clearly visible in the camera. Please " +
                        "try again.";
                FaceNoDetectAlert = "N";
                // The preview is restarted because takePicture stopped it. In the one-face branch
                // it stays stopped until the upload succeeds or fails.
                camera.startPreview();
                EndExam_NoFaceAlert();
            }
        }else if(faces.size()==1) {
            FaceDetected();
        }
        else if(faces.size()>1) {
            if(FaceNoDetectAlert.equals("Y")){
                alertText = "Multiple faces detected by camera which is not allowed. " +
                        "Please try again.";
                FaceNoDetectAlert = "N";
                camera.startPreview();
                EndExam_NoFaceAlert();
            }
        }
    }

    /**
     * Shows alertText in a dialog that cannot be cancelled. OK re-arms FaceNoDetectAlert, so the
     * next bad capture can alert again.
     */
    public void EndExam_NoFaceAlert(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(CameraActivity.this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(alertText)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        FaceNoDetectAlert = "Y";
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Reads the file at FilePath into File_array and splits its name into Filenm and Exenm. If a
     * connection is reachable, it starts Getversioncode. A failure while reading is only logged,
     * and the split below still runs.
     */
    public  void FaceDetected(){
        try {
            inputStream = new FileInputStream(FilePath);

            if(FilePath!=null) {
                try {
                    File_array = streamToBytes(inputStream);
                }
                finally {
                    inputStream.close();
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            try {
                throw new IOException("");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

        Path = FilePath;
        int startIndex1 = Path.lastIndexOf("/");
        Path = Path.substring(startIndex1 + 1);
        Path = Path.replace(" ", "");
        // Splits on every dot. "E1_R9.jpg" gives Filenm "E1_R9" and Exenm "jpg", and "a.b.jpg"
        // gives "a" and "b". A name with no dot makes filename1[1] throw.
        String[] filename1 = Path.split("\\.");
        Filenm = filename1[0];
        Exenm = filename1[1];

        if(isInternetAccessible(CameraActivity.this)){
            // Only signal level 2 of 5 triggers the warning, and the upload starts either way.
            if((WifiManager.calculateSignalLevel(((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getRssi(), 5)==2)){
                Snackbar snackbar = Snackbar
                        .make(findViewById(R.id.button1), "We detected Low Internet Connectivity. Switch to better network," +
                                "or moving closer to a WiFi" +
                                "access point.", Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
                sbView.setBackgroundColor(Color.parseColor("#FFFFF175"));
                snackbar.setDuration(5000);
                snackbar.show();

            }
            new Getversioncode().execute();
        }else{
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.button1), "No Internet." +
                            "Connect to Wi-Fi or mobile network.", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            snackbar.setTextColor(ContextCompat.getColor(CameraActivity.this, R.color.white));
            sbView.setBackgroundColor(Color.parseColor("#FF0000"));
            snackbar.setDuration(3000);
            snackbar.show();

        }

    }


    /**
     * Uses the type-based NetworkInfo lookup and reports whether Wi-Fi is connected.
     */
    private boolean isWifiAvailable() {
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }
    private boolean isMobileAvailable() {
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * Needs Wi-Fi or mobile data to be connected, then makes a blocking HTTP request to a public
     * web page on the calling thread with a 1.5 s connect timeout. It returns true only on HTTP
     * 200. An IOException, or no connected network, gives false.
     */
    public boolean isInternetAccessible(Context context) {
        boolean isAccessible = false;
        if (isWifiAvailable() || isMobileAvailable()) {
            try {
                URL url = new URL("http://www.google.com");
                HttpURLConnection urlConnect = (HttpURLConnection) url.openConnection();
                urlConnect.setRequestProperty("User-Agent", "Test");
                urlConnect.setRequestProperty("Connection", "close");
                urlConnect.setConnectTimeout(1500);
                urlConnect.connect();
                if (urlConnect.getResponseCode() == 200) {
                    isAccessible = true;
                }
                urlConnect.disconnect();
            } catch (IOException e) {

            }
        }
        return isAccessible;
    }
    /**
     * Releases both face detectors. The camera is released in surfaceDestroyed or
     * releaseCameraAndPreview.
     */
    @Override
    protected void onDestroy() {
        if (detector != null) {
            detector.release();
        }
        if (faceDetector != null) {
            faceDetector.release();
        }
        super.onDestroy();
    }

    /**
     * Left empty so the back button does nothing. The screen closes only through the flows that
     * call finish.
     */
    @Override
    public void onBackPressed() {

    }
}
