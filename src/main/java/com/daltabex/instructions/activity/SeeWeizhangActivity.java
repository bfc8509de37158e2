/*
 * Shows the traffic violations found for one car by querying a server once per city in the car's
 * city list, one city after another. queryNextCity advances cityIndex and posts a request whose
 * CityViolationHandler either calls queryNextCity again or, after the last city, showResult; the
 * handler and this class share illegals, errorCount, the five titles and the five item lists.
 * illegals starts with a null placeholder, so a size of 1 means nothing was found. onCreate starts
 * the first run and reload starts a fresh one when request code 1 returns OK; a progress dialog
 * covers each run.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.Illegal;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.widget.CircleFooter;
import com.daltabex.widget.RefreshHeader;
import com.daltabex.widget.RefreshListView;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 车辆违章详情
 */
@SuppressLint("HandlerLeak")
public class SeeWeizhangActivity extends BaseActivity {

    RefreshListView listView;

    private CircleFooter refreshFooter;

    private WeizhangAdapter adapter;

    RelativeLayout detailLayout, summaryLayout, emptyLayout;

    static String brandUrl = null;

    TextView countText, scoreText, fineText, summaryText;

    List<Illegal> illegals;

    UserCar userCar;

    String[] cities;

    /**
     * Index of the city last queried; -1 means no query has started yet, so the first
     * queryNextCity call moves it to 0.
     */
    int cityIndex = -1;

    /**
     * showResult adds into the three totals and CityViolationHandler increments errorCount for
     * each city that failed or answered with an error state; only reload sets them back to zero.
     */
    int count = 0, totalFine = 0, totalScore = 0, errorCount = 0;

    String titleOne, titleTwo, titleThree, titleFour, titleFive;

    /**
     * Filled by the handler for states 11 to 15, one title and one list per state, and turned into
     * the summary text by showResult.
     */
    List<String> firstItems, secondItems, thirdItems, fourthItems, fifthItems;

    private void initViews() {
        listView = (RefreshListView) findViewById(R.id.wzlist);
        emptyLayout = (RelativeLayout) findViewById(R.id.noweizhang);
        // The empty-state image is made square at 17 percent of the screen width; a 1080 px screen
        // gives 183 px after the cast.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        ViewUtils.setWAndHView(findViewById(R.id.noseeimg), (int) (width * 0.17), (int) (width * 0.17));
    }

    private void initRefresh() {
        RefreshHeader header = new RefreshHeader(this);
        header.setColor(0xf5a11c);
        header.setTextColor(0xfff5a11c);
        listView.setHeadable(header);

        refreshFooter = new CircleFooter(this);
        refreshFooter.setColor(0xf5a11c);
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);
        listView.setOnRefreshStartListener(new SeeWeizhangRefreshListener(this));
        listView.setOnLoadMoreStartListener(new SeeWeizhangNoopStartListener(this));

