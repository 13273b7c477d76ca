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

/**
 * Entry screen with an OK button, a second button, a close button and a rating bar. Rules from
 * preferences decide what shows and what runs on create, resume and click.
 */
public class LaunchActivity extends Activity {

    String  bayerValue = ""
          , filmingValue = ""
          , found = ""
          , chronicles = ""
          , scoopValue = ""
          , notifyValue = ""
          , news = ""
          , dailyValue = ""
          , leaves = ""
          , lightboxValue = ""
          , garrotte = ""
          , quarecourage = ""
          , belt = ""
          , natureText = ""
          , parisValue = ""
          , sussexValue = ""
          , john = ""
          , dhipinValue = ""
          , sellValue = ""
          , diarrheaValue = ""
          , nikhileshValue = ""
          , appointValue = ""
          , jongValue = ""
        , kw="";

    RemoteConfig config = new RemoteConfig();
    /**
     * Counts onResume calls for this instance. It is reset in onCreate, so the first resume after
     * creation is 1 and is skipped.
     */
    long resumeCount = 0;
    long c1 = 0;
    long c2 = 0;
    long c3 = 0;
    long c4 = 0;
    long c5 = 0;
    long offered = 0;
    long writes = 0;
    int intentFlags;

    private InterstitialAd interstitialAd;

    Button OKButton, nokiaButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resumeCount = 0;
        config = new RemoteConfig();
        prefs = getSharedPreferences("stranger", 0);
        found = prefs.getString("scoop", "");
        chronicles = prefs.getString("yielding", "");
        leaves = prefs.getString("tahir", "");
        scoopValue = prefs.getString("highest", "");
        news = prefs.getString("downtown", "");
        notifyValue = prefs.getString("decker", "");
        belt = prefs.getString("refreshing", "");
        natureText = prefs.getString("clergy", "");
        parisValue = prefs.getString("oklahoma", "");
        nikhileshValue = prefs.getString("nikhilesh", "");
        bayerValue = "";
        garrotte = prefs.getString("findlaw", "");
        dailyValue = prefs.getString("almighty", "");
        lightboxValue = prefs.getString("lightbox", "");
        filmingValue = prefs.getString("from", "");
        quarecourage = prefs.getString("easier", "");
        john = prefs.getString("instinct", "");
        kw = prefs.getString("samba", "");
        sussexValue = prefs.getString("sussex", "");
        dhipinValue = prefs.getString("dhipin", "");
        sellValue = prefs.getString("sell", "");
        diarrheaValue = prefs.getString("diarrhea", "");
        appointValue = prefs.getString("appoint", "");
        jongValue = prefs.getString("jong", "");
        // "database" takes precedence and "appoint" is the fallback. Whichever is read must be a
        // decimal int string, or parseInt throws NumberFormatException.
        intentFlags = Integer.parseInt(prefs.getString("database", appointValue));
        // Sets the marker that onResume compares with found, scoopValue and news.
        getSharedPreferences("stranger", 0).edit().putString("harshhaarsha", found).apply();
        Gson gson = new Gson();
        RemoteConfig mcf = gson.fromJson(prefs.getString("anandaanand", bayerValue), RemoteConfig.class);

        c2 = prefs.getLong("hold", 0);
        c3 = prefs.getLong("sukantsukanta", 0);
        c4 = prefs.getLong("sadhan", 0);
        c5 = prefs.getLong("fifteen", 0);
        c1 = prefs.getLong("genome", 0);
        offered = prefs.getLong("offered", 0);
        writes = prefs.getLong("writes", 0);

        setContentView(R.layout.guns);

        OKButton = (Button) findViewById(R.id.green);
        OKButton.setText(prefs.getString("korean", bayerValue));
        nokiaButton = (Button) findViewById(R.id.pasupati);
        nokiaButton.setText(prefs.getString("initiated", bayerValue));

