package com.syvoria.foodfeats;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.syvoria.foodfeats.foodfeats.MyLocationManager;
import com.syvoria.foodfeats.tabgroupactivity.FoodFeatsTabActivity;

public class FoodFeatsSplashScreen extends Activity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_feats_splash_screen);
        new Thread(new Runnable(){
			public void run() {
try {
	// Holds the splash for three seconds off the UI thread, then opens the tab activity and
	// finishes so Back does not return here; a splash closed by Back meanwhile opens nothing.
	Thread.sleep(3000);
	if (isFinishing())
		return;
	Intent intent=new Intent(FoodFeatsSplashScreen.this, FoodFeatsTabActivity.class);
	startActivity(intent);
	finish();
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
			}
        }).start();
        
      //Start the location services.
            MyLocationManager.getSharedInstance(this);
      
        SharedPreferences prefs =
            getSharedPreferences("foodfeats", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Reset the activity counter.
        editor.putLong("activityCount", 0).commit();
        }
    }