        adapter = new WeizhangAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new SeeWeizhangScrollListener(this));

    }

    final void bindClicks() {
        detailLayout.setOnClickListener(new SeeWeizhangAddClickListener(this));
        summaryLayout.setOnClickListener(new SeeWeizhangEditClickListener(this));

    }

    @SuppressLint("InflateParams")
    final void showResult() {
        pd.dismiss();
        // Index 0 is the null placeholder, so more than one element means at least one violation;
        // the loop skips nulls, so [null, a, b] gives count 2.
        if (illegals.size() > 1) {

            for (int i = 0; i < illegals.size(); i++) {
                Illegal illegal = illegals.get(i);
                if (illegal != null) {
                    count = count + 1;
                    totalFine += illegal.getPrice().intValue();
                    totalScore += illegal.getScore().intValue();
                }
            }
            String countStr = "数量    " + count;
            String scoreStr = "扣分    " + totalScore;
            String fineStr = "罚款    " + totalFine;
            // The red span runs from index 2 to the end of each string, past the two-character
            // label.
            countText.setText(ViewUtils.setColor(Color.parseColor("#f11010"), countStr, 2, countStr.length()));
            scoreText.setText(ViewUtils.setColor(Color.parseColor("#f11010"), scoreStr, 2, scoreStr.length()));
            fineText.setText(ViewUtils.setColor(Color
                    .parseColor("#f11010"), fineStr, 2, fineStr
                    .length()));
        }

        String info = "";

        // With no errors, a list holding only the placeholder shows the empty layout; with any
        // error the summary layout is shown instead, even when violations were also found.
        if (errorCount == 0) {
            if (illegals == null || illegals.size() == 1) {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setDividerHeight(0);
            }
        } else {
            summaryLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.ins_main_spacing));

            String info1 = "";
            String info2 = "";
            String info3 = "";
            String info4 = "";
            String info5 = "";

            // More than two entries show only the first two followed by 等 and the title, so [A, B,
            // C] gives "AB等" plus titleOne; one or two entries are joined whole. info is still
            // empty here, so the info terms add nothing.
            if (firstItems.size() > 2) {
                info1 += firstItems.get(0) + "" + firstItems.get(1) + "等" + titleOne;
            } else if (firstItems.size() > 0) {
                info1 = StringUtils.join(firstItems.toArray()) + titleOne;
            }

            if (secondItems.size() > 2) {
                info2 += info + secondItems.get(0) + info + secondItems.get(1) + "等" + titleTwo;
            } else if (secondItems.size() > 0) {
                info2 = StringUtils.join(secondItems.toArray()) + titleTwo;
            }

            if (thirdItems.size() > 2) {
                info3 += info + thirdItems.get(0) + info + thirdItems.get(1) + "等" + titleThree;
            } else if (thirdItems.size() > 0) {
                info3 = StringUtils.join(thirdItems.toArray()) + titleThree;
            }

            if (fourthItems.size() > 2) {
                info4 += info + fourthItems.get(0) + info + fourthItems.get(1) + "等" + titleFour;
            } else if (fourthItems.size() > 0) {
                info4 = StringUtils.join(fourthItems.toArray()) + titleFour;
            }

            if (fifthItems.size() > 2) {
                info5 += info + fifthItems.get(0) + info + fifthItems.get(1) + "等" + titleFive;
            } else if (fifthItems.size() > 0) {
                info5 = StringUtils.join(fifthItems.toArray()) + titleFive;
            }
            // Each pair of parts is joined by two spaces, so empty parts still leave their
            // separators in the text.
            info = info1 + "  " + info2 + "  " + info3 + "  " + info4 + "  " + info5;

        }

        // When errorCount is 0, info is still empty and the summary text is blanked.
        summaryText.setText(info);
        summaryText.setVisibility(View.VISIBLE);

        // hide the summary again after five seconds
        SeeWeizhangHideHandler handler = new SeeWeizhangHideHandler(this);
        SeeWeizhangHideTask hideTask = new SeeWeizhangHideTask(this, handler);
        // Timer(true) runs the task on a daemon background thread; the handler is passed with the
        // task for the hiding step.
        Timer timer = new Timer(true);
        timer.schedule(hideTask, 5000L);

        // The adapter is refreshed once illegals holds the whole run.
        adapter.notifyDataSetChanged();
    }

    /**
     * Starts a complete new run for OverAllVariable.usercarwz and does nothing while it is null.
     * Every counter and list is reset first because showResult and the handler add to them rather
     * than replace them.
     */
    private void reload() {
        if (OverAllVariable.usercarwz != null) {
            userCar = OverAllVariable.usercarwz;
            // Here the city list is always split on a run of six spaces, while onCreate splits on
            // commas when a user is logged in.
            cities = userCar.getCity().split("      ");
            AddweizhangActivity.carChanged = false;
            if (userCar.getIcon() != null) {
                // For icons whose path lacks "brand", the prefix becomes the brand folder with no
                // trailing separator, and the icon value is appended to it as is.
                if (!userCar.getIcon().contains("brand")) {
                    brandUrl = "file://" + getFilesDir().getAbsolutePath() + File.separator + "brand";
                }
            }
            DisplayUtils.showImage((ImageView) findViewById(R.id.weizhang_car_img), brandUrl
                    + userCar.getIcon(), (int) (45.0F * getResources().getDisplayMetrics().density),
                    R.drawable.ins_ico_carhead);
            ((TextView) findViewById(R.id.weizhang_car_name)).setText(userCar.getName());
            ((TextView) findViewById(R.id.weizhang_car_pai)).setText(userCar.getPrefix()
                    + userCar.getLicence());
            ((TextView) findViewById(R.id.weizhang_car_ser)).setText(userCar.getCarName());

            cityIndex = -1;
            firstItems.clear();
            secondItems.clear();
            thirdItems.clear();
            fourthItems.clear();
            fifthItems.clear();
            count = 0;
            totalScore = 0;
            totalFine = 0;
            errorCount = 0;
            pd = showProgressDialog();
            illegals.clear();
            // The null placeholder is put back so the size checks in showResult keep their
            // meaning.
            illegals.add(null);
            queryNextCity(userCar);

        }
    }

    public int getScrollY() {
        int scrollY = 0;
        // Estimates the offset by assuming every row is as tall as the first visible one: first
        // visible position 3, row height 100 and top -40 give 340.
        View child = listView.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            scrollY = -child.getTop() + firstVisiblePosition * child.getHeight();
        }
        return scrollY;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1 with RESULT_OK restarts the queries; other results are ignored.
            switch (requestCode) {
                case 1:
                    reload();
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_list_seewz);

        OverAllVariable.allactivity.add(this);

        illegals = new ArrayList<Illegal>();

        firstItems = new ArrayList<String>();
        secondItems = new ArrayList<String>();
        thirdItems = new ArrayList<String>();
        fourthItems = new ArrayList<String>();
        fifthItems = new ArrayList<String>();

        TextView titleText = (TextView) findViewById(R.id.page_title_text);
        titleText.setText(R.string.ins_car_wz_result);

        TextView backView = (TextView) findViewById(R.id.page_title_back);
        backView.setOnClickListener(new SeeWeizhangBackClickListener(this));

        // A car passed in the intent wins; otherwise the shared OverAllVariable.usercarwz is used
        // and its city list split on six spaces.
        if (getIntent().getSerializableExtra("wzc") != null) {
            userCar = (UserCar) getIntent().getSerializableExtra("wzc");
            if (DataUtils.getUser() != null) {
                cities = userCar.getCity().trim().split(",");
            } else {
                cities = userCar.getCity().trim().split("      ");
            }
            if (userCar.getIcon() != null) {
                if (!userCar.getIcon().contains("brand")) {
                    brandUrl = "file://" + getFilesDir().getAbsolutePath() + File.separator + "brand";
                }
            }
        } else {
            userCar = OverAllVariable.usercarwz;
            cities = userCar.getCity().split("      ");
            if (userCar.getIcon() != null) {
                if (!userCar.getIcon().contains("brand")) {
                    brandUrl = "file://" + getFilesDir().getAbsolutePath() + File.separator + "brand";
                }
            }
        }

        // The placeholder at index 0 is what showResult counts from.
        illegals.clear();
        illegals.add(null);

        // The dialog is created before queryNextCity, because both the no-network path and
        // showResult dismiss pd.
        pd = showProgressDialog();
        // Replies arrive after onCreate has returned, so the views set up by initViews and
        // initRefresh are in place by the time showResult runs from a handler.
        queryNextCity(userCar);
        initViews();
        initRefresh();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key clears the shared car, not only back, before the default handling runs.
        OverAllVariable.usercarwz = null;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Every resume resets brandUrl to the files directory with a trailing separator, replacing
        // the brand-folder value onCreate may have set.
        brandUrl = "file://" + getFilesDir().getAbsolutePath() + File.separator;
        super.onResume();
    }

    protected void queryNextCity(UserCar car) {
        // Without a network the dialog is closed and the run stops: no request is sent, showResult
        // is not called and cityIndex stays where it was.
        if (!HttpUtils.isConnectInternet(this)) {
            pd.dismiss();
        } else {

            // Incremented before use, so with cityIndex at -1 the first request reads cities[0].
            cityIndex = cityIndex + 1;

            Map<String, String> params = new HashMap<String, String>();
            if (DataUtils.getUser() != null) {
                params.put("u", DataUtils.getUser().getPk() + "");
            }
            if (!StringUtils.isEmpty(car.getRemark())) {
                params.put("n", car.getRemark() + "");
            }
            if (!StringUtils.isEmpty(car.getCarPk() + "")) {
                params.put("c", car.getCarPk() + "");
            }

            // Once the index is past the end of cities, the run ends here with showResult rather
            // than through the handler.
            if (cities.length > cityIndex) {
                params.put("r", cities[cityIndex]);
                params.put("p", car.getPrefix());
                if (!StringUtils.isEmpty(car.getType())) {
                    params.put("t", car.getType());
                }
                if (!StringUtils.isEmpty(car.getCframe())) {
                    params.put("f", car.getCframe());
                }
                params.put("l", car.getLicence());
                if (!StringUtils.isEmpty(car.getEngine())) {
                    params.put("e", car.getEngine());
                }
            } else {
                showResult();
                return;
            }


            AsyncHttpClient client = new AsyncHttpClient();
            String url = ConsRemove.get("wzmes");
            // Each request gets its own handler bound to this activity and car, and that handler's
            // reply drives the next step of the chain.
            client.post(url, HttpUtils.generate(params),
                    new CityViolationHandler(this, car));

        }
    }

}
