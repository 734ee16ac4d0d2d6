/*
 * Shows one match across three tabs (Match Info, Live Match and Scorecard), each built from the
 * same intent extras, and ties leaving the screen to an interstitial ad. onCreate reads
 * AD_NETWORK_KEY once: "0" selects InterstitialAd2, any other value selects InterstitialAdManager,
 * and the chosen wrapper is preloaded into interstitialAd. Back and Up both run through
 * onBackPressed. It asks for confirmation while the live fragment's layout is visible; otherwise
 * it shows a loaded interstitial whose close callback finishes the activity, or it finishes at
 * once. Before leaving it clears LiveScoreDetailFragment's static handler, and it records the
 * lifecycle state as "check_ad" in the "GCM" preferences.
 */
package com.taldalio.CricketLiveLine.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.AdConfig;
import com.taldalio.CricketLiveLine.BaseActivity;
import com.taldalio.CricketLiveLine.BaseFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.taldalio.CricketLiveLine.InterstitialAd2;
import com.taldalio.CricketLiveLine.InterstitialAdManager;
import com.taldalio.CricketLiveLine.LiveScoreDetailFragment;
import com.taldalio.CricketLiveLine.MatchInfoFragment;
import com.taldalio.CricketLiveLine.NativeAdLoader;
import com.taldalio.CricketLiveLine.PrefsHelper;
import com.taldalio.CricketLiveLine.R;
import com.taldalio.CricketLiveLine.ScorecardFragment;

import java.util.ArrayList;
import java.util.List;

public class Detail_Pager_Activity extends BaseActivity {

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    private FirebaseAnalytics analytics;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String contentKey, team1, team2, team1_full, team2_full, flag1, flag2, status;
    private boolean adsvisibiltiy;
    /**
     * Holds either an InterstitialAd2 or an InterstitialAdManager, depending on adFlag, so every
     * use casts after an instanceof check.
     */
    private Object interstitialAd;
    private String adFlag;

