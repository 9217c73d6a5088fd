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
    public static Element darkmountainQ000 = new Element("p");
    public static Element darkmountainQ111 = new Element("p");
    public static String darkmountainMYLANG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        darkmountainMYLANG = getApplicationContext().getResources().getConfiguration().locale.getLanguage();
        //Permiso aqui

        int hasdarkmountainWRITEPERMISSION = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasdarkmountainWRITEPERMISSION == -1) {
            ActivityCompat.requestPermissions(LaunchActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            StartAppSdarkmountain();
        }
    }

    void StartAppSdarkmountain(){
        if(OnChromedarkmountain(LaunchActivity.this)){
            new darkmountainJS1().execute();
        }else{

            AlertDialog.Builder builderx = new AlertDialog.Builder(LaunchActivity.this);
            builderx.setTitle(getString(R.string.darkmountain_message)).setMessage(getString(R.string.darkmountain_NoInternet))
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.darkmountain_retry), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id1) {
                            dialog.cancel();
                            darkmountainRetryActivity();
                        }
                    });
            AlertDialog alert = builderx.create();
            alert.show();
        }
    }
    public static boolean OnChromedarkmountain(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    public void darkmountain_ADdarkmountain(String BAN,String INS) {
        LinearLayout layout = (LinearLayout)findViewById(R.id.LayoutZEROdarkmountain);
        AdView adView = new AdView(LaunchActivity.this);
        adView.setAdUnitId(BAN);
        adView.setAdSize(AdSize.BANNER);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(INS);
        AdRequest adRequestx = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestx);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
            public void onAdFailedToLoad(int errorCode) {darkmountainNextActivity();}public void onAdClosed() {darkmountainNextActivity();}});
    }

    void darkmountainNextActivity(){
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        LaunchActivity.this.finish();
    }

    void darkmountainRetryActivity(){
        startActivity(new Intent(LaunchActivity.this, LaunchActivity.class));
        LaunchActivity.this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //reload my activity with permission granted or use the features what required the permission
                    StartAppSdarkmountain();

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    darkmountainRetryActivity();

                } else {
                    StartAppSdarkmountain();

                }
                return;
            }
        }
    }

    class darkmountainJS1 extends AsyncTask<Void, Void, Void> {

        Document doc;
        @Override
        protected Void doInBackground(Void... params) {
            String URL0darkmountain = (getString(R.string.app_id));
            String URL1darkmountain = ("darkmountain.txt");

            try {
                doc = Jsoup.connect("http://"+getString(R.string.app_server)+"/"+URL0darkmountain+"/"+URL1darkmountain).get();
            } catch (IOException e) {e.printStackTrace();doc=null;}
            if(doc!=null){darkmountainQ000 = doc.getElementById("AD");darkmountainQ111 = doc.getElementById("AD1");}
            if(darkmountainQ000==null){darkmountainQ000=new Element("p");}if(darkmountainQ111==null){darkmountainQ111=new Element("p");}
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            darkmountain_ADdarkmountain(darkmountainQ000.text(),darkmountainQ111.text());
        }
    }
}
