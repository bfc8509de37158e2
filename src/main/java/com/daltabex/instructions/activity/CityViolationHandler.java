/*
 * Handles the server reply for one city in a chain of per-city violation queries that
 * SeeWeizhangActivity.queryNextCity starts, writing results straight into that activity's lists,
 * counters and titles. Each reply calls keepgo in most cases, which asks for the next city or ends
 * the chain with showResult, so one request per chain is in flight at a time.
 */
package com.daltabex.instructions.activity;

import android.util.Log;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Illegal;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.UserCar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class CityViolationHandler extends AsyncHttpResponseHandler {
    final SeeWeizhangActivity activity;
    private final UserCar car;

    CityViolationHandler(SeeWeizhangActivity activity, UserCar car) {
        this.activity = activity;
        this.car = car;
    }


    /**
     * cityIndex still points at the city just answered; with three cities, the reply for index 2
     * fails 2 < 2, so cityIndex goes back to -1 for a later run and the summary is shown.
     */
    protected void keepgo() {
        if (activity.cityIndex < activity.cities.length - 1) {
            activity.queryNextCity(car);
        } else {
            activity.cityIndex = -1;
            activity.showResult();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        // A city that can't be queried counts as an error, and the chain goes on.
        activity.errorCount = activity.errorCount + 1;
        keepgo();
    }

    @Override
    public void onSuccess(String result) {
        Log.e("ff", result);
        // The token supplies the full generic type, so the value is read as a list of Illegal
        // rather than raw maps.
        Result<List<Illegal>> ret = JsonUtils.getResult(result,
                new SeeWeizhangIllegalTypeToken(this).getType());
        // A reply that can't be read is a failed query.
        if (ret == null) {
            onFailure(null, result);
            return;
        }
        if (ret.getState() == 1) {
            if (ret.getValue() != null) {
                activity.illegals.addAll(ret.getValue());
            }
            keepgo();
        } else if (ret.getState() == 16) {
            keepgo();
        } else if (ret.getState() == 0) {

        } else {
            // Reached for any state except 0, 1 and 16; state 0 leaves the chain where it is, with
            // no next query and no showResult from this reply. States 11 to 15 each set one title
            // and add the attachment to the matching list that showResult summarises.
            activity.errorCount = activity.errorCount + 1;
            if (ret.getState() == 11) {
                activity.titleOne = ret.getInfo();
                activity.firstItems.add(ret.getAttach() + "");
            }
            if (ret.getState() == 12) {
                activity.titleTwo = ret.getInfo();
                activity.secondItems.add(ret.getAttach() + "");
            }
            if (ret.getState() == 13) {
                activity.titleThree = ret.getInfo();
                activity.thirdItems.add(ret.getAttach() + "");
            }
            if (ret.getState() == 14) {
                activity.titleFour = ret.getInfo();
                activity.fourthItems.add(ret.getAttach() + "");
            }
            if (ret.getState() == 15) {
                activity.titleFive = ret.getInfo();
                activity.fifthItems.add(ret.getAttach() + "");
                Log.e("sss", activity.fifthItems.size() + "/");
            }
            keepgo();
        }
    }
}
