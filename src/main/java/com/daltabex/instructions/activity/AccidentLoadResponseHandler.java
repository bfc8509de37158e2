/*
 * Handles the reply to a page of accident history. It parses the JSON into Accident objects and
 * puts the page, reversed, at the front of the activity's shared messages list, ahead of the rows
 * already shown. It marks which items show a time, then sets the history paging flags and the list
 * position. It writes straight into AccidentActivity fields (loadFinished, hasMoreHistory,
 * showHistoryProgress, messages, lastTime).
 */
package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Accident;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class AccidentLoadResponseHandler extends AsyncHttpResponseHandler {
    final AccidentActivity activity;
    /**
     * List height measured before the load, compared with listSpaceHeight to choose how the view
     * position is kept.
     */
    private final int listHeightBefore;

    AccidentLoadResponseHandler(AccidentActivity act, int heightBefore) {
        activity = act;
        listHeightBefore = heightBefore;
    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
        // On failure only loadFinished is set; the list and progress bar stay untouched.
        activity.loadFinished = true;
    }

    @Override
    public void onSuccess(String content) {
        // Set before parsing, as on failure, so it holds even when the body yields no list.
        activity.loadFinished = true;
        activity.progressBar.setVisibility(View.GONE);
        Result<List<Accident>> result = JsonUtils.getResult(content,
                new AccidentListTypeToken(this).getType());
        // A null result and a null value both leave accidentList null, which skips the merge below
        // and turns the history progress off.
        List<Accident> accidentList = result == null ? null : result.getValue();
        // A full page of 15 or more items means more may follow, so the history progress stays on.
        if (accidentList != null && accidentList.size() >= 15) {
            activity.hasMoreHistory = true;
            activity.showHistoryProgress = true;
        } else {
            // For fewer than 15 items, the first child inside the first row's nested layouts is
            // hidden, and only when the list has at least one child view.
            if (activity.listView.getChildCount()>0) {
                ((RelativeLayout) ((LinearLayout) activity.listView.getChildAt(0)).getChildAt(0)).getChildAt(0).setVisibility(View.GONE);
            }
            activity.hasMoreHistory = false;
            activity.showHistoryProgress = false;
        }
        if (accidentList != null && accidentList.size() > 0) {
            // The rows already held are saved so the new page can go in front of them.
            List<Accident> oList = new ArrayList<Accident>();
            oList.addAll(activity.messages);
            activity.messages.clear();
            // The reply's last item seeds the time comparison and always shows its time.
            long time = accidentList.get(accidentList.size() - 1).getTime();
            accidentList.get(accidentList.size() - 1).setIsshow(true);

            // Walking from the reply's last item to its first reverses the page; an item shows its
            // time when it is more than 60000 ms from the item added just before it. Example:
            // reply times [300000, 250000, 100000] add 100000 (shown), then 250000 (gap 150000,
            // shown), then 300000 (gap 50000, not shown).
            for (int i = accidentList.size() - 1; i >= 0; i--) {
                long ctime = accidentList.get(i).getTime();
                if (Math.abs(time - ctime) > 60000) {
                    accidentList.get(i).setIsshow(true);
                }
                activity.messages.add(accidentList.get(i));
                time = ctime;
            }
            if (oList.size() > 0) {
                activity.messages.addAll(oList);
            }
            activity.adapter.notifyDataSetChanged();
            // lastTime takes the time of the new first row, which is the reply's last item.
            activity.lastTime = activity.messages.get(0).getTime();
            // Older rows were present only if the list is now longer than the reply.
            if (activity.messages.size() > accidentList.size()) {
                // When the list was taller than its space, it is also scrolled by the new rows' height
                // less one bubble height.
                if (listHeightBefore>activity.listSpaceHeight) {
                	int i = activity.getTotalHeightofListView(accidentList.size());
                	activity.listView.scrollTo(0, i - activity.minBubbleHeight);
                	// Index accidentList.size() is the first of the older rows.
                	activity.listView.setSelection(accidentList.size());
                } else {
                	// A short list selects the last new row.
                	activity.listView.setSelection(accidentList.size()-1);
                }
            } else {
            	// With no older rows, the last new row is selected.
            	activity.listView.setSelection(accidentList.size()-1);
            }
        }
    }
}
