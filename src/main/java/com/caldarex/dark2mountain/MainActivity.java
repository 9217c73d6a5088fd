/*
 * First content screen: it shows, as HTML, the part of a language-specific asset that comes before
 * "#####". A cover stays up until an interstitial loads or fails, and a banner is added; both ads
 * use the unit ids LaunchActivity fetched. The next button shows the loaded interstitial, whose
 * close opens Main2Activity, or opens Main2Activity directly. Main3Activity also uses
 * convertString to read its assets.
 */
package com.caldarex.dark2mountain;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity {
    private InterstitialAd  mInterstitialAd;
    String description;
    private ImageView StartScreendarkmountain;

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        // Finishes and restarts on return, which triggers a new interstitial request.
        startActivity(getIntent());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A code such as "es" selects "es.darkmountain"; if that file is missing,
        // "en.darkmountain" is used.
        AssetManager assMan=getAssets(); String archivonamedarkmountain = LaunchActivity.darkmountainMYLANG;
        String assetText="";
        try { assetText=convertString(assMan.open(archivonamedarkmountain+".darkmountain")); }
        catch (IOException e) { try {
            archivonamedarkmountain = "en"; assetText=convertString(assMan.open(archivonamedarkmountain+".darkmountain"));
            }catch (IOException e1){ }
        }
        // Only the text before the first "#####" is shown here; Main3Activity uses the part after
        // it.
        String[] parts = assetText.split("#####"); description=parts[0]; TextView tvAppdarkmountain = findViewById(R.id.textAppdarkmountain);
        tvAppdarkmountain.setText(Html.fromHtml(description)); StartScreendarkmountain = findViewById(R.id.darkmountainScreen);
        ShowScreendarkmountain(true);Button btnNextMain2 = findViewById(R.id.btnNextdarkmountain);
        btnNextMain2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shows the ad if it is ready; its close handler does the navigation.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startActivity(new Intent(MainActivity.this, Main2Activity.class));}
                }
            });
        mInterstitialAd = newInterstitialAd();loadInterstitial();
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView Bannerdarkmountain = new AdView(MainActivity.this);
        Bannerdarkmountain.setAdUnitId(LaunchActivity.darkmountainBannerUnit.text());
        Bannerdarkmountain.setAdSize(AdSize.BANNER);
        layout.addView(Bannerdarkmountain);
        Bannerdarkmountain.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reads the stream line by line with the default charset and appends '\n' after each line, so
     * "a\r\nb" becomes "a\nb\n". A read error stops the loop and returns what was read so far; the
     * stream is closed in every case.
     */
    public static String convertString(InputStream in) {
        BufferedReader reader=new BufferedReader(new InputStreamReader(in));
        StringBuilder string=new StringBuilder();
        String line;
        try {
            while((line=reader.readLine())!=null){string.append(line).append('\n');}
        }catch (IOException e) {e.printStackTrace();}
        finally {try {in.close();} catch (IOException e) { e.printStackTrace(); }}
        return string.toString();
    }
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(LaunchActivity.darkmountainInterstitialUnit.text());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {StartScreendarkmountain.setVisibility(View.INVISIBLE);}
            @Override
            public void onAdFailedToLoad(int errorCode) {ShowScreendarkmountain(false);}
            @Override
            public void onAdClosed() {ShowScreendarkmountain(false);{startActivity(new Intent(MainActivity.this, Main2Activity.class));}}
        });
        return interstitialAd;
    }
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * True shows the cover; false makes it INVISIBLE, which keeps its layout space.
     */
    void ShowScreendarkmountain(Boolean visibledarkmountain){if(visibledarkmountain){StartScreendarkmountain.setVisibility(View.VISIBLE);}else{StartScreendarkmountain.setVisibility(View.INVISIBLE);}}
}
