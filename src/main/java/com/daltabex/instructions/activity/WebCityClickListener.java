/*
 * Opens CityActivity for a result with request code 1, which the web activity's result handling
 * must match to receive the city.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

class WebCityClickListener implements View.OnClickListener {

    final WebActivity activity;
    WebCityClickListener(WebActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // 跳转到选择城市
        activity.startActivityForResult(new Intent(activity, CityActivity.class), 1);
    }
}
