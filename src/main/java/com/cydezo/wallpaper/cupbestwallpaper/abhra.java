package com.cydezo.wallpaper.cupbestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Full-screen holding screen shown before an interstitial. After the delay in "withstand" it
 * finishes with RESULT_OK, and AdManager.onLoadingResult shows the ad only for that result.
 */
public class abhra extends Activity {

    long timeoutMillis;
    String resultKey;
    String message;
    Bundle extras;
    SharedPreferences prefs ;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            timeoutMillis = 0L;
            message = "";
        } else {
            timeoutMillis = extras.getLong("withstand");
            message = extras.getString("urbana");
        }

        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        resultKey = prefs.getString("warrior","");

        // Copies "highest" into "harshhaarsha" each time the screen opens, matching the copy
        // AdManager.showLoaded makes before starting it.
        prefs.edit().putString("harshhaarsha", prefs.getString("highest","")).apply();

        // fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // create relative layout
        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);

        // full screen relative layout
        RelativeLayout.LayoutParams rlp  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(rlp);

        // message textview
        tv.setText(message);
        tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);

        // center message
        RelativeLayout.LayoutParams rlp2  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlp2.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
        layout.addView(tv, rlp2);

        setContentView(layout);

        if(timeoutMillis > 0){
            // The tick interval equals the whole duration, so ticks do no work and only onFinish
            // matters. With a delay of 0, including when there are no extras, no timer starts and
            // the screen stays until the user leaves it.
            timer = new CountDownTimer(timeoutMillis, timeoutMillis) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // do nothing
                }
                @Override
                public void onFinish() {
                    Intent it = new Intent();
                    // The extra is keyed by the "warrior" preference and carries an empty value;
                    // the caller relies only on the result code.
                    it.putExtra(resultKey, "");
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A screen left before the delay ends gives no result.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
