/*
 * Holds the six text views of one violation row so WeizhangAdapter can reuse them through the row
 * view's tag.
 */
package com.daltabex.instructions.activity;

import android.widget.TextView;

/**
 * 一行违章信息
 */
class IllegalViewHolder {
    TextView date;
    TextView time;
    TextView location;
    TextView action;
    TextView score;
    TextView price;

    final WeizhangAdapter adapter;

    IllegalViewHolder(WeizhangAdapter weizhangAdapter) {
        adapter = weizhangAdapter;
    }
}
