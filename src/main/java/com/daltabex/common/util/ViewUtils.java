/*
 * View helpers for dp/px conversion, the soft keyboard, coloured spans, and setting LayoutParams
 * sizes and margins.
 */
package com.daltabex.common.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 视图工具。
 */
public class ViewUtils {

	public static int dipTOpx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, which
		// becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int pxTOdp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideKeyboard(EditText editText, Context context) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(EditText editText, Context context) {
		// The field takes focus first so the keyboard attaches to it.
		editText.requestFocus();
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/** text 中 [start, end) 的文字改为 color */
	public static CharSequence setColor(int color, String text, int start, int end) {
		SpannableString span = new SpannableString(text);
		// start and end must lie inside text, or setSpan throws.
		span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** 设置高与宽（先高后宽），-1、-2 为 MATCH_PARENT、WRAP_CONTENT */
	public static void setWAndHView(View view, int height, int width) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params == null) {
			// A view not yet attached may have no params, so plain ViewGroup params are created.
			params = new ViewGroup.LayoutParams(width, height);
		}
		params.height = height;
		params.width = width;
		// Set again even when the existing object was edited, so the view requests a new layout.
		view.setLayoutParams(params);
	}

	public static void setMarginsForLinearLayout(View view, int left, int top, int right, int bottom) {
		// Copies the current width and height into new LinearLayout params; the view must already
		// have params, and margins only apply inside a LinearLayout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getLayoutParams());
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}

	public static void setWAndHADDMarginsForLinearLayout(View view, int height, int width, int left,
			int top, int right, int bottom) {
		// The constructor takes width first, unlike this method's arguments; any previous weight
		// or gravity is replaced.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(left, top, right, bottom);
		view.setLayoutParams(params);
	}
}
