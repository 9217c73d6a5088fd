/*
 * Second information screen: it joins three string resources with blank lines and shows them as
 * HTML. A covering image stays up while an interstitial loads, and a banner is added; both ads use
 * the unit ids LaunchActivity fetched. The next button shows the interstitial if it has loaded,
 * otherwise it opens Main3Activity directly; closing the interstitial also opens Main3Activity.
 */
package com.caldarex.dark2mountain;

import android.content.Intent;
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

public class Main2Activity extends AppCompatActivity {
    private ImageView StartScreendarkmountain;
    private InterstitialAd  mInterstitialAd;
    @Override
    public void onRestart() {super.onRestart();finish(); startActivity(getIntent());}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        StartScreendarkmountain = findViewById(R.id.darkmountainScreen);
        // The cover stays visible until the interstitial loads or fails.
        ShowScreendarkmountain(true);
        TextView tvAppdarkmountain = findViewById(R.id.textAppdarkmountain);
        String stdarkmountain0 = getString(R.string.darkmountain_information_1);
        String stdarkmountain1 = getString(R.string.darkmountain_information_2);
        String stdarkmountain2 = getString(R.string.darkmountain_information_3);
        tvAppdarkmountain.setText(Html.fromHtml(stdarkmountain0+"<br /><br />"+stdarkmountain1+"<br /><br />"+stdarkmountain2));
        Button btnNextMain3 = findViewById(R.id.btnNextdarkmountain);
        btnNextMain3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                // Without a loaded ad the user is not held back; the next screen opens directly.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {mInterstitialAd.show();} else {startActivity(new Intent(Main2Activity.this, Main3Activity.class));}
            }});
        mInterstitialAd = newInterstitialAd();loadInterstitial();
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView Bannerdarkmountain = new AdView(Main2Activity.this);
        Bannerdarkmountain.setAdUnitId(LaunchActivity.darkmountainBannerUnit.text());
        Bannerdarkmountain.setAdSize(AdSize.BANNER);
        layout.addView(Bannerdarkmountain);
        Bannerdarkmountain.loadAd(new AdRequest.Builder().build());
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
            public void onAdClosed() {ShowScreendarkmountain(false);{startActivity(new Intent(Main2Activity.this, Main3Activity.class));}}
        });
        return interstitialAd;
    }
    private void loadInterstitial() {
        // Same request as the default apart from the request agent tag.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * True shows the cover; false makes it INVISIBLE, which keeps its layout space.
     */
    void ShowScreendarkmountain(Boolean visibledarkmountain){if(visibledarkmountain){StartScreendarkmountain.setVisibility(View.VISIBLE);}else{StartScreendarkmountain.setVisibility(View.INVISIBLE);}}
}
