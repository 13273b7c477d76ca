/*
 * Runs the start screen: reads many strings and counters from the "stranger" preferences, sets the
 * button texts, and uses stored counts, the "agree" flag and rules parsed from the stored JSON to
 * decide whether to show a rating bar, load an ad for yieldingPlacement and preload one for
 * tahirPlacement. The "harshhaarsha" marker is shared with HomeActivity and the green button,
 * which set it before leaving this screen. From the second resume on, onResume reads the marker to
 * decide whether to refresh the preload or close the screen, and resets it to scoopMarker either
 * way. The second button shows the preloaded ad or closes the screen.
 */
package com.cydezo.wallpaper.cupbestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class LaunchActivity extends Activity {

    /**
     * All start as "" and are refilled from preferences in onCreate; defaultValue stays "" and is
     * the fallback for later reads.
     */
    String  defaultValue = ""
          , fromValue = ""
          , scoopMarker = ""
          , yieldingPlacement = ""
          , highestMarker = ""
          , deckerMarker = ""
          , downtownMarker = ""
          , almightyValue = ""
          , tahirPlacement = ""
          , lightboxValue = ""
          , errorSuffix = ""
          , easierValue = ""
          , activeAdId = ""
          , clergyValue = ""
          , oklahomaValue = ""
          , sussexValue = ""
          , instinctValue = ""
          , dhipinValue = ""
          , sellValue = ""
          , diarrheaValue = ""
          , nikhileshValue = ""
          , appointValue = ""
          , jongValue = ""
        , sambaValue="";

    RemoteConfig config = new RemoteConfig();
    /**
     * Counts onResume calls on this instance; onCreate resets it to 0, so the first resume after
     * creation does nothing.
     */
    long resumeCount = 0;
    long launchCount = 0;
    /**
     * The counters below are loaded from preferences in onCreate. Of them, only offered and writes
     * change in this class, and each change is made both in memory and in preferences.
     */
    long setsThisRun = 0;
    long savesThisRun = 0;
    long totalSets = 0;
    long totalSaves = 0;
    long offered = 0;
    long writes = 0;
    /**
     * Parsed in onCreate from the "database" preference, falling back to the "appoint" string, and
     * added to the URL intent of the green button's second branch.
     */
    int intentFlags;

    private InterstitialAd interstitialAd;

    Button okButton, secondButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new RemoteConfig();
        prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        scoopMarker = prefs.getString("scoop", "");
        yieldingPlacement = prefs.getString("yielding", "");
        tahirPlacement = prefs.getString("tahir", "");
        highestMarker = prefs.getString("highest", "");
        downtownMarker = prefs.getString("downtown", "");
        deckerMarker = prefs.getString("decker", "");
        activeAdId = prefs.getString("refreshing", "");
        clergyValue = prefs.getString("clergy", "");
        oklahomaValue = prefs.getString("oklahoma", "");
        nikhileshValue = prefs.getString("nikhilesh", "");
        defaultValue = "";
        errorSuffix = prefs.getString("findlaw", "");
        almightyValue = prefs.getString("almighty", "");
        lightboxValue = prefs.getString("lightbox", "");
        fromValue = prefs.getString("from", "");
        easierValue = prefs.getString("easier", "");
        instinctValue = prefs.getString("instinct", "");
        sambaValue = prefs.getString("samba", "");
        sussexValue = prefs.getString("sussex", "");
        dhipinValue = prefs.getString("dhipin", "");
        sellValue = prefs.getString("sell", "");
        diarrheaValue = prefs.getString("diarrhea", "");
        appointValue = prefs.getString("appoint", "");
        jongValue = prefs.getString("jong", "");
        intentFlags = Integer.parseInt(prefs.getString("database", appointValue));
        // Sets the marker that onResume compares with scoopMarker, highestMarker and
        // downtownMarker.
        getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", scoopMarker).apply();
        Gson gson = new Gson();
        // Parsed once here and used for both the dolphin31 and dolphin32 rules below.
        RemoteConfig mcf = gson.fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);

        setsThisRun = prefs.getLong("hold", 0);
        savesThisRun = prefs.getLong("sukantsukanta", 0);
        totalSets = prefs.getLong("sadhan", 0);
        totalSaves = prefs.getLong("fifteen", 0);
        launchCount = prefs.getLong("genome", 0);
        offered = prefs.getLong("offered", 0);
        writes = prefs.getLong("writes", 0);

        setContentView(R.layout.guns);

        okButton = findViewById(R.id.green);
        okButton.setText(prefs.getString("korean", defaultValue));
        secondButton = findViewById(R.id.pasupati);
        secondButton.setText(prefs.getString("initiated", defaultValue));

        // Both listeners are built after prefs is set, because GreenClickListener's constructor
        // reads the JSON from it.
        okButton.setOnClickListener(new GreenClickListener(this));
        secondButton.setOnClickListener(new PasupatiClickListener(this));
        Button finishButton = findViewById(R.id.endangered);
        RatingBar ratingBar = findViewById(R.id.surveyed);
        // Hidden by default; only the else branch below makes the rating bar visible.
        ratingBar.setVisibility(View.GONE);
        finishButton.setOnClickListener(new FinishClickListener(this));


        if (mcf.dolphin31 == null) mcf.dolphin31 = "";





        AdManager.readSettings(LaunchActivity.this);


        RuleParams bannerRule = new RuleParams(mcf.dolphin31);


        // Computed once and used twice: to suppress the rating prompt and, further down, to load
        // the ad. shouldShow is reached only when the earlier checks pass.
        boolean runBannerRule = ((AdManager.showsToday(LaunchActivity.this, yieldingPlacement) < bannerRule.dailyShowLimit &&
                AdManager.clicksToday(LaunchActivity.this, yieldingPlacement) < bannerRule.dailyClickLimit
                && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)) &&
                (AdManager.shouldShow(LaunchActivity.this, yieldingPlacement, bannerRule.waitCount, bannerRule.adFrequency, bannerRule.maxShowCount)));


        // The rating prompt with "smiley" text appears only when showsToday for activeAdId is 0,
        // the banner rule does not run, "offered" is 0 and fewer than five writes are stored.
        if (((AdManager.showsToday(LaunchActivity.this, activeAdId) != 0) || (runBannerRule) || (offered >= 1) || (writes >= 5))) {
            TextView messageText = findViewById(R.id.locally);
            // Shown whenever the rating prompt is skipped.
            messageText.setText(prefs.getString("minds", defaultValue));
        } else {
            ratingBar.setVisibility(View.VISIBLE);


            Gson gsonNew = new Gson();
            // The same JSON is parsed again into its own object for this branch.
            RemoteConfig msg = gsonNew.fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);
            TextView messageText = findViewById(R.id.locally);
            messageText.setText(prefs.getString("smiley", defaultValue));


            if (msg.dolphin32 == null) msg.dolphin32 = "";


            RuleParams rule = new RuleParams(msg.dolphin32);


            // Reads as (first group and setsThisRun+savesThisRun above opera and rookie equal to
            // jongValue) or (totalSets+totalSaves above 15 and setsThisRun+savesThisRun above 1).
            // For example, totalSets 10, totalSaves 6, setsThisRun 1 and savesThisRun 1 give sums
            // of 16 and 2, so the second half passes.
            if (((!prefs.getBoolean("agree", false) || AdManager.showsToday(LaunchActivity.this, activeAdId) == 0) && (setsThisRun + savesThisRun > msg.opera) && (msg.rookie.equals(jongValue))) || ((totalSets + totalSaves > 15) && (setsThisRun + savesThisRun > 1))) {

                // Hides the second button, centres the OK button and adds 1 to "writes". For
                // example, a stored writes of 4 still lets the prompt show; it becomes 5 here, and
                // on the next launch the writes >= 5 test above skips the prompt.
                secondButton.setVisibility(View.GONE);


                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) okButton.getLayoutParams();

                // Passing 0 as the subject clears ALIGN_PARENT_RIGHT, so the centring rule below
                // is not fighting it.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                okButton.setLayoutParams(layoutParams);
                editor = prefs.edit();
                editor.putLong("writes", 1 + prefs.getLong("writes", 0));
                editor.apply();
                // Fetching the same file again gives a handle whose reads already see the applied
                // value.
                prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                // The in-memory count is kept in step so the green button's writes < 5 test sees
                // the new value during this run.
                writes = writes + 1;

            }
        }



        TextView sachetText = findViewById(R.id.sachet);
        sachetText.setText(prefs.getString("shreshta", defaultValue));
        TextView quoteText = findViewById(R.id.robust);
        quoteText.setText(prefs.getString("sqrt", defaultValue));

        // The ad for yieldingPlacement is loaded only after all texts and the rating-prompt layout
        // are set.
        if (runBannerRule) {


            AdManager.setNetwork(bannerRule.network);
            AdManager.loadAndShow(bannerRule.adUnitId, LaunchActivity.this, bannerRule.loadingDelay, yieldingPlacement);

        }


        if (mcf.dolphin32 == null) mcf.dolphin32 = "";
        RuleParams interstitialRule = new RuleParams(mcf.dolphin32);

        // Uses the same dolphin32 rule as the second button, but without the shouldShow test; the
        // unit ID goes to preload.
        if (((AdManager.showsToday(LaunchActivity.this, tahirPlacement) < interstitialRule.dailyShowLimit &&
                AdManager.clicksToday(LaunchActivity.this, tahirPlacement) < interstitialRule.dailyClickLimit
                && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)))) {
            AdManager.setNetwork(interstitialRule.network);

            // Only preloads; PasupatiClickListener shows it later, and onResume may replace it.
            AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, tahirPlacement);
        }





    }

    @Override
    protected void onDestroy() {

        // Resets the shared marker so a later screen does not see a stale value from this one.
        getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", scoopMarker).apply();
        super.onDestroy();
    }



    @Override
    protected void onResume() {

        super.onResume();
        // Counts every resume, including the first one after onCreate.
        resumeCount++;

        // Only act when coming back to this activity, not on its first resume.
        if (resumeCount > 1) {
            boolean show = false;

            if (resumeCount > 1) {
                // A marker equal to highestMarker or scoopMarker shows. Equal to downtownMarker, it
                // shows only when AdManager.shownPlacement equals yieldingPlacement. Any other
                // value leaves show false and closes the screen below.
                if (getSharedPreferences("stranger", Context.MODE_PRIVATE).getString("harshhaarsha", defaultValue).equals(highestMarker)) {

                    show = true;
                } else if (getSharedPreferences("stranger", Context.MODE_PRIVATE).getString("harshhaarsha", defaultValue).equals(downtownMarker)) {

                    if (AdManager.shownPlacement.equals(yieldingPlacement)) {

                        show = true;
                    } else if (AdManager.shownPlacement.equals(tahirPlacement)) {
                        show = false;
                    }
                } else if (getSharedPreferences("stranger", Context.MODE_PRIVATE).getString("harshhaarsha", defaultValue).equals(scoopMarker)) {

                    show = true;
                }
            }


            if (show) {
                Gson gsonNew = new Gson();
                // Parsed again on each qualifying resume, so rule text stored since onCreate is
                // used.
                RemoteConfig msg = gsonNew.fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);

                if (msg.dolphin32 == null) msg.dolphin32 = "";
                RuleParams interstitialRule = new RuleParams(msg.dolphin32);

                boolean runInterstitialRule = ((AdManager.showsToday(LaunchActivity.this, tahirPlacement) < interstitialRule.dailyShowLimit &&
                        AdManager.clicksToday(LaunchActivity.this, tahirPlacement) < interstitialRule.dailyClickLimit
                        && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)));

                // Unlike the second button, this check has no shouldShow test, because it only
                // decides whether to preload.
                if (runInterstitialRule) {

                    // When isPreloadedReady holds, destroyAds runs first, and nothing fires if
                    // AdManager.preloadedPlacement equals tahirPlacement.
                    if (AdManager.isPreloadedReady(LaunchActivity.this)) {
                        if (!AdManager.preloadedPlacement.equals(tahirPlacement)) {
                            AdManager.destroyAds(LaunchActivity.this);
                            AdManager.setNetwork(interstitialRule.network);
                            AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, tahirPlacement);
                        }

                    } else {
                        AdManager.setNetwork(interstitialRule.network);
                        AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, tahirPlacement);
                    }
                }
            }

            // Both branches reset the marker to scoopMarker; a false show also closes the screen.
            if (show) {
                getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", scoopMarker).apply();
            } else {
                getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", scoopMarker).apply();
                // Closes the screen whenever the marker did not allow it to stay.
                finish();
            }


        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to AdManager.onLoadingResult; super is not called.
        AdManager.onLoadingResult(requestCode, resultCode, data);
    }

    /**
     * Works like HomeActivity.openPackage, using this class's own copies of sussexValue,
     * nikhileshValue and dhipinValue. An ActivityNotFoundException from the fallback launch
     * reaches GreenClickListener, which catches it.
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
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openIntent.setComponent(name);
            context.startActivity(openIntent);
            activityFound = true;
            break;
        }
        if (!activityFound) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(dhipinValue + appPackageName)));
        }
    }

    /**
     * activity is the same object as the enclosing LaunchActivity because onCreate passes this, so
     * unqualified prefs and tahirPlacement read the same fields.
     */
    class PasupatiClickListener implements View.OnClickListener{

        final LaunchActivity activity;

        PasupatiClickListener(LaunchActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            // The JSON is read again on each click, so the rule used is the one stored at click
            // time.
            RemoteConfig mcf = new Gson().fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);
            RuleParams interstitialRule;


            if (mcf.dolphin32 == null) mcf.dolphin32 = "";
            interstitialRule = new RuleParams(mcf.dolphin32);
            // Same as the create-time interstitial check plus the shouldShow test. If it fails, or
            // isPreloadedReady is false, the screen just closes.
            boolean runInterstitialRule = ((AdManager.showsToday(activity, tahirPlacement) < interstitialRule.dailyShowLimit && AdManager.clicksToday(activity, tahirPlacement) < interstitialRule.dailyClickLimit && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)) && (AdManager.shouldShow(activity, tahirPlacement, interstitialRule.waitCount, interstitialRule.adFrequency, interstitialRule.maxShowCount)));

            if (runInterstitialRule) {

                if (AdManager.isPreloadedReady(activity)) {
                    // The screen stays open in this branch; every other path closes it.
                    AdManager.showPreloaded(activity, interstitialRule.loadingDelay, tahirPlacement);
                } else {
                    activity.finish();

                }
            } else {
                activity.finish();
            }


        }
    }

    class GreenClickListener implements  View.OnClickListener{

        /**
         * Holds the same LaunchActivity instance that onCreate passes in, so fields reached
         * through activity and those reached directly are the same ones.
         */
        final LaunchActivity activity;

        RemoteConfig mcf = new RemoteConfig();

        GreenClickListener(LaunchActivity activity){
            this.activity = activity;
             // Parsed once when onCreate builds the listener, so later changes to the stored JSON
             // are not seen by clicks on this screen.
             mcf = new Gson().fromJson(prefs.getString("anandaanand", defaultValue), RemoteConfig.class);
        }

        @Override
        public void onClick(View view) {


            // Three outcomes. The first opens this app's own package and counts it in "offered"
            // only after openPackage returns. In the second, && binds tighter than ||: it is
            // (setsThisRun+savesThisRun even and flight matching clergyValue) or flight matching
            // oklahomaValue, and only flight is lowercased. Otherwise HomeActivity opens over this
            // screen.
            if ((AdManager.showsToday(LaunchActivity.this, activeAdId) == 0) && (activity.offered < 1) && (activity.writes < 5)) {
                try {

                    // If this throws, the catch below closes the screen and "offered" is not
                    // counted.
                    openPackage(LaunchActivity.this, LaunchActivity.this.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("offered", 1 + activity.prefs.getLong("offered", 0));
                    activity.editor.apply();
                    prefs = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    // Updating the in-memory count makes the next click skip this branch.
                    activity.offered = activity.offered + 1;

                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else if ((((activity.setsThisRun + activity.savesThisRun) % 2) == 0) && (mcf.flight.toLowerCase().equals(clergyValue)) || (mcf.flight.toLowerCase().equals(oklahomaValue))) {
                Intent intentNew = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(sellValue
                                + activity.prefs.getString("begin", "")));
                // Adds the flags parsed in onCreate from the "database" preference.
                intentNew.addFlags(intentFlags);
                try {
                    // Written before the launch so onResume on return sees deckerMarker. Unless it
                    // equals highestMarker, downtownMarker or scoopMarker, the screen then closes.
                    getSharedPreferences("stranger", Context.MODE_PRIVATE).edit().putString("harshhaarsha", deckerMarker).apply();
                    activity.startActivity(intentNew);
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }

            } else {
                // HomeActivity writes bayerMarker to the marker, so on return onResume closes this
                // screen unless that value equals highestMarker, downtownMarker or scoopMarker.
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
        }
    }

    class FinishClickListener implements  View.OnClickListener{

        final LaunchActivity activity;

        FinishClickListener(LaunchActivity activity){
            this.activity = activity;

        }

        @Override
        public void onClick(View view) {

            // Closes the screen without changing any counter or the marker.
            activity.finish();
        }
    }
}
