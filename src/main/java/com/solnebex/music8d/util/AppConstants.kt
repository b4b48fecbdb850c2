package com.solnebex.music8d.util

object AppConstants {
    /**
     * Id of the placeholder Media that MusicListFragment inserts for a native-ad row. MediaAdapter
     * draws rows with this id as ads and AudioPlayerService skips them. No song from the server has
     * a negative id.
     */
    const val AD_MEDIA = -1
    const val AD_ITEM_ID = AD_MEDIA
    const val placeholderId = AD_MEDIA

    /** Blur radius for song thumbnails in the lists. */
    const val BLUR_RADIUS = 1
    /** Blur radius for the mini player's thumbnail. */
    const val MINI_PLAYER_BLUR_RADIUS = 1

    /** AudioPlayerService loads the notification cover while this is below 30. */
    const val coverSdkLimit = 29

    /** The server's skip_ads setting, copied in by HomeActivity. */
    var skipAds = 0
    /** Counts toward the player's interstitial, which shows on multiples of 3. */
    var adCounter = 0
    /** The server's setting title, copied in by the splash screen. */
    var settingTitle = ""

    const val APP_OPEN_ID = "ca-app-pub-0000000000000000/0000000000"
    const val appOpenAdUnitId = "ca-app-pub-0000000000000000/0000000000"

    /** The in-app product PurchaseActivity sells: no ads. */
    const val PRODUCT_ID = "remove_ads"
}
