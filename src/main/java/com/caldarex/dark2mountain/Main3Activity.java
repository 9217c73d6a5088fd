/*
 * Install screen: it shows language-specific text from assets. Either install button copies a zip
 * from raw resources into the external games worlds folder and extracts it there. The asset text
 * is split on "#####", and the second part is shown above and below the first. After extraction, a
 * loaded interstitial is shown and closing it opens Main4Activity; if none has loaded,
 * Main4Activity opens directly.
 */
package com.caldarex.dark2mountain;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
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

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Main3Activity extends AppCompatActivity {
    private Button ButtonInstall,ButtonInstall2;
    private InterstitialAd mInterstitialAd;
    private ImageView StartScreen;
    private FloatingActionButton fab;

    @Override
    public void onRestart() {
        super.onRestart();
        // Recreates the screen on return, like the other screens, so a new interstitial loads each
        // time.
        finish();
        startActivity(getIntent());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButtonInstall = findViewById(R.id.button2);
        ButtonInstall2 = findViewById(R.id.button3);
        ButtonInstall.setOnClickListener(new View.OnClickListener() {
            // Both buttons run the same install of the same raw zip.
            public void onClick(View v) {ShowScreendarkmountain(true);StartScreen.setVisibility(View.VISIBLE);darkmountain_copy(R.raw.zipdarkmountain,"zipdarkmountain.zip");}});
        ButtonInstall2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {ShowScreendarkmountain(true);StartScreen.setVisibility(View.VISIBLE);darkmountain_copy(R.raw.zipdarkmountain,"zipdarkmountain.zip");}});

        AssetManager assMan=getAssets();
        // Shared language code from LaunchActivity; if it is null, concatenation gives
        // "null.darkmountain", which fails to open and falls back.
        String archivonamedarkmountain = LaunchActivity.darkmountainMYLANG;
        String text="";
        try {
            text=MainActivity.convertString(assMan.open(archivonamedarkmountain+".darkmountain"));
        }catch (IOException e){
            try {
                // Falls back to the English asset; if that is missing too, the text stays empty.
                archivonamedarkmountain = "en";
                text=MainActivity.convertString(assMan.open(archivonamedarkmountain+".darkmountain"));
            }catch (IOException e1){
                text="";
            }
        }
        // split always returns at least one element, so parts[0] exists; with no separator, parts
        // has length 1, reading parts[1] throws, and the catch leaves secondPart empty.
        String[] parts = text.split("#####");text=parts[0];
        String secondPart="";try{secondPart=parts[1];}catch (Exception ignored){}
        // Example: "Intro#####Title" gives Title, three breaks, Intro, three breaks, Title, then
        // one break.
        text=secondPart+"<br /><br /><br />"+text+"<br /><br /><br />"+secondPart+"<br />";
        TextView tvAppdarkmountain = findViewById(R.id.textAppdarkmountain);tvAppdarkmountain.setText(Html.fromHtml(text));
        // StartScreen must be assigned here, before the ad listeners or the install handlers call
        // ShowScreendarkmountain.
        StartScreen = findViewById(R.id.darkmountainScreen);ShowScreendarkmountain(true);
        mInterstitialAd = newInterstitialAd();loadInterstitialdarkmountain();
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView Bannerdarkmountain = new AdView(Main3Activity.this);
        Bannerdarkmountain.setAdUnitId(LaunchActivity.darkmountainBannerUnit.text());
        Bannerdarkmountain.setAdSize(AdSize.BANNER);
        layout.addView(Bannerdarkmountain);
        Bannerdarkmountain.loadAd(new AdRequest.Builder().build());
    }

    private void darkmountain_copy(int rawIddarkmountain,String fileNamedarkmountain) {
        // The zip is written into the same worlds folder it is extracted into.
        String outdarkmountainPath = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + fileNamedarkmountain;
        try
        {
            // Creates any missing parent folders; writing here relies on the storage permission
            // requested in LaunchActivity.
            new File(outdarkmountainPath).getParentFile().mkdirs();
            FileOutputStream outdarkmountain = new FileOutputStream(outdarkmountainPath);
            InputStream indarkmountain = getResources().openRawResource(rawIddarkmountain);
            byte[] bufferdarkmountain = new byte[1024]; int readdarkmountain;
            // Copies in 1 KB chunks until read returns a value that is not positive.
            try{ while((readdarkmountain = indarkmountain.read(bufferdarkmountain)) > 0) {outdarkmountain.write(bufferdarkmountain, 0, readdarkmountain);}}
            finally {indarkmountain.close();outdarkmountain.close();}
            // Extraction runs only after both streams are closed, so the zip is fully on disk.
            darkmountain_unzip(outdarkmountainPath, Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/");
        }catch (FileNotFoundException e) {e.printStackTrace();ShowScreendarkmountain(false);}catch (IOException e) {e.printStackTrace();ShowScreendarkmountain(false);}
    }
    private void darkmountain_unzip(String source, String destination) {
        try
        {   String entryName;ZipEntry entrydarkmountain;
            FileInputStream fisdarkmountain = new FileInputStream(source);ZipInputStream zisdarkmountain = new ZipInputStream(new BufferedInputStream(fisdarkmountain));
            // Each entry's name is appended to the destination, which ends with "/".
            try{ while( (entrydarkmountain = zisdarkmountain.getNextEntry())!= null)
            {
                entryName = entrydarkmountain.getName();
                // Entries whose target already exists are skipped, so a repeat install keeps
                // existing files.
                File file = new File(destination + entryName);if(!file.exists()){
                    if (entrydarkmountain.isDirectory()) {file.mkdirs();}
                    else {
                        // sizedarkmountain is first the buffer size, then it is reused as the byte
                        // count of each read.
                        int sizedarkmountain = 4096;
                        byte[] buffdarkmountain = new byte[sizedarkmountain];
                        // Parent folders are created here because a file entry can appear without
                        // a directory entry before it.
                        file.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedOutputStream bosdarkmountain = new BufferedOutputStream(fos, sizedarkmountain);
                        // ZipInputStream.read returns -1 at the end of the current entry, so the
                        // outer loop moves on to the next entry.
                        try{ while((sizedarkmountain = zisdarkmountain.read(buffdarkmountain, 0, buffdarkmountain.length)) != -1) {bosdarkmountain.write(buffdarkmountain, 0, sizedarkmountain);}
                        bosdarkmountain.flush();} finally {bosdarkmountain.close();}
                    }
                }
            }} finally {zisdarkmountain.close();}
            ShowScreendarkmountain(false);
            // Same rule as the next buttons on other screens: show the ad if it has loaded,
            // otherwise go straight on.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {mInterstitialAd.show();} else {startActivity(new Intent(Main3Activity.this, Main4Activity.class));}
        }catch(FileNotFoundException e){e.printStackTrace();ShowScreendarkmountain(false);}catch(IOException e){e.printStackTrace();ShowScreendarkmountain(false);}
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(LaunchActivity.darkmountainInterstitialUnit.text());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {ShowScreendarkmountain(false);}
            @Override
            public void onAdFailedToLoad(int errorCode) {ShowScreendarkmountain(false);}
            @Override public void onAdClosed() {
                ShowScreendarkmountain(false);
                // Navigation after an ad shown from the install path.
                startActivity(new Intent(Main3Activity.this, Main4Activity.class));
            }
        });
        return interstitialAd;
    }
    private void loadInterstitialdarkmountain() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Needs StartScreen to be set, which onCreate does before loading ads.
     */
    void ShowScreendarkmountain(Boolean visibledarkmountain){if(visibledarkmountain){StartScreen.setVisibility(View.VISIBLE);}else{StartScreen.setVisibility(View.INVISIBLE);}}
}
