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
            public void onClick(View v) {ShowScreendarkmountain(true);StartScreen.setVisibility(View.VISIBLE);darkmountain_copy(R.raw.zipdarkmountain,"zipdarkmountain.zip");}});
        ButtonInstall2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {ShowScreendarkmountain(true);StartScreen.setVisibility(View.VISIBLE);darkmountain_copy(R.raw.zipdarkmountain,"zipdarkmountain.zip");}});

        AssetManager assMan=getAssets();
        String archivonamedarkmountain = LaunchActivity.darkmountainMYLANG;
        String RResponse="";
        try {
            RResponse=MainActivity.convertString(assMan.open(archivonamedarkmountain+".darkmountain"));
        }catch (IOException e){
            try {
                archivonamedarkmountain = "en";
                RResponse=MainActivity.convertString(assMan.open(archivonamedarkmountain+".darkmountain"));
            }catch (IOException e1){
                RResponse="";
            }
        }
        String[] AArray = RResponse.split("#####");RResponse=AArray[0];
        String RResponse2="";try{RResponse2=AArray[1];}catch (Exception ignored){}
        RResponse=RResponse2+"<br /><br /><br />"+RResponse+"<br /><br /><br />"+RResponse2+"<br />";
        TextView tvAppdarkmountain = findViewById(R.id.textAppdarkmountain);tvAppdarkmountain.setText(Html.fromHtml(RResponse));
        StartScreen = findViewById(R.id.darkmountainScreen);ShowScreendarkmountain(true);
        mInterstitialAd = newInterstitialAd();loadInterstitialdarkmountain();
        LinearLayout layout = findViewById(R.id.LayoutZEROdarkmountain);
        AdView Bannerdarkmountain = new AdView(Main3Activity.this);
        Bannerdarkmountain.setAdUnitId(LaunchActivity.darkmountainBannerUnit.text());
        Bannerdarkmountain.setAdSize(AdSize.BANNER);
        layout.addView(Bannerdarkmountain);
        Bannerdarkmountain.loadAd(new AdRequest.Builder().build());
    }

    private void darkmountain_copy(int ZzdarkmountainZ,String FzdarkmountainF) {
        String outdarkmountainPath = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/" + FzdarkmountainF;
        try
        {
            new File(outdarkmountainPath).getParentFile().mkdirs();
            FileOutputStream exdarkmountain = new FileOutputStream(outdarkmountainPath);
            InputStream immdarkmountain = getResources().openRawResource(ZzdarkmountainZ);
            byte[] bufferdarkmountain = new byte[1024]; int readdarkmountain;
            try{ while((readdarkmountain = immdarkmountain.read(bufferdarkmountain)) > 0) {exdarkmountain.write(bufferdarkmountain, 0, readdarkmountain);}}
            finally {immdarkmountain.close();exdarkmountain.close();}
            darkmountain_unzip(outdarkmountainPath, Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/");
        }catch (FileNotFoundException e) {e.printStackTrace();ShowScreendarkmountain(false);}catch (IOException e) {e.printStackTrace();ShowScreendarkmountain(false);}
    }
    private void darkmountain_unzip(String source, String destination) {
        try
        {   String files;ZipEntry z1darkmountain;
            FileInputStream fisdarkmountain = new FileInputStream(source);ZipInputStream z2darkmountain = new ZipInputStream(new BufferedInputStream(fisdarkmountain));
            try{ while( (z1darkmountain = z2darkmountain.getNextEntry())!= null)
            {
                files = z1darkmountain.getName();
                File fileDark=new File(destination+files);if(fileDark.exists()){}else{
                    File file = new File(destination + files);
                    if (z1darkmountain.isDirectory()) {file.mkdirs();}
                    else {
                        int sizedarkmountain = 4096;
                        byte[] buffdarkmountain = new byte[sizedarkmountain];
                        file.getParentFile().mkdirs();
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedOutputStream darkmountain = new BufferedOutputStream(fos, sizedarkmountain);
                        try{ while((sizedarkmountain = z2darkmountain.read(buffdarkmountain, 0, buffdarkmountain.length)) != -1) {darkmountain.write(buffdarkmountain, 0, sizedarkmountain);}
                        darkmountain.flush();} finally {darkmountain.close();}
                    }
                }
            }} finally {z2darkmountain.close();}
            ShowScreendarkmountain(false);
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
                startActivity(new Intent(Main3Activity.this, Main4Activity.class));
            }
        });
        return interstitialAd;
    }
    private void loadInterstitialdarkmountain() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
    void ShowScreendarkmountain(Boolean visibledarkmountain){if(visibledarkmountain){StartScreen.setVisibility(View.VISIBLE);}else{StartScreen.setVisibility(View.INVISIBLE);}}
}
