/*
 * Hosts the main screen: a radio-group tab bar whose buttons each carry a tag naming a fragment
 * class, and only one of those fragments is shown at a time inside main_pager. onCreate clears
 * earlier tracked activities, registers itself, sizes the tab icons and checks the first tab. It
 * then compares the current device details with the stored ones and posts an activation request
 * only when something differs. onResume refreshes the unread-message count for a logged-in user.
 * Back must be pressed twice within two seconds to leave, and leaving also clears the shared
 * activity list.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.base.BaseFragmentActivity;
import com.igexin.sdk.PushManager;
import com.loopj.android.http.AsyncHttpClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class HomeActivity extends BaseFragmentActivity {
    TextView titleText;
    ImageView searchButton;
    /**
     * Nominal icon width and height. Only their ratio matters, because icons are scaled to 35 dp
     * tall, so 72x72 gives a width of 35 dp.
     */
    private static final int[] tabIconSize = new int[]{72, 72};

    public static int commitRequest = 1;

    public static int loginRequest = 2;

    private View rootView;
    /**
     * Fragments created so far, keyed by tab tag. Each one is created and added once, and after
     * that it is only hidden or shown, so it keeps its state across tab switches.
     */
    private Map<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();
    private BaseFragment currentFragment;
    private RadioGroup tabGroup;
    /**
     * One drawable per tab, in child order. initTabIcons indexes this array by child position, so
     * the tab group must have at most three children.
     */
    private int[] tabIcons = new int[]{
            R.drawable.ins_selector_menu_car,
            R.drawable.ins_selector_menu_plaza,
            R.drawable.ins_selector_menu_user
    };
    ImageView commitButton;
    View headView;

    int currentTab = 0;

    int checkedTabId = 0;

    private void clearActivities() {
        OverAllVariable.clearActivity();
    }

    /**
     * checkId is a child index in tabGroup, not a view id. The child's tag must be the simple name
     * of a BaseFragment class in the fragment package that has a no-argument constructor.
     */
    final void showTab(int checkId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        View tabView = tabGroup.getChildAt(checkId);
        String tag = tabView.getTag().toString();
        // On the first visit, the fragment is created by reflection and added to the container. If
        // creation fails, the stack trace is printed and nothing is stored for the tag, so
        // fragments.get(tag) below returns null.
        if (!fragments.containsKey(tag)) {
            try {
                Class<?> clazz = Class.forName("com.daltabex.instructions.activity.fragment." + tag);
                fragments.put(tag, (BaseFragment) clazz.newInstance());
                fragmentTransaction.add(R.id.main_pager, fragments.get(tag));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // currentFragment is null only before the first tab is shown.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = fragments.get(tag);

        fragmentTransaction
                .show(currentFragment)
                .commit();
    }

    /**
     * When no one is logged in, the shared unread count is reset to 0 without a request. When
     * offline, it returns quietly and leaves the count as it is. Otherwise it posts the user's pk
     * as "k" to "allnoread".
     */
    private void refreshUnreadCount() {
        if (DataUtils.getUser() == null) {
            OverAllVariable.mesbacknum = 0;
            return;
        }
        if (!HttpUtils.isConnectInternetNoTOAST(this)) {
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("k", String.valueOf(DataUtils.getUser().getPk()));
        new AsyncHttpClient().post(ConsRemove.get("allnoread"), HttpUtils.generate(data), new HomeNoreadResponseHandler(this));
    }

    private void initTabIcons() {
        Resources res = getResources();
        // Worked example: scale is 35/72 and width is 72 × 35/72 = 35. At density 2.0 the bounds
        // run from (1,1) to (70,70) pixels.
        float scale = (float) 35 / (float) tabIconSize[1];
        float width = ((float) tabIconSize[0] * scale);
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            Drawable img = res.getDrawable(tabIcons[i]);
            img.setBounds(1, 1, (int) (width * getResources().getDisplayMetrics().density), (int) (35 * getResources().getDisplayMetrics().density));
            RadioButton tab = (RadioButton) tabGroup.getChildAt(i);
            tab.setCompoundDrawables(null, img, null, null);
        }
        // The listener is attached before onCreate checks the first tab.
        tabGroup.setOnCheckedChangeListener(new HomeTabCheckListener(this));
    }

    /**
     * Starts true, and any mismatch found in onCreate sets it to false. When it is false,
     * activateDevice runs.
     */
    private boolean deviceInfoUnchanged = true;

    /**
     * A connectType of -1 is treated as offline, and nothing is sent. Each value is added only
     * when it is non-empty, "type" is always "android", and the stored photo id is sent as "k".
     */
    private void activateDevice() {
        if (HttpUtils.connectType(this) == -1) {
            return;
        }
        Map<String, String> data = new HashMap<String, String>();
        if (!StringUtils.isEmpty(Constants.IMEI)) {
            data.put("imei", Constants.IMEI);
        }
        if (!StringUtils.isEmpty(Constants.DEVICE)) {
            data.put("device", Constants.DEVICE);
        }
        data.put("type", "android");
        if (!StringUtils.isEmpty(Constants.VERSION)) {
            data.put("version", Constants.VERSION);
        }
        if (!StringUtils.isEmpty(Constants.CHANNEL)) {
            data.put("channel", Constants.CHANNEL);
        }
        if (!StringUtils.isEmpty(Constants.OS)) {
            data.put("os", Constants.OS);
        }
        if (!StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
            data.put("k", DataUtils.getDiver(DataUtils.PHOTO_ID));
        }
        if (!StringUtils.isEmpty(Constants.TOKEN)) {
            data.put("token", Constants.TOKEN);
        }
        new AsyncHttpClient().post(ConsRemove.get("activate"), HttpUtils.generate(data), new HomeDriverInfoResponseHandler(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment currently shown.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. A second press
        // within 2000 ms exits; for example, a press 1500 ms later exits, but one 2500 ms later
        // shows the toast again and restarts the timer.
        if ((System.currentTimeMillis() - lastBackPressTime) < backPressInterval) {
            super.onBackPressed();
            OverAllVariable.clearActivity();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.ins_tips_loout, Toast.LENGTH_SHORT).show();
        }
    }

    private long lastBackPressTime = 0;
    private long backPressInterval = 2000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.none, R.anim.none);
        rootView = LayoutInflater.from(this).inflate(R.layout.ins_page_home, null);
        setContentView(rootView);
        // Runs before this instance registers itself below, so the clear applies only to
        // activities tracked earlier.
        clearActivities();
        OverAllVariable.homeactivity.add(this);
        OverAllVariable.allactivity.add(this);

        headView = findViewById(R.id.page_head);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        titleText = (TextView) findViewById(R.id.page_title_text);
        commitButton = (ImageView) findViewById(R.id.page_commit);
        commitButton.setVisibility(View.GONE);
        searchButton = (ImageView) findViewById(R.id.page_search_button);
        initTabIcons();
        // RadioGroup.check takes a view id, unlike showTab, which takes a child index.
        tabGroup.check(tabGroup.getChildAt(0).getId());
        commitButton.setOnClickListener(new HomePlazaClickListener(this));
        searchButton.setOnClickListener(new HomeSearchClickListener(this));

        // A push client id is fetched only when no token is set yet.
        if (StringUtils.isEmpty(Constants.TOKEN)) {
            Constants.TOKEN = PushManager.getInstance().getClientid(this);
        }

        // Each current value is compared with the copy stored under its DataUtils key, and any
        // difference forces activation. equals is called on the Constants values, so those must be
        // non-null here; only the token is null-checked.
        if (!Constants.DEVICE.equals(DataUtils.getDiver(DataUtils.DEVICE))) {
            deviceInfoUnchanged = false;
        }

        if (!Constants.VERSION.equals(DataUtils.getDiver(DataUtils.VERSION))) {
            deviceInfoUnchanged = false;
        }

        if (!Constants.CHANNEL.equals(DataUtils.getDiver(DataUtils.CHANNEL))) {
            deviceInfoUnchanged = false;
        }

        if (!Constants.OS.equals(DataUtils.getDiver(DataUtils.OS))) {
            deviceInfoUnchanged = false;
        }

        if (!Constants.IMEI.equals(DataUtils.getDiver(DataUtils.IMEI))) {
            deviceInfoUnchanged = false;
        }

        if (Constants.TOKEN != null && !Constants.TOKEN.equals(DataUtils.getDiver(DataUtils.TOKEN))) {
            deviceInfoUnchanged = false;
        }

        // A missing stored photo id also forces activation, since activateDevice sends that id as
        // "k".
        if (StringUtils.isEmpty(DataUtils.getDiver(DataUtils.PHOTO_ID))) {
            deviceInfoUnchanged = false;
        }

        if (!deviceInfoUnchanged) {
            activateDevice();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Instead of rebuilding tabs from saved state, this instance finishes and starts a fresh
        // HomeActivity with no animation.
        finish();
        overridePendingTransition(R.anim.none, R.anim.none);
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on creation.
        refreshUnreadCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
