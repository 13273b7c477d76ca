package com.cydezo.wallpaper.cupbestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a Gallery of bundled images that can be set as wallpaper, saved or shared. Settings live
 * in the "stranger" preferences. A cached RemoteConfig is checked against a version number in
 * Firebase, and AdManager is asked whether to show an ad.
 */
public class blogshares extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    private ImageView lund;
    private Bitmap uday;
    private americans redesign;
    private ArrayList<Integer> condoms;
    private ArrayList<Integer> animal;
    private Gallery wander;
    RemoteConfig borne;
    SettingsHolder reviewing;
    SettingsHolder boxes;
    SettingsHolder whether;
    boolean sooner;
    Long defines, sunlight;
    DatabaseReference oceanic;
    FirebaseDatabase chellamani;
    RemoteConfig verbal;
    int cure;
    RemoteConfig mLocalConfig;
    SharedPreferences landing;
    int ballard;
    SharedPreferences.Editor priests;
    long outbreak, rutland;
    boolean nithilan, trishanku;
    long looking;
    long harigopal, docs;
    String shishupal, forces,pundit,complement,shanghai,razor,racism,printf,scooter,
    silently,threats,christy,kumar,takes,laserjet,baha,necessary;
    String eggs,geographic,nicolas,mysteries,rulings,anil,templates,kashif,heavily,
    ishan,worms,papua,wand,pseudo,ringer;
    int coalition;
    String attended;
    String orlando = "";
    String operate;
    String saws,oxidation;
    int montgomery = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        docs = 0;
        harigopal = 0;
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        priests = landing.edit();
        // Must run before any read below, because it fills the preferences from the bundled raw
        // file.
        slave();
        forces = landing.getString("overdose", "");
        pundit= landing.getString("appoint", "");
        complement = landing.getString("pause", "");
        shanghai= landing.getString("tone", "");
        racism= landing.getString("announced", "");
        razor= landing.getString("rapidly","");
        printf= landing.getString("raghupati","");
        scooter= landing.getString("jihan","");
        silently= landing.getString("scoop","");
        threats= landing.getString("yielding","");
        christy= landing.getString("tahir","");
        kumar= landing.getString("bayer","");
        takes= landing.getString("filming","");
        laserjet=landing.getString("joomla","");
        baha=landing.getString("wong","");
        eggs=landing.getString("downtown","");
        geographic=landing.getString("highest","");
        nicolas=landing.getString("century","");
        mysteries=landing.getString("harrington","");
        rulings=landing.getString("findlaw","");
        anil=landing.getString("almighty","");
        templates=landing.getString("unhappy","");
        kashif=landing.getString("lightbox","");
        heavily=landing.getString("nokia","");
        ishan=landing.getString("from","");
        worms=landing.getString("easier","");
        papua=landing.getString("instinct","");
        wand=landing.getString("samba","");
        pseudo=landing.getString("experience","");
        ringer=landing.getString("toxicity","");
        necessary=landing.getString("grammar","");
        pundit=landing.getString("appoint", "");
        saws=landing.getString("jong","");
        attended=landing.getString("recherche","");
        oxidation=landing.getString("veteran","");
        // These values must parse as numbers. A non-numeric string throws NumberFormatException
        // out of onCreate. A missing key falls back to the value under "overdose".
        outbreak = Long.parseLong(landing.getString("referring", forces));
        rutland = Long.parseLong(landing.getString("prakriti", forces));
        cure = Integer.parseInt(landing.getString("referring", forces));
        cure = Integer.parseInt(landing.getString("referring", forces));
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            int currentVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        montgomery = 0;
        AdManager.readSettings(this);
        // nextInt(cure) needs cure > 0. The +1 makes the range 1..cure, e.g. cure 10 gives 1 to
        // 10.
        looking = new Random().nextInt(cure) + 1;
        priests = landing.edit();
        priests.putString("harshhaarsha", razor);
        priests.putLong("genome", landing.getLong("genome", 0) + 1);
        priests.putLong("hold",0);
        priests.putLong("sukantsukanta", 0);
        priests.putLong("writes", 0);
        // Each listed key gets its own independent draw in 1..cure, stored under "kalidas" plus
        // the key's value.
        int i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + shanghai, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + racism, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + printf, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + scooter, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + threats, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + christy, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + takes, i);
        i = new Random().nextInt(cure) + 1;
        priests.putLong("kalidas" + laserjet, i);
        priests.putBoolean("agree", true);
        priests.putBoolean("northern", false);
        priests.putString("urbana", landing.getString("examiner", ""));
        priests.apply();
        // Re-fetched after apply() so later reads see the values just staged.
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        praval();
        Gson gson = new Gson();
        String nik = landing.getString("anandaanand", orlando);
        boxes = new SettingsHolder();
        defines = 0L;
        if (nik.equals("")) {
        } else {
            boxes.announces = gson.fromJson(nik, RemoteConfig.class);
            defines = landing.getLong("monaco", 0);
            boxes.macdonald = defines;
        }
        // A cached stamp of 0 means no config has been stored yet. closeout() writes a local
        // default stamped with outbreak, so survivors() always finds a cached config after this
        // point.
        if (defines == 0L) {
            closeout();
            defines = outbreak;
        }
        if (banning()) {
            try {
                if (belmont(this)) {
                    sunlight = null;
                    chellamani = FirebaseDatabase.getInstance();
                    oceanic = chellamani.getReference(baha + landing.getString("aspen", "")).child("macdonald");
                    sooner = false;
                    chellamani.getReference(baha + landing.getString("aspen", "")).child("macdonald").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            sooner = true;
                            // The remote "macdonald" value is a version stamp. If it is missing, a
                            // default node is written and treated as version outbreak. If it
                            // equals the cached stamp, the cache is used. The value 999 means the
                            // cache is used only when it is at least outbreak. Any other value
                            // makes replacing() fetch the whole node.
                            sunlight = dataSnapshot.getValue(Long.class);
                            if (sunlight == null) {
                                chassis();
                                sunlight = new Long(outbreak);
                            }
                            // Long.equals compares by value, so a cached stamp of 5 matches a
                            // remote 5 even though they are different boxed objects.
                            if (sunlight.equals(defines)) {
                                survivors();
                            } else if (sunlight == 999L) {
                                if (defines >= outbreak) {
                                    survivors();
                                } else {
                                    replacing();
                                }
                            } else {
                                replacing();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError burp) {
                            sooner = true;
                            SharedPreferences mLocalConfig = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                            if (mLocalConfig.getBoolean("northern", false))
                                Toast.makeText(blogshares.this, burp.getMessage(), Toast.LENGTH_LONG).show();
                            // When the read fails, the cached config is used only if its stamp has
                            // reached outbreak. Otherwise nothing is decided this run.
                            if (defines >= outbreak) {
                                survivors();
                            }
                        }
                    });
                } else {
                    SharedPreferences mLocalConfig = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    if (mLocalConfig.getBoolean("northern", false))
                        Toast.makeText(this, "swim", Toast.LENGTH_LONG).show();
                    if (defines >= outbreak) {
                        survivors();
                    }
                }
            } catch (Exception e) {
                SharedPreferences mLocalConfig = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                if (mLocalConfig.getBoolean("northern", false))
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                if (defines >= outbreak) {
                    survivors();
                }
            }
        } else {
            if (defines >= outbreak) {
                survivors();
            }
        }
    }
    private void javed() {
        // The request code is coalition, which is never assigned in this class, so it stays 0.
        final String[] permiso = new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        ActivityCompat.requestPermissions(this, permiso, coalition);
    }
    /**
     * Builds the default config and writes it to Firebase under baha plus "aspen". The plaid,
     * greedy, program and ruin preferences must hold numbers.
     */
    private void chassis() {
        verbal = new RemoteConfig();
        verbal.weddings = Long.parseLong(landing.getString("plaid", ""));
        verbal.vaccines = 0L;
        verbal.amusing = Long.parseLong(landing.getString("greedy", ""));
        verbal.roadside = Long.parseLong(landing.getString("program", ""));
        verbal.opera = Long.parseLong(landing.getString("ruin", ""));
        verbal.rookie = landing.getString("silicon", "");
        verbal.flight = landing.getString("phoenix", "");
        verbal.nebraska = landing.getString("begin", "");
        verbal.mountains = mysteries;
        verbal.dolphin11 = orlando;
        verbal.dolphin12 = orlando;
        verbal.dolphin21 = orlando;
        verbal.dolphin22 = orlando;
        verbal.dolphin31 = orlando;
        verbal.dolphin32 = orlando;
        verbal.dolphin41 = orlando;
        verbal.dolphin42 = orlando;
        SettingsHolder adunit = new SettingsHolder();
        adunit.macdonald = outbreak;
        adunit.announces = verbal;
        DatabaseReference adRef = chellamani.getReference(baha + landing.getString("aspen", ""));
        adRef.setValue(adunit);
    }
    /**
     * Builds the same defaults as chassis() but stores them only locally, stamped with version
     * outbreak.
     */
    private void closeout() {
        verbal = new RemoteConfig();
        verbal.weddings = Long.parseLong(landing.getString("plaid", ""));
        verbal.vaccines = 0L;
        verbal.amusing = Long.parseLong(landing.getString("greedy", ""));
        verbal.roadside = Long.parseLong(landing.getString("program", ""));
        verbal.opera = Long.parseLong(landing.getString("ruin", ""));
        verbal.rookie = landing.getString("silicon", "");
        verbal.flight = landing.getString("phoenix", "");
        verbal.nebraska = landing.getString("begin", "");
        verbal.mountains = mysteries;
        verbal.dolphin11 = orlando;
        verbal.dolphin12 = orlando;
        verbal.dolphin21 = orlando;
        verbal.dolphin22 = orlando;
        verbal.dolphin31 = orlando;
        verbal.dolphin32 = orlando;
        verbal.dolphin41 = orlando;
        verbal.dolphin42 = orlando;
        Gson gson1 = new Gson();
        String jsonInString = gson1.toJson(verbal);
        priests.putLong("monaco", outbreak);
        priests.putString("anandaanand", jsonInString);
        priests.apply();
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
    }
    /**
     * Downloads the whole node and caches its announces JSON and version stamp. If the node is
     * empty, nothing is cached and survivors() is not called.
     */
    private void replacing() {
        DatabaseReference rootRef = chellamani.getReference(baha + landing.getString("aspen", ""));
        rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                reviewing = null;
                reviewing = dataSnapshot.getValue(SettingsHolder.class);
                if (reviewing != null) {
                    priests = landing.edit();
                    Gson gson1 = new Gson();
                    String jsonInString = gson1.toJson(reviewing.announces);
                    priests.putString("anandaanand", jsonInString);
                    priests.putLong("monaco", reviewing.macdonald);
                    priests.apply();
                    landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
                    survivors();
                }
            }

            @Override
            public void onCancelled(DatabaseError burp) {
                Toast.makeText(blogshares.this, "bikes", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Applies the cached config. Needs "anandaanand" to hold valid JSON; onCreate and replacing()
     * make sure it does before calling here.
     */
    private void survivors() {
        String nik = landing.getString("anandaanand", orlando);
        Gson gson = new Gson();
        String json = landing.getString("anandaanand", orlando);
        borne = gson.fromJson(json, RemoteConfig.class);
        // Turns ads off for this run when the random draw exceeds weddings. With cure 10 and
        // weddings 3, draws 4 to 10 turn them off, about 70% of the time.
        if (looking > borne.weddings) {
            priests.putBoolean("agree", false);
            priests.apply();
            landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        }
        // A matching mountains value sets "northern", which enables error toasts and skips all ad
        // handling below.
        if (borne.mountains.equals(nicolas)) {
            priests.putBoolean("northern", true);
            priests.apply();
            landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        } else {
            // A null slot is replaced with an empty string before RuleParams parses it.
            if (borne.dolphin21 == null) {
                borne.dolphin21 = "";
            }
            RuleParams globalAd1 = new RuleParams(borne.dolphin21);
            // An ad is requested only while both AdManager counters are under the slot's limits,
            // "offered" is still 0 and "agree" is set.
            if (AdManager.showsToday(this, printf) < globalAd1.dailyShowLimit
                    && AdManager.clicksToday(this, printf) < globalAd1.dailyClickLimit
                    && landing.getLong("offered", 0) < 1
                    && landing.getBoolean("agree", false)) {
                if (AdManager.shouldShow(this, printf, globalAd1.waitCount, globalAd1.adFrequency, globalAd1.maxShowCount)) {
                    AdManager.setNetwork(globalAd1.network);
                    AdManager.loadAndShow(globalAd1.adUnitId, this, globalAd1.loadingDelay, printf);
                }
            }
            if (borne.dolphin22 == null) {
                borne.dolphin22 = "";
            }
            RuleParams globalAd2 = new RuleParams(borne.dolphin22);
            if (AdManager.showsToday(this, scooter) < globalAd2.dailyShowLimit
                    && AdManager.clicksToday(this, scooter) < globalAd2.dailyClickLimit
                    && landing.getLong("offered", 0) < 1
                    && landing.getBoolean("agree", false)) {
                AdManager.setNetwork(globalAd2.network);
                AdManager.preload(globalAd2.adUnitId, this, scooter);
            }
        }
    }
    public boolean conference() {
        int result2= ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result2==PackageManager.PERMISSION_GRANTED;
    }
    static void values(blogshares mGallery, Bitmap bitmap) {
        mGallery.uday = bitmap;
    }
    static void sammath(blogshares mainActivity, americans wallpaperLoadTask) {
        mainActivity.redesign = wallpaperLoadTask;
    }
    /**
     * Sets the full-size image at pos as the wallpaper, then counts the action and opens LaunchActivity.
     */
    private void amarillo(int pos) {
        Resources r = getResources();
        try {
            InputStream raw = r.openRawResource(animal.get(pos));
            setWallpaper(raw);
            raw.close();
            setResult(RESULT_OK);
            deeptendu();
        } catch (IOException e) {
            Log.e("tides", e.getMessage());
        }
    }
    /**
     * Offers the scooter slot through AdManager under the same limits as survivors(). Called from
     * getView once the view threshold is passed.
     */
    private void theo() {
        Gson gson = new Gson();
        String json = landing.getString("anandaanand", orlando);
        borne = gson.fromJson(json, RemoteConfig.class);
        if (borne.dolphin22 == null) {
            borne.dolphin22 = "";
        }
        RuleParams globalAd1 = new RuleParams(borne.dolphin22);
        if (AdManager.showsToday(this, scooter) < globalAd1.dailyShowLimit
                && AdManager.clicksToday(this, scooter) < globalAd1.dailyClickLimit
                && landing.getLong("offered", 0) < 1
                && landing.getBoolean("agree", false)
                ) {
            if (AdManager.shouldShow(this, scooter, globalAd1.waitCount, globalAd1.adFrequency, globalAd1.maxShowCount)) {
                if (AdManager.isPreloadedReady(this)) {
                    AdManager.showPreloaded(this, globalAd1.loadingDelay, scooter);
                }
            }
        }
    }
    /**
     * Resolves each name in both string arrays as a resource of type attended. Names that do not
     * resolve (id 0) are skipped.
     */
    private void petrol(Resources res, String name, int letrasId, int spheresId) {
        String[] letrasNames = res.getStringArray(letrasId);
        for (String item : letrasNames) {
            int resID = res.getIdentifier(item, attended, name);
            if (resID != 0) {
                // animal holds full-size images and condoms holds thumbnails. A gallery position
                // indexes both, so they only line up when every name in both arrays resolves.
                animal.add(resID);
            }
        }

        String[] num_list = res.getStringArray(spheresId);
        for (String item : num_list) {
            int resID = res.getIdentifier(item, attended, name);
            if (resID != 0) {
                condoms.add(resID);
            }
        }
    }
    private void naitik() {
        // 24 is only the starting capacity; the lists grow as needed.
        condoms = new ArrayList<Integer>(24);
        animal = new ArrayList<Integer>(24);
        petrol(getResources(), getApplication().getPackageName(), R.array.letras, R.array.spheres);
    }
    /**
     * Counts the wallpaper action in "hold" and "sadhan" before opening LaunchActivity.
     */
    public void deeptendu() {
        priests = landing.edit();
        priests.putString("sqrt", landing.getString("digestive", ""));
        priests.putLong("hold", landing.getLong("hold", 0) + 1);
        priests.putLong("sadhan", landing.getLong("sadhan", 0) + 1);
        priests.apply();
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }
    public void finder() {
        priests = landing.edit();
        // Uses operate, which seizure() sets. This is why onClick calls seizure() before finder().
        priests.putString("sqrt", landing.getString("sorry", "") + landing.getString("norwegian", "") + heavily + operate + kashif+ wand);
        priests.putLong("sukantsukanta", landing.getLong("sukantsukanta", 0) + 1);
        priests.putLong("fifteen", landing.getLong("fifteen", 0) + 1);
        priests.apply();
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, LaunchActivity.class);
        startActivity(intent);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mergers:
                amarillo(wander.getSelectedItemPosition());
                break;
            case R.id.infospace:
                // From Android 6 on, storage needs a runtime grant. ballard records which action
                // to resume once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (conference()) {
                        if (seizure(wander.getSelectedItemPosition())) {
                            finder();
                        }
                    } else {
                        ballard = 1;
                        javed();
                    }
                } else {
                    if (seizure(wander.getSelectedItemPosition())) {
                        finder();
                    }
                }
                break;
            case R.id.relaxation:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (conference()) {
                        chudamani(wander.getSelectedItemPosition());
                    } else {
                        ballard = 2;
                        javed();
                    }
                } else {
                    chudamani(wander.getSelectedItemPosition());
                }
                break;
        }
    }
    /**
     * Writes the selected image as a PNG into the cache and shares it through FileProvider. The
     * path written is built by string concatenation, so it matches the shared File(cpath, ...)
     * only when worms supplies the separator.
     */
    private void chudamani(int pos) {
        Resources resources = getResources();
        InputStream raw = resources.openRawResource(animal.get(pos));
        Bitmap icon = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File cpath = new File(blogshares.this.getCacheDir(), templates);
            cpath.mkdirs();
            File mi = new File(cpath + worms + anil + kashif + papua);

            FileOutputStream out = new FileOutputStream(mi);

            // PNG is lossless, so Bitmap.compress ignores the quality argument.
            icon.compress(Bitmap.CompressFormat.PNG, cure, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File cpath = new File(blogshares.this.getCacheDir(), templates);
        // The authority must match the FileProvider declared in the manifest, or getUriForFile
        // throws.
        Uri myUri = FileProvider.getUriForFile(this, "com.cydezo.wallpaper.cupbestwallpaper", new File(cpath, anil + kashif + papua));
        if (myUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(myUri, getContentResolver().getType(myUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, myUri);
            startActivity(Intent.createChooser(shareIntent, oxidation));
        }

    }
    /**
     * Cancels a pending decode so it does not try to update this activity after it is gone.
     */
    @Override
    protected void onDestroy() {
        AdManager.destroyAds(this);
        super.onDestroy();
        if (redesign != null && redesign.getStatus() != AsyncTask.Status.FINISHED) {
            redesign.cancel(true);
            redesign = null;
        }
    }
    /**
     * Any decode still running for the previous selection is cancelled before a new one starts, so
     * only the latest selection reaches the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (redesign != null && redesign.getStatus() != AsyncTask.Status.FINISHED) {
            redesign.aesthetic();
        }
        if (!nithilan) {
            redesign = new americans(this);
            redesign.execute(position);
        }
    }
    public void onNothingSelected(AdapterView parent) {
        // Do nothing.
    }

    /**
     * requestCode is not checked; ballard picks the action. Only the first result (write storage)
     * is examined.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ballard == 1) {
                if (seizure(wander.getSelectedItemPosition())) {
                    finder();
                }
            }
            if (ballard == 2) {
                chudamani(wander.getSelectedItemPosition());
            }
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onLoadingResult(requestCode, resultCode, data);
    }

    private class ImageAdapter extends BaseAdapter {
        blogshares anxiety;
        private LayoutInflater debit;

        ImageAdapter(blogshares context) {
            anxiety = context;
            debit = anxiety.getLayoutInflater();
        }

        public int getCount() {
            return anxiety.condoms.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every view built counts toward an ad. The first ad needs montgomery - 5 > amusing; with
         * amusing 10 that is the 16th view. Later ads need montgomery > roadside, and the count
         * restarts at 0 after each one.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            montgomery++;
            Gson gson = new Gson();
            borne = gson.fromJson(landing.getString("anandaanand", orlando), RemoteConfig.class);
            if (borne != null) {
                if (harigopal == 0) {
                    if ((anxiety.montgomery - 5) > borne.amusing) {
                        anxiety.theo();
                        anxiety.montgomery = 0;
                        harigopal=harigopal+1;
                    }
                } else {
                    if (anxiety.montgomery > borne.roadside) {
                        anxiety.theo();
                        anxiety.montgomery = 0;
                        harigopal=harigopal+1;
                    }
                }
            }
            ImageView iv;
            if (convertView == null) {
                iv = (ImageView) debit.inflate(R.layout.rebound, parent, false);
            } else {
                iv = (ImageView) convertView;
            }
            int resId = condoms.get(position);
            iv.setImageResource(resId);
            Drawable d = iv.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                // The format string has no specifiers, so the two arguments are ignored.
                Log.e("renting", String.format(
                        "brenda", Integer.valueOf(resId),
                        Integer.valueOf(position)));
            }
            return iv;
        }
    }
    /**
     * Decodes the full-size image off the UI thread at ARGB_8888. aesthetic() also aborts a decode
     * already running in BitmapFactory.
     */
    class americans extends AsyncTask<Integer, Void, Bitmap> {
        blogshares anxiety;
        BitmapFactory.Options largo;
        americans(blogshares context) {
            anxiety = context;
            largo = new BitmapFactory.Options();
            largo.inDither = false;
            largo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        void aesthetic() {
            largo.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()){
                return null;
            }
            try {
                return BitmapFactory.decodeResource(
                        anxiety.getResources(), animal.get(params[0]), largo);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }
            // A result that arrives after cancellation is freed immediately, so its memory is not
            // held until garbage collection.
            if (isCancelled() || largo.mCancel) {
                b.recycle();
                return;
            }
            // uday always tracks the bitmap shown in lund, so the previous one is recycled when it
            // is replaced.
            if (uday != null) {
                uday.recycle();
            }
            ImageView val = lund;
            val.setImageBitmap(b);
            values(anxiety, b);
            Drawable drawable = val.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            val.postInvalidate();
            // Clearing the task reference keeps onItemSelected and onDestroy from cancelling a
            // task that has already finished.
            sammath(anxiety, null);
        }
    }

    /**
     * docs counts resumes. The first resume comes right after onCreate and does nothing more. From
     * the second resume on, the scooter slot is offered through AdManager.
     */
    @Override
    protected void onResume() {
        super.onResume();
        landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        docs++;
        String nik = landing.getString("harshhaarsha", "");
        if(nik.equals(complement)) {

        }else{
        }
        long javed = docs;
        if (javed > 1) {
            boolean erwin=false;
            if (javed == 2) {
                if (landing.getString("harshhaarsha", "").equals(geographic)) {
                } else if (landing.getString("harshhaarsha", "").equals(geographic)) {
                }
                 erwin= true;
            }
            if (javed > 2) {
                erwin= true;
            }
            if(erwin) {
                // Relies on borne having been loaded earlier by survivors, theo or getView.
                if (borne.dolphin22 == null) {
                    borne.dolphin22 = "";
                }
                RuleParams globalAd1 = new RuleParams(borne.dolphin22);
                if (AdManager.showsToday(this, scooter) < globalAd1.dailyShowLimit
                        && AdManager.clicksToday(this, scooter) < globalAd1.dailyClickLimit
                        && landing.getLong("offered", 0) < 1
                        && landing.getBoolean("agree", false)
                        ) {

                    if (AdManager.isPreloadedReady(this)) {
                        if (AdManager.preloadedPlacement.equals(scooter)) {
                            {

                            }
                        } else {
                            AdManager.destroyAds(this);
                            AdManager.setNetwork(globalAd1.network);
                            AdManager.preload(globalAd1.adUnitId, this, scooter);

                        }
                    } else {
                        AdManager.setNetwork(globalAd1.network);
                        AdManager.preload(globalAd1.adUnitId, this, scooter);
                    }
                }


            }
            if(!erwin){
                finish();
            }

        }
    }

    /**
     * True only when there is an active network that reports itself as connected.
     */
    private boolean banning() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
    /**
     * Saves the raw resource named by letras[pos] into the public Downloads folder. The path is
     * built by string concatenation from preference values. Returns false if the copy fails.
     */
    private boolean seizure(int pos) {
        Resources res = getResources();
        Bitmap b = BitmapFactory.decodeStream(res.openRawResource(animal.get(pos)));
        operate = getResources().getStringArray(R.array.letras)[pos];
        String nikh = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+worms+
                landing.getString("norwegian","")
                + heavily + operate + kashif + wand;
        File file = new File(nikh);
        InputStream is = getResources().openRawResource(getResources().getIdentifier(operate, attended, getPackageName()));
        try {
            prizes(is, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    /**
     * A file that already exists is replaced. createNewFile does nothing if the file exists.
     */
    public void prizes(InputStream is, File file) throws IOException
    {

        file.getParentFile().mkdirs();
        file.createNewFile();

        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int nread = 0;

        // read() returns -1 at end of stream, which ends the loop. A read of 0 bytes would also
        // end it.
        while ((nread = is.read(buffer)) > 0)
        {
            fos.write(buffer, 0, nread);
        }

        is.close();
        fos.close();
    }
    private void dublin(File file) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, anil+"/*");
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, true);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }
    /**
     * Returns true if the directory already exists or was created.
     */
    public static boolean lingappan(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Log.e("skinny :: ", "tele");
                return false;
            }
        }
        return true;
    }
    /**
     * Firebase is used only when Play services reports SUCCESS.
     */
    public boolean belmont(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        }
        return false;
    }
    // Decodes the bundled raw config and stores its quoted key/value pairs in the preferences.
    private String slave() {
        // Unreadable or missing data leaves the preferences as they were; the IOException is only
        // logged.
        BufferedReader reader = null;
        String strLine = orlando;
        try {
            InputStream is = blogshares.this.getResources().openRawResource(R.raw.airlines);
            reader = new BufferedReader(new InputStreamReader(is));
            char[] chars = new char[is.available()];
            reader.read(chars);
            reader.close();
            String zak = new String(chars);
            // The key is derived with rowing() from two fixed strings, then used by containing()
            // to turn the hex text back into characters.
            zak = containing(zak, rowing("com.cydezo.wallpaper.cupbestwallpapergoogle", "repapllawtsebpuc.repapllaw.puc.moc"));
            priests = landing.edit();
            String[] sukant = zak.split("\n");
            for (int j = 0; j < sukant.length; j++) {
                // Each line is expected to hold two quoted strings. For "a": "b", splitting on
                // quotes gives ["", "a", ": ", "b"], so index 1 is the key and index 3 the value.
                // Lines with fewer parts are skipped.
                String[] mamata = sukant[j].split("\"");
                if (mamata.length > 3) {
                    priests.putString(mamata[1], mamata[3]);
                }
            }
            priests.apply();
            landing = getSharedPreferences("stranger", Context.MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return orlando;
    }
    private void praval() {
        montgomery = 0;
        setContentView(R.layout.irrelevant);
        naitik();
        setContentView(R.layout.irrelevant);
        wander = (Gallery) findViewById(R.id.siege);
        wander.setAdapter(new ImageAdapter(this));
        wander.setOnItemSelectedListener(this);
        // Selection callbacks are held until a fling stops, so images scrolled past are not
        // decoded.
        wander.setCallbackDuringFling(false);
        findViewById(R.id.mergers).setOnClickListener(this);
        findViewById(R.id.infospace).setOnClickListener(this);
        findViewById(R.id.relaxation).setOnClickListener(this);
        lund = (ImageView) findViewById(R.id.acdbline);
    }
    /**
     * Reads data as two-digit hex pairs and XORs each byte with the matching key character. The
     * key is doubled until it is at least half the data's length. data must have an even length.
     * Example: "4142" with key "  " (0x20) gives 0x61 0x62, i.e. "ab".
     */
    private static String containing(String data, String cyd) {
        StringBuilder retval = new StringBuilder();
        while (cyd.length() < data.length() / 2) {
            cyd = cyd + cyd;
        }
        String[] dual = new String[data.length() / 2];
        for (int i = 0, j = 0; i < data.length(); i += 2, j++) {
            dual[j] = data.substring(i, (i + 2));
            retval.append(Character.toString((char) ((Integer.parseInt(dual[j], 16)) ^ cyd.charAt(j))));
        }
        return retval.toString();
    }
    /**
     * The reverse step: XORs each character with the key and writes the result as hex, padding
     * single digits. 'a' (0x61) with ' ' (0x20) gives "41", and 0x5 becomes "05".
     */
    private static String rowing(String st2, String key) {
        String retval = "";
        while (key.length() < st2.length()) {
            key = key + key;
        }
        for (int i = 0; i < st2.length(); i++) {
            String diye = Integer.toHexString((Integer.valueOf(st2.charAt(i)) ^ Integer.valueOf(key.charAt(i))));
            if (diye.length() < 2) {
                diye = "0" + diye;
            }
            if (i == 0) {
                retval = diye;
            } else {
                retval = retval + diye;
            }
        }
        return retval;
    }
}
