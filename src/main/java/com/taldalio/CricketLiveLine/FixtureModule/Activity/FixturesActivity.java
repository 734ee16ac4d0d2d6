/*
 * Hosts a seven-tab pager of fixture lists, each a FixtureFragment told its category through a
 * "type" argument and whether ads may show through "adsVisibility", which comes from the launching
 * intent. The stored ad network setting picks one of two interstitial wrappers and a matching
 * banner. The current interstitial is kept in currentAd and reloaded after each dismissal, unless
 * a back press has set backPressedFlag, in which case dismissal finishes the activity. A blinking
 * gift icon runs one of four actions at random, and tab and page listeners keep the tab strip,
 * pager and page visibility hints in step.
 */
package com.taldalio.CricketLiveLine.FixtureModule.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import com.taldalio.CricketLiveLine.BannerAdLoader;
import com.taldalio.CricketLiveLine.FixtureFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.activity.NewOffersActivity;
import com.taldalio.CricketLiveLine.exit.RecommandedAppsActivity;

import java.util.Random;

public class FixturesActivity extends BaseActivity {

    ViewPager viewPager;
    FixturesPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private String adsType;
    private LinearLayout bannerLayout;
    /**
     * Holds either an InterstitialAdManager or an InterstitialAd2, depending on adsType; it is
     * typed Object so both fit one field, and the gift and back handlers check the runtime type
     * with instanceof before casting.
     */
    private Object currentAd;
    private FirebaseAnalytics analytics;
    /**
     * onCreate overwrites this default from the launching intent, and getItem copies it into each
     * page's arguments.
     */
    boolean adsVisible = true;
    private ImageView giftIcon;
    private Animation blinkAnimation;

    /**
     * 0 while the user is browsing and 1 once back has been pressed; the dismissal callbacks read
     * it to choose between loading a fresh interstitial and finishing the activity.
     */
    private int backPressedFlag = 0;

