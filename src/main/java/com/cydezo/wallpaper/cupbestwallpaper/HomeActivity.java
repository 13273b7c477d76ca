/*
 * Builds a screen of eight image tiles whose labels, subtitles and target package names all come
 * from the "stranger" SharedPreferences file, and hands a tile's stored package name to
 * openPackage when it is tapped. openPackage tries a matching activity in the package named by
 * nikhileshValue, and otherwise opens a fallback URI. onCreate also copies bayerMarker into the
 * "harshhaarsha" key. It then parses the dolphin41 rule from the stored JSON and, if the day's
 * counts, the stored flags and AdManager.shouldShow allow, picks the network and loads an ad for
 * filmingPlacement. The share menu item sends dhipinValue followed by this app's package name, and
 * activity results are passed to AdManager.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class HomeActivity extends Activity {

    /**
     * Read from the "bayer" preference and written back under "harshhaarsha" in onCreate;
     * LaunchActivity.onResume later compares that key with its own markers to decide whether to
     * stay open.
     */
    String bayerMarker
          ;
    /**
     * Placement name given to every AdManager count, rule and load call in onCreate.
     */
    String filmingPlacement = "" ;
    /**
     * Prefix of the URI that openPackage tries first; dhipinValue is the prefix of its fallback
     * URI and also the start of the shared text.
     */
    String sussexValue = "" ;
    String dhipinValue = "" ;
    String sellValue = "" ;
    String diarrheaValue = "" ;
    String nikhileshValue = "" ;
    /**
     * MIME type set on the share intent; it comes from the "somebody" preference, which reads as
     * "" when absent.
     */
    String shareType = "" ;
    String nokiaValue = "";

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Ends the activity, like the listener set on the tuna view in onCreate.
     */
    public void exits(View v){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.responds);

        (findViewById(R.id.tuna)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
           }
        });

        // Every text and target below comes from this file, and a missing key reads as "".
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);

        bayerMarker = prefs.getString("bayer",""); // getting String
        filmingPlacement = prefs.getString("filming","");
        sussexValue = prefs.getString("sussex","");
        dhipinValue = prefs.getString("dhipin","");
        sellValue = prefs.getString("sell","");
        diarrheaValue = prefs.getString("diarrhea","");
        nikhileshValue = prefs.getString("nikhilesh","");
        shareType = prefs.getString("somebody","");
        nokiaValue = prefs.getString("nokia","");
        // A fresh editor is used because the editor field is never assigned in this class. apply
        // makes the new value visible at once to later reads of the same file, while the disk
        // write happens in the background.
        getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", bayerMarker).apply();

        TextView industryText = findViewById(R.id.industry);
        industryText.setText(prefs.getString("secular",""));
        TextView choirText = findViewById(R.id.choir);
        choirText.setText(prefs.getString("strawberry",""));

        // Each of the eight tiles follows one pattern: a label from its own key, a subtitle from
        // the shared "peru" key, and a click that reads its target package only when tapped. A
        // preference changed after onCreate is therefore used without recreating the screen.
        ImageView runningImageView = findViewById(R.id.clause);
        TextView runningSubtitle = findViewById(R.id.fashion);
        runningSubtitle.setText(prefs.getString("peru",""));
        runningImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("balagovind",""));
            }
        });

        TextView vampiresLabel = findViewById(R.id.emissions);
        vampiresLabel.setText(prefs.getString("rhetoric",""));
        ImageView vampiresImageView = findViewById(R.id.vampires);
        TextView vampiresSubtitle = findViewById(R.id.swaziland);
        vampiresSubtitle.setText(prefs.getString("peru",""));
        vampiresImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("yarn",""));
            }
        });

        TextView searingLabel = findViewById(R.id.lyons);
        searingLabel.setText(prefs.getString("fahad",""));
        ImageView searingImageView = findViewById(R.id.spectral);
        TextView searingSubtitle = findViewById(R.id.sims);
        searingSubtitle.setText(prefs.getString("peru",""));
        searingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("topics",""));
            }
        });

        TextView refreshingLabel = findViewById(R.id.label);
        refreshingLabel.setText(prefs.getString("overnight",""));
        ImageView refreshingImageView = findViewById(R.id.refer);
        TextView refreshingSubtitle = findViewById(R.id.intense);
        refreshingSubtitle.setText(prefs.getString("peru",""));
        refreshingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("locality",""));
            }
        });

        TextView teachingLabel = findViewById(R.id.himnish);
        teachingLabel.setText(prefs.getString("teaching",""));
        ImageView teachingImageView = findViewById(R.id.amen);
        TextView teachingSubtitle = findViewById(R.id.perhaps);
        teachingSubtitle.setText(prefs.getString("peru",""));
        teachingImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("impressed",""));
            }
        });

        TextView payrollLabel = findViewById(R.id.partial);
        payrollLabel.setText(prefs.getString("jedi",""));
        ImageView payrollImageView = findViewById(R.id.tumors);
        TextView payrollSubtitle = findViewById(R.id.nazi);
        payrollSubtitle.setText(prefs.getString("peru",""));
        payrollImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("follows",""));
            }
        });

        TextView allowanceLabel = findViewById(R.id.notably);
        allowanceLabel.setText(prefs.getString("allowance",""));
        ImageView allowanceImageView = findViewById(R.id.megapixel);
        TextView allowanceSubtitle = findViewById(R.id.main);
        allowanceSubtitle.setText(prefs.getString("peru",""));
        allowanceImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("directives",""));
            }
        });

        TextView nudesLabel = findViewById(R.id.sparkling);
        nudesLabel.setText(prefs.getString("nudes",""));
        ImageView nudesImageView = findViewById(R.id.inquire);
        TextView nudesSubtitle = findViewById(R.id.remote);
        nudesSubtitle.setText(prefs.getString("peru",""));
        nudesImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPackage(HomeActivity.this, prefs.getString("clair",""));
            }
        });

        // The root layout's background is set in code, so it overrides any background given in the
        // layout file.
        RelativeLayout mainLL = findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);

        // Rule text lives in the JSON under "anandaanand"; an absent JSON reads as "{}". A missing
        // dolphin41 becomes "", which splits into fewer than eight tokens, so RuleParams sets
        // every limit to zero.
        RemoteConfig config = new Gson().fromJson(prefs.getString("anandaanand","{}"),RemoteConfig.class);
        if(config.dolphin41 == null)config.dolphin41="";
        // Called before the count and shouldShow queries below, so AdManager has read its settings
        // for this context when they run.
        AdManager.readSettings(HomeActivity.this);
        RuleParams homeRuleParams = new RuleParams(config.dolphin41);
        // All five checks must pass: showsToday below dailyShowLimit, clicksToday below
        // dailyClickLimit, no "offered" count yet, the "agree" flag set, and the shouldShow test.
        // The && chain stops at the first failure, so shouldShow runs only when the others pass.
        if((AdManager.showsToday(HomeActivity.this, filmingPlacement) < homeRuleParams.dailyShowLimit &&
                 AdManager.clicksToday(HomeActivity.this, filmingPlacement) < homeRuleParams.dailyClickLimit
                  && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)) &&
                     (AdManager.shouldShow(HomeActivity.this, filmingPlacement, homeRuleParams.waitCount, homeRuleParams.adFrequency, homeRuleParams.maxShowCount))){
              // setNetwork gets the lowercased network before loadAndShow gets the unit ID and the
              // delay.
              AdManager.setNetwork(homeRuleParams.network);
            // The network set just above goes with this unit ID, and loadingDelay and the
            // placement come from the same parsed rule.
            AdManager.loadAndShow(homeRuleParams.adUnitId, HomeActivity.this, homeRuleParams.loadingDelay, filmingPlacement);

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.maid, menu);
        // The result of super decides whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sharing sends plain ACTION_SEND with no chooser, so the system picks how the text is
        // delivered; any other item goes to the default handling.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // The text is dhipinValue with the package name appended directly, with no separator
            // added.
            sendIntent.putExtra(Intent.EXTRA_TEXT, dhipinValue + getPackageName());
            sendIntent.setType(shareType);
            startActivity(sendIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only calls super; no state is saved or reloaded when the screen pauses.
     */
    @Override
    protected void onPause() {

        super.onPause();
        }

    /**
     * Only calls super, so the ad rule is checked once per onCreate and not again on each return.
     */
    @Override
    protected void onResume() {

        super.onResume();
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to AdManager.onLoadingResult only; super is not called.
        AdManager.onLoadingResult(requestCode, resultCode, data);
     }

    /**
     * Builds sussexValue plus the package name as a VIEW URI and asks the PackageManager for every
     * activity that can handle it. It launches the first one whose package equals nikhileshValue,
     * pinned to that exact component. If no activity matches, including an empty list, it opens
     * dhipinValue plus the package name through a plain VIEW intent that the system resolves.
     */
    public void openPackage(Context context, String appPackageName) {
        Intent openIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(sussexValue + appPackageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(
                openIntent, 0);
        boolean activityFound = false;
        for (ResolveInfo info : infos) {
            if (!info.activityInfo.applicationInfo.packageName
                    .equals(nikhileshValue))
                continue;
            ActivityInfo activity = info.activityInfo;
            ComponentName name = new ComponentName(
                    activity.applicationInfo.packageName, activity.name);
            // NEW_TASK lets startActivity work when context is not an Activity;
            // RESET_TASK_IF_NEEDED and CLEAR_TOP bring an existing task of the target forward and
            // drop activities above the target.
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openIntent.setComponent(name);
            context.startActivity(openIntent);
            activityFound = true;
            // Stops after the first match, so only one activity is launched.
            break;
        }
        // This call has no try block, so an ActivityNotFoundException from the fallback reaches
        // the caller; LaunchActivity's green-button listener catches it around its own copy of
        // this method.
        if (!activityFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(dhipinValue + appPackageName)));
        }
    }

}
