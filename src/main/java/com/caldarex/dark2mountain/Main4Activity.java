/*
 * Final screen with four buttons: rate opens this app's store listing, share sends the app name
 * and listing link through a chooser, play launches an external game activity if it is installed,
 * and the last shows a sad-face toast. A banner uses the ad unit id from LaunchActivity; this
 * screen has no interstitial.
 */
package com.caldarex.dark2mountain;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Main4Activity extends AppCompatActivity {
    Button RateButtondarkmountain;
    Button SadButtondarkmountain;
    Button ShareButtondarkmountain;
    Button PlayButtondarkmountain;
    Context context;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        // The buttons must be looked up before the listeners below are attached.
        darkmountainFindButtons();
        SadButtondarkmountain.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){ Toast.makeText(context, ":(", Toast.LENGTH_SHORT).show();}});
        RateButtondarkmountain.setOnClickListener(new Button.OnClickListener(){public void onClick(View v){
            // The market: scheme throws ActivityNotFoundException when no app handles it; the
            // https listing link is then opened instead.
            String appPackageName = getPackageName();try{startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));}catch (ActivityNotFoundException e){startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));}
        }});
        PlayButtondarkmountain.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                context = Main4Activity.this;
                final Intent MCPE = new Intent();
                // An explicit component; resolveActivity returns null when that package or
                // activity is not installed, so a toast shows "Error" instead of startActivity
                // being called.
                MCPE.setComponent(new ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity"));
                PackageManager packageManager = getPackageManager();
                if (packageManager.resolveActivity(MCPE, 0) == null) {Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();} else {startActivity(MCPE);}
            }
        });
        ShareButtondarkmountain.setOnClickListener(new Button.OnClickListener() {public void onClick(View v){

            String appPackageName = getPackageName();
            Intent sendIntent = new Intent();sendIntent.setAction(Intent.ACTION_SEND);
            // The text is the app name, a space, then the listing link built from this package
            // name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)+" https://play.google.com/store/apps/details?id=" + appPackageName);
            sendIntent.setType("text/plain");
            // The chooser, titled with the app name, lets the user pick which app sends the text.
            startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
        }});
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView Bannerdarkmountain = new AdView(Main4Activity.this);
        Bannerdarkmountain.setAdUnitId(LaunchActivity.darkmountainBannerUnit.text());
        Bannerdarkmountain.setAdSize(AdSize.BANNER);
        layout.addView(Bannerdarkmountain);
        Bannerdarkmountain.loadAd(new AdRequest.Builder().build());
    }
    void darkmountainFindButtons() {
        RateButtondarkmountain = findViewById(R.id.button1darkmountain);
        SadButtondarkmountain = findViewById(R.id.button2darkmountain);
        ShareButtondarkmountain = findViewById(R.id.button3darkmountain);
        PlayButtondarkmountain = findViewById(R.id.button4darkmountain);
    }
}
