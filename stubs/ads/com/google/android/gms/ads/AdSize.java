// Stand-in for the ad service SDK (not served here): a banner's size; nothing is drawn at it.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
