/*
 * Holds the ad placement ID constants: two banners, one interstitial and one splash. The ad
 * screens read these when they create their ad views.
 */
package com.alvezo.kunyou.carbrand.util;

public class TopApi {
    public static final String Ba_PlacementId_300="YOUR_BANNER_PLACEMENT_ID";
    public static final String Ba_PlacementId_300_2="YOUR_BANNER_PLACEMENT_ID_2";
    public static final String C_PlacementId= "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static final String Sp_PlacementId="YOUR_SPLASH_PLACEMENT_ID";
}