        OKButton.setOnClickListener(new GreenClickListener(this));
        nokiaButton.setOnClickListener(new PasupatiClickListener(this));
        Button finishButton = (Button) findViewById(R.id.endangered);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.surveyed);
        ratingBar.setVisibility(View.GONE);
        finishButton.setOnClickListener(new FinishClickListener(this));


        if (mcf.dolphin31 == null) mcf.dolphin31 = "";





        AdManager.readSettings(LaunchActivity.this);


        RuleParams bannerRule = new RuleParams(mcf.dolphin31);


        // Computed once and reused at the end of onCreate, so the banner rule runs whichever text
        // branch is taken.
        boolean runBannerRule = ((AdManager.showsToday(LaunchActivity.this, chronicles) < bannerRule.dailyShowLimit &&
                AdManager.clicksToday(LaunchActivity.this, chronicles) < bannerRule.dailyClickLimit
                && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)) &&
                (AdManager.shouldShow(LaunchActivity.this, chronicles, bannerRule.waitCount, bannerRule.adFrequency, bannerRule.maxShowCount)));


        // The rating prompt with "smiley" text appears only when showsToday for belt is 0, the
        // banner rule does not run, "offered" is 0 and fewer than five writes are stored.
        if (((AdManager.showsToday(LaunchActivity.this, belt) != 0) || (runBannerRule) || (offered >= 1) || (writes >= 5))) {
            TextView minds = (TextView) findViewById(R.id.locally);
            minds.setText(prefs.getString("minds", bayerValue));
        } else {
            ratingBar.setVisibility(View.VISIBLE);


            Gson gsonNew = new Gson();
            RemoteConfig msg = gsonNew.fromJson(prefs.getString("anandaanand", bayerValue), RemoteConfig.class);
            TextView minds = (TextView) findViewById(R.id.locally);
            minds.setText(prefs.getString("smiley", bayerValue));


            if (msg.dolphin32 == null) msg.dolphin32 = "";


            RuleParams rule = new RuleParams(msg.dolphin32);


            // Reads as (first group and c2+c3 above opera and rookie equal to jongValue) or (c4+c5
            // above 15 and c2+c3 above 1). For example, c4 10, c5 6, c2 1 and c3 1 give sums of 16
            // and 2, so the second half passes.
            if (((!prefs.getBoolean("agree", false) || AdManager.showsToday(LaunchActivity.this, belt) == 0) && (c2 + c3 > msg.opera) && (msg.rookie.equals(jongValue))) || ((c4 + c5 > 15) && (c2 + c3 > 1))) {

                Button yesDontShowButton = (Button) findViewById(R.id.pasupati);
                yesDontShowButton.setVisibility(View.GONE);


                Button okButton = (Button) findViewById(R.id.green);


                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) okButton.getLayoutParams();

                // Value 0 clears ALIGN_PARENT_RIGHT, so only CENTER_IN_PARENT positions the
                // button.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                okButton.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // Each shrunk prompt adds one stored write. At five, later launches take the first
                // branch and the rating bar stays hidden.
                editor.putLong("writes", 1 + prefs.getLong("writes", 0));
                editor.apply();
                prefs = getSharedPreferences("stranger", 0);
                writes = writes + 1;

            }
        }



        TextView johnText = (TextView) findViewById(R.id.sachet);
        johnText.setText(prefs.getString("shreshta", bayerValue));
        TextView quoteText = (TextView) findViewById(R.id.robust);
        quoteText.setText(prefs.getString("sqrt", bayerValue));

        if (runBannerRule) {


            AdManager.setNetwork(bannerRule.network);
            AdManager.loadAndShow(bannerRule.adUnitId, LaunchActivity.this, bannerRule.loadingDelay, chronicles);

        }


        if (mcf.dolphin32 == null) mcf.dolphin32 = "";
        RuleParams interstitialRule = new RuleParams(mcf.dolphin32);

        // Uses the same dolphin32 rule as the second button, but without the shouldShow test; the
        // unit ID goes to preload.
        if (((AdManager.showsToday(LaunchActivity.this, leaves) < interstitialRule.dailyShowLimit &&
                AdManager.clicksToday(LaunchActivity.this, leaves) < interstitialRule.dailyClickLimit
                && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)))) {
            AdManager.setNetwork(interstitialRule.network);

            AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, leaves);
        }





    }

    @Override
    protected void onDestroy() {

        getSharedPreferences("stranger", 0).edit().putString("harshhaarsha", found).apply();
        super.onDestroy();
    }



    @Override
    protected void onResume() {

        super.onResume();
        resumeCount++;
        long coin = resumeCount;

        // Only act when coming back to this activity, not on its first resume.
        if (resumeCount > 1) {
            boolean show = false;

            if (resumeCount > 1) {
                // A marker equal to scoopValue or found shows. Equal to news, it shows only when
                // AdManager.shownPlacement equals chronicles. Any other value leaves show false and
                // closes the screen below.
                if (getSharedPreferences("stranger", 0).getString("harshhaarsha", bayerValue).equals(scoopValue)) {

                    show = true;
                } else if (getSharedPreferences("stranger", 0).getString("harshhaarsha", bayerValue).equals(news)) {

                    if (AdManager.shownPlacement.equals(chronicles)) {

                        show = true;
                    } else if (AdManager.shownPlacement.equals(leaves)) {
                        show = false;
                    }
                } else if (getSharedPreferences("stranger", 0).getString("harshhaarsha", bayerValue).equals(found)) {

                    show = true;
                }
            }


            if (show) {
                Gson gsonNew = new Gson();
                RemoteConfig msg = gsonNew.fromJson(prefs.getString("anandaanand", bayerValue), RemoteConfig.class);

                if (msg.dolphin32 == null) msg.dolphin32 = "";
                RuleParams interstitialRule = new RuleParams(msg.dolphin32);

                boolean runInterstitialRule = ((AdManager.showsToday(LaunchActivity.this, leaves) < interstitialRule.dailyShowLimit &&
                        AdManager.clicksToday(LaunchActivity.this, leaves) < interstitialRule.dailyClickLimit
                        && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)));

                if (runInterstitialRule) {

                    // When isPreloadedReady holds, destroyAds runs first, and nothing fires if
                    // AdManager.preloadedPlacement equals leaves.
                    if (AdManager.isPreloadedReady(LaunchActivity.this)) {
                        if (!AdManager.preloadedPlacement.equals(leaves)) {
                            AdManager.destroyAds(LaunchActivity.this);
                            AdManager.setNetwork(interstitialRule.network);
                            AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, leaves);
                        }

                    } else {
                        AdManager.setNetwork(interstitialRule.network);
                        AdManager.preload(interstitialRule.adUnitId, LaunchActivity.this, leaves);
                    }
                }
            }

            // Both branches reset the marker to found; a false show also closes the screen.
            if (show) {
                getSharedPreferences("stranger", 0).edit().putString("harshhaarsha", found).apply();
            } else {
                getSharedPreferences("stranger", 0).edit().putString("harshhaarsha", found).apply();
                finish();
            }


        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onLoadingResult(requestCode, resultCode, data);
    }

    public void popular(Context context, String appPackageName) {
        Intent popularIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(sussexValue + appPackageName));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(
                popularIntent, 0);
        boolean activityFound = false;
        for (ResolveInfo info : infos) {
            if (!info.activityInfo.applicationInfo.packageName
                    .equals(nikhileshValue))
                continue;
            ActivityInfo activity = info.activityInfo;
            ComponentName name = new ComponentName(
                    activity.applicationInfo.packageName, activity.name);
            popularIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            popularIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            popularIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            popularIntent.setComponent(name);
            context.startActivity(popularIntent);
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
     * unqualified prefs and leaves read the same fields.
     */
    class PasupatiClickListener implements View.OnClickListener{

        final LaunchActivity activity;

        PasupatiClickListener(LaunchActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            // The rule is parsed again on every click, so a changed "anandaanand" is seen here.
            RemoteConfig mcf = new Gson().fromJson(prefs.getString("anandaanand", bayerValue), RemoteConfig.class);
            RuleParams bannerRule;


            if (mcf.dolphin32 == null) mcf.dolphin32 = "";
            bannerRule = new RuleParams(mcf.dolphin32);
            // Same as the create-time interstitial check plus the shouldShow test. If it fails, or
            // isPreloadedReady is false, the screen just closes.
            boolean runBannerRule = ((AdManager.showsToday(activity, leaves) < bannerRule.dailyShowLimit && AdManager.clicksToday(activity, leaves) < bannerRule.dailyClickLimit && prefs.getLong("offered", 0) < 1) && (prefs.getBoolean("agree", false)) && (AdManager.shouldShow(activity, leaves, bannerRule.waitCount, bannerRule.adFrequency, bannerRule.maxShowCount)));

            if (runBannerRule) {

                if (AdManager.isPreloadedReady(activity)) {
                    AdManager.showPreloaded(activity, bannerRule.loadingDelay, leaves);
                } else {
                    activity.finish();

                }
            } else {
                activity.finish();
            }


        }
    }

    class GreenClickListener implements  View.OnClickListener{

        final LaunchActivity activity;

        /**
         * Replaced in the constructor. The config is parsed once, when onCreate builds the
         * listener, so later changes to "anandaanand" are not seen on click.
         */
        RemoteConfig mcf = new RemoteConfig();

        GreenClickListener(LaunchActivity activity){
            this.activity = activity;
             mcf = new Gson().fromJson(prefs.getString("anandaanand", bayerValue), RemoteConfig.class);
        }

        @Override
        public void onClick(View view) {


            // Three outcomes. The first opens this app's own package and counts it in "offered"
            // only after popular returns. In the second, && binds tighter than ||: it is (c2+c3
            // even and flight matching natureText) or flight matching parisValue, and only flight
            // is lowercased. Otherwise HomeActivity opens over this screen.
            if ((AdManager.showsToday(LaunchActivity.this, belt) == 0) && (activity.offered < 1) && (activity.writes < 5)) {
                try {

                    popular(LaunchActivity.this, LaunchActivity.this.getPackageName());
                    activity.editor = activity.prefs.edit();
                    // offered is now at least 1, so this branch cannot repeat in this instance,
                    // and later launches read the count from preferences.
                    activity.editor.putLong("offered", 1 + activity.prefs.getLong("offered", 0));
                    activity.editor.apply();
                    prefs = getSharedPreferences("stranger", 0);
                    activity.offered = activity.offered + 1;

                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }
            } else if ((((activity.c2 + activity.c3) % 2) == 0) && (mcf.flight.toLowerCase().equals(natureText)) || (mcf.flight.toLowerCase().equals(parisValue))) {
                Intent intentNew = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(sellValue
                                + activity.prefs.getString("begin", "")));
                intentNew.addFlags(intentFlags);
                try {
                    // Written before the launch so onResume on return sees notifyValue. Unless it
                    // equals scoopValue, news or found, the screen then closes.
                    getSharedPreferences("stranger", 0).edit().putString("harshhaarsha", notifyValue).apply();
                    activity.startActivity(intentNew);
                } catch (ActivityNotFoundException anfe) {
                    activity.finish();
                }

            } else {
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

            activity.finish();
        }
    }
}
