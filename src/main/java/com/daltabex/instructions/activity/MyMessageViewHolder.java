/*
 * Caches one message row's views so MyMessageAdapter looks them up once at inflation and reuses
 * them when the row is recycled.
 */
package com.daltabex.instructions.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MyMessageViewHolder {
	
	Button actionButton;
	
	TextView usernameView;
	
	TextView titleView;
	
	TextView timeView;
	
	TextView replyCountView;

	ImageView headImageView;
	
	TextView messageView;
	
	final MyMessageAdapter adapter;
	
	MyMessageViewHolder(MyMessageAdapter adapter) {
		this.adapter = adapter;
	}

}
