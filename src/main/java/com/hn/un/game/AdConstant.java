/*
 * Holds the ad slot id strings for each ad format as public constants, with extra ids for the
 * feed, interstitial and rewarded video slots; GameSplashActivity reads SPLASH_ID from here when
 * it asks the splash manager to show the splash ad.
 */
package com.hn.un.game;

public class AdConstant {
    public static final String FEED_ID = "1000003661";//信息流id

     public static final String FULLVIDEO_ID = "1000003660";//全屏id
    public static final String REWARDVIDEO_ID = "1000003665";//激励视频id
   public static final String SPLASH_ID = "1000003663";//开屏廣告id
    public static final String INTERSTITIAL_ID = "1000003666";//插屏广告id
   public static final String BANNER_ID="1000003662";

   public static final String  FEED_ID2 = "1000003669";//信息流id 2
    public static final String  INTERSTITIAL_ID2 = "1000003668";//插屏id2
    public static final String  INTERSTITIAL_ID3 = "1000003667";//插屏广告id3
    public static final String  REWARDVIDEO_ID2 = "1000003670";//激励视频id2
    public static final String  FEED_ID3 = "";//信息流id 3
    public static final String  INTERSTITIAL_ID4 = "";//插屏广告id4

}