    /**
     * Creates a new InterstitialAdManager, stores it in currentAd, attaches the listener and then
     * starts the load. After a dismissal the method calls itself again, so a fresh ad can load for
     * the next gift tap or back press, unless backPressedFlag is 1, in which case the activity
     * ends.
     */
    public void loadInterstitial() {
        currentAd = new InterstitialAdManager();
        ((InterstitialAdManager) currentAd)
                .setListener(new InterstitialAdManager.InterstitialAdListener2() {
                    @Override
                    public void onAdLoaded2() {

                    }

                    @Override
                    public void onInterstitialDismissed2() {
                        if (backPressedFlag == 0) {
                            loadInterstitial();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onInterstitialDisplayed2() {

                    }

                    @Override
                    public void onError2() {

                    }
                });
        ((InterstitialAdManager) currentAd).loadInterstitial(FixturesActivity.this);
    }

    /**
     * Same cycle as loadInterstitial but with InterstitialAd2, used when adsType is "0": closing
     * the ad loads another while backPressedFlag is 0 and finishes the activity once it is 1.
     */
    public void loadFallbackInterstitial() {
        currentAd = new InterstitialAd2();
        ((InterstitialAd2) currentAd)
                .setListener(new InterstitialAd2.AdmobInterstitialListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClosed() {
                        if (backPressedFlag == 0) {
                            loadFallbackInterstitial();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdFailedToLoad() {

                    }
                });
        ((InterstitialAd2) currentAd).loadInterstitial(FixturesActivity.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixtures);

        //  initialize the FirebaseAnalytics object to log events
        analytics = FirebaseAnalytics.getInstance(this);

        // initialize ad preferences
        adsType = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");

        bannerLayout = (LinearLayout) findViewById(R.id.banner);
        BannerAdLoader bannerLoader = new BannerAdLoader();

        // adsType "0", which is also the default when the preference is unset, selects
        // InterstitialAd2 with the AdMob banner; any other value selects InterstitialAdManager
        // with the Facebook banner. The same string later tells the gift and back handlers which
        // type to expect in currentAd.
        if (adsType.equals("0")) {
            loadFallbackInterstitial();
            bannerLoader.loadAdMobBanner(this,bannerLayout);
        } else {
            loadInterstitial();
            bannerLoader.loadFacebookBanner(this,bannerLayout);
        }

        tabLayout = (TabLayout) findViewById(R.id.fixtures_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.fixtures_viewpager);
        pagerAdapter = new FixturesPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The launching intent must carry an extras bundle, because getExtras() is used without a
        // null check; a missing "adsVisibility" key reads as false.
        adsVisible = this.getIntent().getExtras().getBoolean("adsVisibility");

        // One tab per page, titled by getPageTitle, so tab index i matches pager position i for
        // all seven pages.
        for (int i = 0; i < pagerAdapter.getCount(); i++)
            tabLayout.addTab(tabLayout.newTab().setText(pagerAdapter.getPageTitle(i)));

        // The TabLayout listener moves the tab selection as the pager is swiped, while
        // PageChangeListener and TabSelectedListener pass visibility hints and turn tab taps into
        // page changes, keeping both directions in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new PageChangeListener());
        tabLayout.addOnTabSelectedListener(new TabSelectedListener());

        // gift box blink animation
        giftIcon = (ImageView) findViewById(R.id.ic_gift);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        giftIcon.startAnimation(blinkAnimation);

        // open a random choice: recommended apps, offers, an interstitial or the share dialog
        final Random random = new Random();
        giftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to 0 means an interstitial shown from this tap reloads on dismissal
                // instead of closing the activity.
                backPressedFlag = 0;
                // nextInt(4) returns 0 to 3, so choice is 1 to 4: 1 opens recommended apps, 2
                // opens offers, 3 shows the preloaded interstitial, and 4 falls to the else branch
                // and opens the share dialog.
                int choice = random.nextInt(4) + 1;
                if (choice == 1) {
                    Bundle params = new Bundle();
                    params.putString("btn_FF_Recommended", "btn_FF_Recommended");
                    analytics.logEvent("FixturesActivity", params);

                    Intent intent = new Intent(FixturesActivity.this, RecommandedAppsActivity.class);
                    startActivity(intent);
                } else if (choice == 2) {
                    Bundle params = new Bundle();
                    params.putString("btn_FF_Offers", "btn_FF_Offers");
                    analytics.logEvent("FixturesActivity", params);

                    Intent intent = new Intent(FixturesActivity.this, NewOffersActivity.class);
                    startActivity(intent);

                } else if (choice == 3) {
                    Bundle params = new Bundle();
                    params.putString("btn_FF_Ads", "btn_FF_Ads");
                    analytics.logEvent("FixturesActivity", params);

                    // An ad is shown only if it has finished loading; otherwise this tap does
                    // nothing beyond logging the analytics event.
                    if (adsType.equals("0")) {
                        if (currentAd instanceof InterstitialAd2) {
                            InterstitialAd2 ad = (InterstitialAd2) currentAd;
                            if (ad.isAdLoaded()) {
                                ad.showInterstitial(FixturesActivity.this);
                            }
                        }
                    } else {
                        if (currentAd instanceof InterstitialAdManager) {
                            InterstitialAdManager ad = (InterstitialAdManager) currentAd;
                            if (ad.isAdLoaded()) {
                                ad.showInterstitial(FixturesActivity.this);
                            }
                        }
                    }
                } else {
                    Bundle params = new Bundle();
                    params.putString("btn_FF_shre", "btn_FF_shre");
                    analytics.logEvent("FixturesActivity", params);

                    showShareDialog();
                }
            }
        });
    }

