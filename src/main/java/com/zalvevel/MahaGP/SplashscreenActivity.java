/*
 * Shows a splash layout and, after a 3000 ms delay posted on a Handler, chooses the next screen.
 * If the "isLogin" preference is true, which is also its default when unset, it opens
 * Center_SplashscreenActivity. Otherwise it clears application data through ClearDataApplication
 * and opens LoginActivity. It then finishes itself so that Back does not return here.
 */
package com.zalvevel.MahaGP;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.zalvevel.MahaGP.Connection.ClearDataApplication;
import com.zalvevel.MahaGP.Connection.Constants;

public class SplashscreenActivity extends Activity {
    String versioncode,Role,centercode,Count;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_splashscreen);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                Window window = SplashscreenActivity.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.actionbar));
            }

            versioncode = Constants.loadPrefs(this, "appversion");
            

            new Handler().postDelayed(new Runnable() { 
                @Override
                public void run() {
                    Intent intent;


                        // The role and center code are read inside the delayed task, so they
                        // reflect preferences as they are when the delay ends.
                        Role=Constants.loadPrefs(SplashscreenActivity.this,"role");
                        centercode= Constants.loadPrefs(SplashscreenActivity.this,"centercd");
                    // A missing isLogin key reads as true, so a fresh install follows the
                    // signed-in branch.
                    if (Constants.loadPrefs(SplashscreenActivity.this, "isLogin", true)) {
                        // Every role branch, including the final else, starts the same activity,
                        // so the role does not change the destination.
                        if(Role.equals("Driver")) {
                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        } else if(Role.equals("Local Administrator")){

                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        }else if(Role.equals("Faculty")){

                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        }
                        else if(Role.equals("CO-Ordinator")){
                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        }
                        else if(Role.equals("Head Of Department")){
                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        } else {

                            intent = new Intent(SplashscreenActivity.this, Center_SplashscreenActivity.class);
                        }
                    } else {
                        // Data is cleared only on the signed-out path, before the login screen
                        // opens.
                        ClearDataApplication.getInstance().clearApplicationData();
                        intent = new Intent(SplashscreenActivity.this, LoginActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }, 3000);

        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
