/*
 * Checks the app's ads against a local server: banners on the article screen, one full-screen ad
 * per four openings, and the server's switch turning ads off. Counts are compared as deltas of
 * static totals, and AppTest's teardown sets showAd back to true after each test.
 */
package com.alnotra.ymjj;

import android.content.Intent;
import android.view.ViewGroup;

import com.alnotra.ymjj.ui.activity.NewsInfoActivity;
import com.alnotra.ymjj.utils.PreferencesUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.InterstitialAD;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppTest {

    private NewsInfoActivity openArticle() {
        // Opens the article screen with 3001 as its news extra.
        return open(NewsInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class).putExtra("news", 3001));
    }

    @Test
    public void withAdsOnScreensPlaceBannersAndEveryFourthOpeningAsksForAFullScreenAd() {
        assertTrue(YmjjApplication.showAd);
        int fullScreen = InterstitialAD.loads;
        for (int opening = 1; opening <= 4; opening++) {
            NewsInfoActivity article = openArticle();
            assertTrue(((ViewGroup) article.findViewById(R.id.ad_content1)).getChildAt(0) instanceof BannerView);
            // Only the fourth opening adds a load: openings 1 to 3 leave the count at its start
            // value.
            assertEquals(opening == 4 ? fullScreen + 1 : fullScreen, InterstitialAD.loads);
        }
        // After four openings the stored counter is back at 1, so the fifth opening that follows
        // loads no new full-screen ad.
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), "open_info_time", 0));
        openArticle();
        assertEquals(fullScreen + 1, InterstitialAD.loads);
    }

    @Test
    public void aFailedAdsSwitchAnswerTurnsAdsOff() throws Exception {
        serverFails();
        // Asks the app again for the ads switch, calling initUserAd by reflection.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initUserAd");
        // Polls until the failed answer has set showAd to false, failing on timeout.
        await(() -> !YmjjApplication.showAd);
    }

    @Test
    public void withTheServersAdsSwitchOffNoBannerIsAskedFor() throws Exception {
        // Copies the served data with showAd set to false into a temp file, then starts a server
        // on it at a free port.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.addProperty("showAd", false);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        ApiServer server = ApiServer.start(file, 0);
        try {
            useServer(server.port());
            ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initUserAd");
            await(() -> !YmjjApplication.showAd);
            // Taken before opening: no banner may be built while ads are off.
            int banners = BannerView.loads;
            NewsInfoActivity article = openArticle();
            assertEquals(0, ((ViewGroup) article.findViewById(R.id.ad_content1)).getChildCount());
            assertEquals(banners, BannerView.loads);
        } finally {
            // Stopped even when an assertion fails; the teardown restores the proxy port.
            server.stop();
        }
    }
}
