/*
 * Launch screen: it reads the device language into a shared static and requests storage write
 * permission. If a network is up, it fetches ad unit ids in the background from a text page on the
 * app's server, then shows a banner and an interstitial. The fetched ids live in two static
 * Elements that the other screens read with text(), so they must be filled before those screens
 * build their ads. When the interstitial fails to load or is closed, MainActivity opens and this
 * screen finishes. With no network, a non-cancelable dialog restarts this screen when the user
 * taps retry.
 */
package com.caldarex.dark2mountain;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class LaunchActivity extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    /**
     * Starts as an empty "p" element so text() gives an empty string before a fetch or when it
     * fails; the background task also swaps in an empty element when the page has no matching id.
     */
    public static Element darkmountainBannerUnit = new Element("p");
    public static Element darkmountainInterstitialUnit = new Element("p");
    /**
     * Two-letter language code such as "en", which other screens use to pick a
     * "<lang>.darkmountain" asset.
     */
    public static String darkmountainMYLANG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        darkmountainMYLANG = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        //Permiso aqui

        int hasdarkmountainWRITEPERMISSION = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 1 must match the case handled in onRequestPermissionsResult; when the
        // permission is already granted the flow starts at once.
        if (hasdarkmountainWRITEPERMISSION == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            StartAppSdarkmountain();
        }
    }

    void StartAppSdarkmountain(){
        if(IsOnlinedarkmountain(LaunchActivity.this)){
            // This is the only path that runs the fetch; the ads are built later in onPostExecute
            // on the main thread.
            new darkmountainAdUnitsTask().execute();
        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchActivity.this);
            builder.setTitle(getString(R.string.darkmountain_message)).setMessage(getString(R.string.darkmountain_NoInternet))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.darkmountain_retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Relaunching this screen reruns the permission and connectivity
                            // checks from onCreate.
                            darkmountainRetryActivity();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
    public static boolean IsOnlinedarkmountain(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // True for a network that is still connecting as well as a connected one; a null
        // NetworkInfo means there is no active network.
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    /**
     * Called once from onPostExecute with the fetched ids, which are empty strings when the fetch
     * failed; needs LayoutZEROdarkmountain in the current layout.
     */
    public void darkmountain_ADdarkmountain(String bannerUnit,String interstitialUnit) {
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView adView = new AdView(LaunchActivity.this);
        adView.setAdUnitId(bannerUnit);
        adView.setAdSize(AdSize.BANNER);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialUnit);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // Shown as soon as it loads; moving on waits for onAdClosed.
                mInterstitialAd.show();
            }
            // Both a load failure and a close open the next screen, so the user leaves this screen
            // whichever way the interstitial ends.
            public void onAdFailedToLoad(int errorCode) {darkmountainNextActivity();}public void onAdClosed() {darkmountainNextActivity();}});
    }

    void darkmountainNextActivity(){
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        LaunchActivity.this.finish();
    }

    void darkmountainRetryActivity(){
        // Starting a fresh copy and finishing this one repeats the whole startup from onCreate.
        startActivity(new Intent(LaunchActivity.this, LaunchActivity.class));
        LaunchActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults, which happens when the request is interrupted, is treated
                // like a refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //reload my activity with permission granted or use the features what required the permission
                    StartAppSdarkmountain();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Denied, but the system still allows asking again: restart to show the
                    // request once more; otherwise the else branch goes on without the permission.
                    darkmountainRetryActivity();

                } else {
                    StartAppSdarkmountain();

                }
                return;
            }
        }
    }

    class darkmountainAdUnitsTask extends AsyncTask<Void, Void, Void> {

        Document doc;
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The URL is built from the app_server and app_id string resources; an IOException
                // leaves doc null.
                doc = Jsoup.connect("http://"+getString(R.string.app_server)+"/"+getString(R.string.app_id)+"/darkmountain.txt").get();
            } catch (IOException e) {e.printStackTrace();doc=null;}
            // getElementById returns null when the id is absent; the next line replaces any null.
            if(doc!=null){darkmountainBannerUnit = doc.getElementById("AD");darkmountainInterstitialUnit = doc.getElementById("AD1");}
            // Keeps both statics non-null, so the text() calls in this and the other screens never
            // hit null.
            if(darkmountainBannerUnit==null){darkmountainBannerUnit=new Element("p");}if(darkmountainInterstitialUnit==null){darkmountainInterstitialUnit=new Element("p");}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground, so views can be added here.
            darkmountain_ADdarkmountain(darkmountainBannerUnit.text(),darkmountainInterstitialUnit.text());
        }
    }
}
