/*
 * Lists the user's saved car types from DataCarUtils in a sliding list, where a slide button
 * deletes a car, tapping an item selects one and a footer row adds a new one. The activity keeps
 * the selected position and a changed flag in step with deletions and hands both back to its
 * caller on back. After each change the list is re-read from DataCarUtils, the adapter is notified
 * and the footer is hidden once there are ten or more cars.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataCarUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.widget.SlidecustomView;

import java.io.File;
import java.util.List;

/**
 * 用户车辆详情
 */
public class SeeUserCarActivity extends BaseActivity {

    private SeeUserCarListAdapter adapter;

    private SlidecustomView carList;

    static String brandUrl = null;

    private View footerView;

    /**
     * Position of the selected car, read from the "item" extra and kept pointing at the same car
     * when an earlier row is deleted.
     */
    int selectedIndex;

    List<CarType> carTypes;

    // 车辆详情有变更
    int carTypeChanged = 0;

    /**
     * Keeps selectedIndex on the same car: with the selection at 3, deleting 1 gives 2, deleting 3
     * resets it to 0, and deleting 5 leaves 3.
     */
    protected void deleteCar(int position) {
        carTypeChanged = 1;
        if (position < selectedIndex) {
            selectedIndex--;
            if (selectedIndex < 0)
                selectedIndex = 0;
        } else if (position == selectedIndex) {
            selectedIndex = 0;
        }
        // The list is re-read after removal instead of being edited in place, so carTypes matches
        // what DataCarUtils holds.
        DataCarUtils.removeCarType(position);
        carTypes = DataCarUtils.getCarType();
        // Ten or more cars hide the footer row that adds a car; fewer show it again.
        if (carTypes.size() >= 10)
            footerView.setVisibility(View.GONE);
        else
            footerView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result reloads the list, and super is called only in that case.
        if (resultCode == RESULT_OK) {
            carTypes = DataCarUtils.getCarType();
            if (carTypes.size() >= 10)
                footerView.setVisibility(View.GONE);
            else
                footerView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint({"InflateParams", "UseSparseArrays"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_list_violation);

        OverAllVariable.allactivity.add(this);
        carTypes = DataCarUtils.getCarType();
        // The "item" extra must be present and numeric: a missing extra fails on toString and
        // non-digits fail in parseInt.
        selectedIndex = Integer.parseInt(getIntent().getSerializableExtra("item").toString());

        // Ends with a separator, so an icon file name can be appended directly.
        brandUrl = "file://" + getFilesDir().getAbsolutePath() + File.separator + "brand" + File.separator;

        TIconCarFragment.needRefresh = false;

        View backView = findViewById(R.id.page_title_back);
        backView.setOnClickListener(new SeeUserCarConfirmClickListener(this));

        carList = (SlidecustomView) findViewById(R.id.weizhang_list);
        carList.init();
        adapter = new SeeUserCarListAdapter(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.ins_item_weizhang_two, null);
        if (carTypes.size() >= 10)
            footerView.setVisibility(View.GONE);
        else
            footerView.setVisibility(View.VISIBLE);

        carList.addFooterView(footerView);
        carList.setAdapter(adapter);

        TextView titleText = (TextView) findViewById(R.id.page_title_text);
        titleText.setText(R.string.ins_title_usercar);

        carList.setOnClickSlideButton(new SeeUserCarDeleteListener(this));

        carList.setOnItemClickListener(new SeeUserCarItemClickListener(this));

        footerView.setOnClickListener(new SeeUserCarAddClickListener(this));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back go straight to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        TIconCarFragment.needRefresh = false;
        // The selection and the changed flag go back to the caller in the starting intent, on
        // back.
        getIntent().putExtra("pos", selectedIndex);
        getIntent().putExtra("types", carTypeChanged);
        setResult(RESULT_OK, getIntent());
        finish();
        // The default handling still runs after finish has been requested.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


}
