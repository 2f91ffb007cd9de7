/*
 * Drives one screen that lists ten mod cards, shows a detail panel for the chosen card and
 * installs that card's packaged file, with interstitial ads shown along the way. onCreate binds
 * the views and wires every click handler. A card click swaps the MainMenu layout for the Read
 * panel and records modnumber, and both back paths swap them back. The download button runs a
 * three-state gate in downloadState that opens only after an ad has been shown; installmod then
 * copies a raw resource into folderpath through writefile, and open_file hands the copy to another
 * app by URI. mInterstitialAd is shared by loadInterstitialAd, its callbacks and showInterstitial,
 * and when no ad is held the flow falls through to goToNextLevel, which counts a level and loads a
 * new ad.
 */
package com.galderia.minecraft;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galderia.minecraft.databinding.ActivityMainBinding;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Starting level; onCreate copies it into mLevel, so the first goToNextLevel displays "Level
     * 2".
     */
    private static final int START_LEVEL = 1;
    private static final String TAG = "MainActivity";
    private static final String TOAST_TEXT = "Test ads are being shown. To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    private ActivityMainBinding binding;
    // Download state: 0 = locked, 1 = waiting for the ad to show, 2 = unlocked
    private int downloadState;
    private Button mBackButton;
    private CardView mCardView1;
    private CardView mCardView10;
    private CardView mCardView11;
    private CardView mCardView2;
    private CardView mCardView3;
    private CardView mCardView4;
    private CardView mCardView5;
    private CardView mCardView6;
    private CardView mCardView7;
    private CardView mCardView8;
    private CardView mCardView9;
    private Button mDownloadButton;
    /**
     * The currently loaded interstitial. It is non-null only from onAdLoaded until the dismiss or
     * failed-to-show callback, and showInterstitial reads null as no ad being ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Counter shown in mLevelTextView; only goToNextLevel advances it.
     */
    private int mLevel;
    private TextView mLevelTextView;
    private TextView mMainTitle1;
    private TextView mMainTitle10;
    private TextView mMainTitle2;
    private TextView mMainTitle3;
    private TextView mMainTitle4;
    private TextView mMainTitle5;
    private TextView mMainTitle6;
    private TextView mMainTitle7;
    private TextView mMainTitle8;
    private TextView mMainTitle9;
    private Button mNextLevelButton;
    /**
     * Detail panel that replaces mRelativeLayout (the card menu) while a mod is open; every
     * handler that shows one of the two hides the other.
     */
    private RelativeLayout mRead;
    private RelativeLayout mRelativeLayout;
    private TextView mTextView;
    private TextView mTitle;
    /**
     * Number of the open card, 1 to 10, set by the card click handlers and read by installmod to
     * pick the mod_N resource and file name; it is 0 until a card has been opened.
     */
    int modnumber;
    /**
     * Directory for copied mods, built once at construction from the external storage root. It
     * ends with a separator, so writefile appends the file name directly: mod_2.mcaddon becomes
     * <root>/Android/data/<package>/mod_2.mcaddon.
     */
    String folderpath = Environment.getExternalStorageDirectory() + File.separator + "Android/data/com.galderia.minecraft/";

    @Override
    public void onBackPressed() {
        // System back does not finish the activity; it goes through restart, which may show an ad
        // and then returns to the card menu.
        restart();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Asks for READ_EXTERNAL_STORAGE before the layout is set. The request is asynchronous, so
        // onCreate carries on without waiting for the answer.
        permread();
        // getExternalFilesDir creates the app's files directory on external storage when it is
        // missing, which also creates its parent folderpath; the returned File is not kept.
        getExternalFilesDir(null);
        this.binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // The ads SDK is initialised before the first load request below; the completion callback
        // is empty, so nothing waits on it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        loadInterstitialAd();
        Button nextLevelButton = this.binding.nextLevelButton;
        this.mNextLevelButton = nextLevelButton;
        // Stays disabled until loadInterstitialAd reports either a loaded ad or a load failure;
        // both of those callbacks enable it.
        nextLevelButton.setEnabled(false);
        this.mNextLevelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
            }
        });
        Button backButton = this.binding.buttonback;
        this.mBackButton = backButton;
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.restart();
            }
        });
        this.mRelativeLayout = this.binding.MainMenu;
        this.mDownloadButton = this.binding.button;
        this.mRead = this.binding.Read;
        this.mTextView = this.binding.textView;
        this.mTitle = this.binding.title;
        this.mMainTitle1 = this.binding.MainTitle1;
        this.mMainTitle2 = this.binding.MainTitle2;
        this.mMainTitle3 = this.binding.MainTitle3;
        this.mMainTitle4 = this.binding.MainTitle4;
        this.mMainTitle5 = this.binding.MainTitle5;
        this.mMainTitle6 = this.binding.MainTitle6;
        this.mMainTitle7 = this.binding.MainTitle7;
        this.mMainTitle8 = this.binding.MainTitle8;
        this.mMainTitle9 = this.binding.MainTitle9;
        this.mMainTitle10 = this.binding.MainTitle10;
        // The card titles and the detail titles that each card click sets later use the same
        // title_N strings, so the two always match.
        this.mMainTitle1.setText(R.string.title_1);
        this.mMainTitle2.setText(R.string.title_2);
        this.mMainTitle3.setText(R.string.title_3);
        this.mMainTitle4.setText(R.string.title_4);
        this.mMainTitle5.setText(R.string.title_5);
        this.mMainTitle6.setText(R.string.title_6);
        this.mMainTitle7.setText(R.string.title_7);
        this.mMainTitle8.setText(R.string.title_8);
        this.mMainTitle9.setText(R.string.title_9);
        this.mMainTitle10.setText(R.string.title_10);
        this.mDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any click while the gate is not unlocked requests an ad and marks state 1, and
                // only onAdShowedFullScreenContent moves 1 to 2. When no ad is loaded,
                // showInterstitial counts a level and starts a load instead, so the state stays 1
                // and another click is needed once an ad is ready.
                if (MainActivity.this.downloadState != 2) {
                    MainActivity.this.showInterstitial();
                    MainActivity.this.downloadState = 1;
                    return;
                }
                // Each unlock covers a single install: the state returns to 0 before installmod
                // runs, so the next download needs another ad to be shown.
                MainActivity.this.downloadState = 0;
                MainActivity.this.installmod();
            }
        });
        // Starts with the unlock label; onAdShowedFullScreenContent swaps in the download label
        // when the state reaches 2.
        this.mDownloadButton.setText(R.string.unlock_button);
        this.mBackButton.setText(R.string.back_button);
        CardView cardView11 = this.binding.cardView11;
        this.mCardView11 = cardView11;
        cardView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleDeveloper")));
            }
        });
        CardView cardView1 = this.binding.cardView1;
        this.mCardView1 = cardView1;
        cardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same sequence as cards 2 to 10: show an ad if one is held, swap the menu for the
                // Read panel, fill the panel from the N-th text, title and drawable, and record N
                // in modnumber for installmod.
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_1);
                MainActivity.this.mTitle.setText(R.string.title_1);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._1);
                MainActivity.this.modnumber = 1;
            }
        });
        CardView cardView2 = this.binding.cardView2;
        this.mCardView2 = cardView2;
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_2);
                MainActivity.this.mTitle.setText(R.string.title_2);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._2);
                MainActivity.this.modnumber = 2;
            }
        });
        CardView cardView3 = this.binding.cardView3;
        this.mCardView3 = cardView3;
        cardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_3);
                MainActivity.this.mTitle.setText(R.string.title_3);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._3);
                MainActivity.this.modnumber = 3;
            }
        });
        CardView cardView4 = this.binding.cardView4;
        this.mCardView4 = cardView4;
        cardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_4);
                MainActivity.this.mTitle.setText(R.string.title_4);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._4);
                MainActivity.this.modnumber = 4;
            }
        });
        CardView cardView5 = this.binding.cardView5;
        this.mCardView5 = cardView5;
        cardView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_5);
                MainActivity.this.mTitle.setText(R.string.title_5);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._5);
                MainActivity.this.modnumber = 5;
            }
        });
        CardView cardView6 = this.binding.cardView6;
        this.mCardView6 = cardView6;
        cardView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_6);
                MainActivity.this.mTitle.setText(R.string.title_6);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._6);
                MainActivity.this.modnumber = 6;
            }
        });
        CardView cardView7 = this.binding.cardView7;
        this.mCardView7 = cardView7;
        cardView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_7);
                MainActivity.this.mTitle.setText(R.string.title_7);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._7);
                MainActivity.this.modnumber = 7;
            }
        });
        CardView cardView8 = this.binding.cardView8;
        this.mCardView8 = cardView8;
        cardView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_8);
                MainActivity.this.mTitle.setText(R.string.title_8);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._8);
                MainActivity.this.modnumber = 8;
            }
        });
        CardView cardView9 = this.binding.cardView9;
        this.mCardView9 = cardView9;
        cardView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_9);
                MainActivity.this.mTitle.setText(R.string.title_9);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._9);
                MainActivity.this.modnumber = 9;
            }
        });
        CardView cardView10 = this.binding.cardView10;
        this.mCardView10 = cardView10;
        cardView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showInterstitial();
                MainActivity.this.mRelativeLayout.setVisibility(View.GONE);
                MainActivity.this.mRead.setVisibility(View.VISIBLE);
                MainActivity.this.mTextView.setText(R.string.text_10);
                MainActivity.this.mTitle.setText(R.string.title_10);
                ((ImageView) MainActivity.this.findViewById(R.id.pic)).setImageResource(R.drawable._10);
                MainActivity.this.modnumber = 10;
            }
        });
        // mLevel is set only here at the end of onCreate; none of the ad callbacks touch it, so no
        // level is counted before this point.
        this.mLevelTextView = this.binding.level;
        this.mLevel = START_LEVEL;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main; returning true lets the menu be displayed.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The settings item is consumed with no action; every other item falls back to the default
        // handling.
        if (itemId == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts an asynchronous load for the ad unit named in the interstitial_ad_unit_id string;
     * results arrive only through the callback below. It is called from onCreate, and from
     * goToNextLevel when no ad is held.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // Stores the ad for showInterstitial and attaches the full-screen callback before
                // the ad can be shown.
                MainActivity.this.mInterstitialAd = interstitialAd;
                MainActivity.this.mNextLevelButton.setEnabled(true);
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Clearing the field makes each ad single-use; the next showInterstitial
                        // finds null, and goToNextLevel then loads a replacement.
                        MainActivity.this.mInterstitialAd = null;
                        Log.d(MainActivity.TAG, "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // A show failure clears the ad just as a dismissal does and leaves
                        // downloadState as it was, so a pending download click stays at state 1.
                        MainActivity.this.mInterstitialAd = null;
                        Log.d(MainActivity.TAG, "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // An ad shown from any click unlocks the download button while the state
                        // is 1; in the other states this callback only logs.
                        if (MainActivity.this.downloadState == 1) {
                            MainActivity.this.downloadState = 2;
                            MainActivity.this.mDownloadButton.setText(R.string.download_button);
                        }
                        Log.d(MainActivity.TAG, "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves no ad but still enables the next-level button, so later
                // showInterstitial calls fall through to goToNextLevel, which tries the load
                // again.
                Log.i(MainActivity.TAG, loadAdError.getMessage());
                MainActivity.this.mInterstitialAd = null;
                MainActivity.this.mNextLevelButton.setEnabled(true);
                String.format(Locale.ENGLISH, "domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
            }
        });
    }

    public String get_mime_type(String url) {
        // The extension is taken from the URL string and looked up in the platform MIME map; the
        // result is null when the map has no type for that extension.
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        return fileExtensionFromUrl != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl) : null;
    }

    // Hands the file to Minecraft through its import URI
    public void open_file(String fileName) {
        get_mime_type(Uri.fromFile(new File(this.folderpath, fileName)).normalizeScheme().toString());
        // The import URI carries the raw absolute path of the copied file, appended without
        // encoding; with modnumber 3 it ends in /Android/data/<package>/mod_3.mcaddon.
        // FLAG_ACTIVITY_NEW_TASK starts the receiving activity in its own task.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("file/*");
        intent.setData(Uri.parse("minecraft://?import=" + this.folderpath + fileName));
        // The chooser makes the user pick the receiving app each time, even when a default handler
        // is set.
        startActivity(Intent.createChooser(intent, "Open file with"));
    }

    /**
     * Single ad entry point for the cards, the back paths, the next-level button and the download
     * gate. It shows the held ad, or, when none is held, counts a level and starts a new load.
     */
    private void showInterstitial() {
        if (this.mInterstitialAd != null) {
            this.mInterstitialAd.show(this);
        } else {
            goToNextLevel();
        }
    }

    private void goToNextLevel() {
        // The label uses the value before the increment plus one, so from mLevel 1 it reads "Level
        // 2" and mLevel then becomes 2.
        this.mLevelTextView.setText("Level " + (this.mLevel + 1));
        this.mLevel++;
        // Loads only when no ad is held, which is always the case when showInterstitial is the
        // caller.
        if (this.mInterstitialAd == null) {
            loadInterstitialAd();
        }
    }

    /**
     * Copies the packaged mod_N resource of the open card (modnumber N) into folderpath as
     * mod_N.mcaddon and hands it to Minecraft.
     */
    private void installmod() {
        // Example: modnumber 4 gives the file name mod_4.mcaddon and the raw resource name mod_4.
        String fileName = "mod_" + this.modnumber + ".mcaddon";
        File file = new File(this.folderpath, fileName);
        try {
            if (!file.exists()) {
                // A failure here is only logged. writefile still opens the same path and reports
                // its own failure if that also fails.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getIdentifier resolves the raw resource by name at run time. When no mod_N exists it
        // returns 0, and openRawResource then throws Resources.NotFoundException, which is not
        // caught here.
        if (writefile(getResources().openRawResource(getResources().getIdentifier("mod_" + this.modnumber, "raw", getPackageName())), fileName)) {
            open_file(fileName);
        } else {
            Toast.makeText(this, "Could not save " + fileName, Toast.LENGTH_LONG).show();
        }
    }

    private void permread() {
        String[] permissions;
        // Requests the permission only when it is not yet granted; the answer comes back to
        // onRequestPermissionsResult under request code 228.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, 228);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 228 is the request code that permread uses.
        if (requestCode == 228) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
            return;
        }
        if (requestCode == 1337) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        } else if (requestCode == 1488) {
            if (grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    private void restart() {
        // Shows an ad (or counts a level when none is held) and then swaps back to the card menu;
        // the Read panel keeps its last text, title and picture until another card replaces them.
        showInterstitial();
        this.mRelativeLayout.setVisibility(View.VISIBLE);
        this.mRead.setVisibility(View.GONE);
    }

    /**
     * Copies the stream into folderpath + fileName in 1024-byte chunks until read returns 0 or -1.
     * Example: a 2500-byte resource is written as 1024, 1024 and 452 bytes. Both streams are
     * closed in the finally block on every exit path. Returns false when the file could not be
     * opened for writing.
     */
    private boolean writefile(InputStream inputStream, String fileName) {
        FileOutputStream fileOutputStream;
        try {
            // The path is folderpath plus fileName with no separator added, so it depends on
            // folderpath ending in one; an existing file at that path is truncated.
            fileOutputStream = new FileOutputStream(this.folderpath + fileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // With no output stream, the input is still read to the end and closed. Nothing is
            // written and false reaches the caller.
            fileOutputStream = null;
        }
        byte[] buffer = new byte[1024];
        try {
            int bytesRead = 0;
            while (true) {
                try {
                    bytesRead = inputStream.read(buffer);
                    if (bytesRead <= 0) {
                        // Returning from inside the try still runs the finally block, so both
                        // streams are closed; a true result needs only an open output stream.
                        return fileOutputStream != null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Without an output stream each chunk is read and discarded, which drains the
                // input before it is closed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            // Close failures are only logged, so a failing input close does not stop the output
            // stream from being closed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