    private NativeAdLoader nativeAdLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pager);

        // Registers the given device hash with the Audience Network SDK so that this device is
        // served test ads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        analytics = FirebaseAnalytics.getInstance(this);

        prefs = getSharedPreferences("GCM", 0);
        prefsEditor = prefs.edit();

        adFlag = PrefsHelper.getString(AdConfig.AD_NETWORK_KEY, "0");

        // adFlag is not reread later, so the instanceof checks in onBackPressed and the exit
        // dialog always take the branch that matches the wrapper created here.
        if (adFlag.equals("0")) {
            showInterstitialAdA();
        } else {
            showInterstitialAdB();
        }

        // The intent must carry extras and a non-null "status", or onCreate throws.
        contentKey = getIntent().getExtras().getString("key");
        team1 = getIntent().getExtras().getString("team1");
        team2 = getIntent().getExtras().getString("team2");
        team1_full = getIntent().getExtras().getString("team1_full");
        team2_full = getIntent().getExtras().getString("team2_full");
        flag1 = getIntent().getExtras().getString("flag1");
        flag2 = getIntent().getExtras().getString("flag2");
        status = getIntent().getExtras().getString("status");
        // getBoolean returns false when the extra is absent.
        adsvisibiltiy = getIntent().getExtras().getBoolean("adsVisibility");

        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        // Runs after the adapter is attached, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // "status" selects the opening tab by index: "2" opens Scorecard, "1" opens Live Match,
        // and anything else opens Match Info. The indexes follow the addFragment order in
        // setupViewPager, so reordering the tabs changes this mapping.
        if (status.equals("2")) {
            viewPager.setCurrentItem(2);
        } else if (status.equals("1")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Each call replaces interstitialAd with a new manager and starts loading it. The listener
     * only logs, except on dismissal.
     */
    public void showInterstitialAdB() {
        interstitialAd = new InterstitialAdManager();
        ((InterstitialAdManager) interstitialAd).setListener(new InterstitialAdManager.InterstitialAdListener2() {
            @Override
            public void onError2() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLoaded2() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onInterstitialDisplayed2() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onInterstitialDismissed2() {
                Log.e("TAG", "Interstitial ad Close.");
                // A fresh ad is requested first. The live fragment's pending handler callbacks are
                // then removed so they do not run after the screen closes, and the activity
                // finishes.
                showInterstitialAdB();
                LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                finish();
            }
        });
        ((InterstitialAdManager) interstitialAd).loadInterstitial(Detail_Pager_Activity.this);
    }

    /**
     * Same flow as showInterstitialAdB for the other network: closing the ad reloads one, clears
     * the live handler and finishes.
     */
    public void showInterstitialAdA() {
        interstitialAd = new InterstitialAd2();
        ((InterstitialAd2) interstitialAd).setListener(new InterstitialAd2.AdmobInterstitialListener() {

            @Override
            public void onAdOpened() {
                Log.e("TAG", "Interstitial ad Open.");
            }

            @Override
            public void onAdFailedToLoad() {
                Log.e("TAG", "Interstitial ad Failed.");
            }

            @Override
            public void onAdLoaded() {
                Log.e("TAG", "Interstitial ad Loaded.");
            }

            @Override
            public void onAdClosed() {
                Log.e("TAG", "Interstitial ad Close.");
                showInterstitialAdA();
                LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                finish();

            }
        });
        ((InterstitialAd2) interstitialAd).loadInterstitial(Detail_Pager_Activity.this);
    }

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // These calls fix the page positions: 0 is Match Info, 1 is Live Match and 2 is Scorecard.
        adapter.addFragment(new MatchInfoFragment().newInstance(contentKey, team1, team2, team1_full, team2_full, flag1, flag2, status), "Match Info");
        adapter.addFragment(new LiveScoreDetailFragment(this).newInstance(contentKey, team1, team2, team1_full, team2_full, flag1, flag2, status, this), "Live Match");
        adapter.addFragment(new ScorecardFragment().newInstance(contentKey, team1, team2, team1_full, team2_full, flag1, flag2, status), "Scorecard");
        viewPager.setAdapter(adapter);
    }

    /**
     * fragments and titles are parallel lists kept in step by addFragment, so position i always
     * pairs a page with its tab label. All pages are added before the adapter is attached.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<BaseFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(BaseFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar Up arrow through the same confirmation and ad logic as the Back key,
        // and returns true to mark the event handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putString("btn_DPA_Backpress", "btn_DPA_Backpress");
        analytics.logEvent("Details_pager_Activity", bundle);

        // Reads the live fragment's static layout, so that fragment's views must already exist
        // when Back is pressed.
        if (LiveScoreDetailFragment.liveLayout.getVisibility() == View.VISIBLE) {
            showExitDialog();
        } else {

            if (adFlag.equals("0")) {

                // A ready ad is shown and the activity stays open until onAdClosed finishes it.
                // Otherwise the default back handling closes the screen and the live handler is
                // cleared.
                if (interstitialAd instanceof InterstitialAd2) {
                    if (((InterstitialAd2) interstitialAd).isAdLoaded()) {
                        ((InterstitialAd2) interstitialAd).showInterstitial(Detail_Pager_Activity.this);
                    } else {
                        super.onBackPressed();
                        LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                    }
                }
            } else {
                // Same decision for the other ad network, using InterstitialAdManager's loaded
                // state.
                if (interstitialAd instanceof InterstitialAdManager) {
                    if (((InterstitialAdManager) interstitialAd).isAdLoaded()) {
                        ((InterstitialAdManager) interstitialAd).showInterstitial(Detail_Pager_Activity.this);
                    } else {
                        super.onBackPressed();
                        LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                    }
                }
            }

        }
    }

    /**
     * Builds the confirmation shown when leaving while live play is displayed. OK takes the same
     * ad-or-finish path as Back, Cancel only closes the dialog, and a native ad is requested into
     * the dialog's scroll container once the dialog is showing.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_toasty);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // Clears the blur-behind flag on the dialog window; the dialog is then laid out centred at
        // full width.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textCancel = dialog.findViewById(R.id.txt_exit_cancel);
        TextView textOk = dialog.findViewById(R.id.txt_exit_ok);
        LinearLayout hscrollContainer = (LinearLayout) dialog.findViewById(R.id.hscrollContainer);
        TextView adLoadingText = dialog.findViewById(R.id.text_load);

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_DPA_ExitDialog", "btn_DPA_ExitDialog");
                analytics.logEvent("Details_pager_Activity", bundle);

                dialog.dismiss();

                // Without a loaded ad, the live fragment is reset, its handler is cleared and the
                // activity finishes right away. With a loaded ad, finishing waits for the ad's
                // close callback.
                if (adFlag.equals("0")) {

                    if (interstitialAd instanceof InterstitialAd2) {
                        if (((InterstitialAd2) interstitialAd).isAdLoaded()) {
                            ((InterstitialAd2) interstitialAd).showInterstitial(Detail_Pager_Activity.this);
                        } else {
                            LiveScoreDetailFragment.webView.loadUrl("");
                            LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                            finish();
                        }
                    }
                } else {
                    if (interstitialAd instanceof InterstitialAdManager) {
                        if (((InterstitialAdManager) interstitialAd).isAdLoaded()) {
                            ((InterstitialAdManager) interstitialAd).showInterstitial(Detail_Pager_Activity.this);
                        } else {
                            LiveScoreDetailFragment.webView.loadUrl("");
                            LiveScoreDetailFragment.handler.removeCallbacksAndMessages(null);
                            finish();
                        }
                    }
                }
            }
        });

        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("btn_DPA_ExitDialogCancel", "btn_DPA_ExitDialogCancel");
                analytics.logEvent("Details_pager_Activity", bundle);
                // cancel() dismisses the dialog and leaves the activity open.
                dialog.cancel();
            }
        });

        dialog.show();

        // Every opening of the dialog creates a new loader. All of the listener's callbacks are
        // empty.
        nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.loadNativeAd(this, hscrollContainer, "3");

        nativeAdLoader.setListener(new NativeAdLoader.NativeAdListener2() {

            @Override
            public void onAdClicked2() {
            }

            @Override
            public void onAdClosed2() {
            }

            @Override
            public void onAdFailedToLoad2() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onAdLoaded2() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // check_ad reads "1" while the screen is in the foreground, "0" once paused and "2" after
        // destruction. apply() writes in the background, so the lifecycle callbacks are not
        // blocked.
        prefsEditor.putString("check_ad", "1");
        prefsEditor.apply();

    }

    @Override
    public void onPause() {
        super.onPause();

        prefsEditor.putString("check_ad", "0");
        prefsEditor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        prefsEditor.putString("check_ad", "2");
        prefsEditor.apply();
    }


}