    /**
     * Builds a cancelable dialog with no title from share_dialog. Tapping its txtRateNow view
     * closes the dialog and opens the system chooser with a plain-text message made of the sharing
     * string and a Play Store link built from this app's package name.
     */
    private void showShareDialog() {
        final Dialog dialog = new Dialog(FixturesActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.share_dialog);
        TextView txtRateNow = (TextView) dialog.findViewById(R.id.txtRateNow);
        txtRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                intent.putExtra(Intent.EXTRA_TEXT, FixturesActivity.this.getString(R.string.sharing) + " " + ":- https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                startActivity(Intent.createChooser(intent, "Share link!"));
            }
        });
        dialog.show();

    }

    // send analytics when back button is pressed
    public void back_button(View view) {
        // Logs and finishes directly, bypassing onBackPressed, so this path never shows an
        // interstitial.
        Bundle params = new Bundle();
        params.putString("btn_FF_backpressbtn", "btn_FF_backpressbtn");
        analytics.logEvent("FixturesActivity", params);

        finish();
    }

    // send analytics and show interstitial according to the ad type when back button is pressed
    @Override
    public void onBackPressed() {
        Bundle params = new Bundle();
        params.putString("btn_FF_backpress", "btn_FF_backpress");
        analytics.logEvent("FixturesActivity", params);
        // Setting the flag before the ad is shown makes its dismissal callback finish the activity
        // instead of reloading.
        backPressedFlag = 1;
        // With a loaded ad of the expected type, back shows it and the activity stays open until
        // the ad is dismissed; with no loaded ad, normal back handling runs and the activity
        // closes at once.
        if (adsType.equals("0")) {
            if (currentAd instanceof InterstitialAd2) {
                InterstitialAd2 ad = (InterstitialAd2) currentAd;
                if (ad.isAdLoaded()) {
                    ad.showInterstitial(FixturesActivity.this);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            if (currentAd instanceof InterstitialAdManager) {
                InterstitialAdManager ad = (InterstitialAdManager) currentAd;
                if (ad.isAdLoaded()) {
                    ad.showInterstitial(FixturesActivity.this);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    /**
     * Turns tab taps into page changes. Each getItem call on this adapter builds a new
     * FixtureFragment and logs that page's analytics event, so both selecting and unselecting a
     * tab log an event.
     */
    class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        // tab selected: switch to its page and mark it visible
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            pagerAdapter.getItem(tab.getPosition()).setUserVisibleHint(true);
        }

        // tab unselected: mark its page hidden
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            pagerAdapter.getItem(tab.getPosition()).setUserVisibleHint(false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Only onPageSelected does any work: it sends a visible hint through getItem, which, as with
     * tab taps, also logs the page's analytics event.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // page selected: mark it visible
        @Override
        public void onPageSelected(int position) {
            pagerAdapter.getItem(position).setUserVisibleHint(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * As a FragmentPagerAdapter, it lets the fragment manager keep the pages it has created, and
     * getItem is how the manager asks for a page it does not yet hold.
     */
    class FixturesPagerAdapter extends FragmentPagerAdapter {
        public FixturesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            FixtureFragment fixtureFragment = new FixtureFragment();
            Bundle bundle = new Bundle();
            Bundle params = new Bundle();
            switch (position) {
                case 0:
                    params.putString("btn_FF_all", "btn_LMF_all");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "all");
                    bundle.putBoolean("adsVisibility", adsVisible);

                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 1:
                    params.putString("btn_FF_international", "btn_FF_international");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "international");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 2:
                    params.putString("btn_FF_odi", "btn_FF_odi");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "odi");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 3:
                    params.putString("btn_FF_t20", "btn_LMF_t20");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "t20");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 4:
                    params.putString("btn_FF_league", "btn_LMF_league");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "league");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 5:
                    params.putString("btn_FF_women", "btn_LMF_women");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "women");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
                case 6:
                    params.putString("btn_FF_test", "btn_LMF_test");
                    analytics.logEvent("FixturesActivity", params);
                    bundle.putString("type", "test");
                    bundle.putBoolean("adsVisibility", adsVisible);
                    fixtureFragment.setArguments(bundle);
                    return fixtureFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the cases in getItem and getPageTitle; raising it without adding cases
            // makes getItem return null for the new positions.
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Titles line up with getItem's types by position; an unknown position yields an empty
            // title.
            switch (position) {
                case 0:
                    return "ALL";
                case 1:
                    return "INTERNATIONAL";
                case 2:
                    return "ODI";
                case 3:
                    return "T20";
                case 4:
                    return "LEAGUE";
                case 5:
                    return "WOMEN";
                case 6:
                    return "TEST";
            }
            return "";
        }
    }
}
