/*
 * Shows a grid of photo folders with a cancel button, looking up its layout, view ids and strings
 * through LocalStrings. onCreate starts AlbumActivity straight away, before setting its own
 * layout, and registers itself in both OverAllVariable.allactivity and ActivityStack.activities.
 * The grid gets a FolderAdapter only when AlbumActivity.albumList is non-null. onRestart repeats
 * that check, so a list filled while this screen was hidden appears when it returns.
 */
package com.daltabex.instructions.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.photo.adapter.FolderAdapter;
import com.daltabex.photo.util.ActivityStack;
import com.daltabex.photo.util.LocalStrings;

public class ImageFileActivity extends BaseActivity {

    private Context context;
    private Button cancelButton;
    private FolderAdapter folderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        OverAllVariable.allactivity.add(this);
        intent.setClass(this, AlbumActivity.class);
        // AlbumActivity opens on top of this activity, so this folder grid lies beneath it in the
        // back stack.
        startActivity(intent);
        setContentView(LocalStrings.getLayoutId("plugin_camera_image_file"));
        this.context = this;
        ActivityStack.activities.add(this);

        cancelButton = (Button) this.findViewById(LocalStrings.getId("cancel"));
        cancelButton.setOnClickListener(new ImageFileCloseListener(this));
        GridView fileGridView = (GridView) this.findViewById(LocalStrings.getId("fileGridView"));
        TextView titleText = (TextView) this.findViewById(LocalStrings.getId("headerTitle"));
        titleText.setText(LocalStrings.getString("photo"));

        // Without a loaded album list the grid has no adapter and stays empty.
        if (AlbumActivity.albumList != null) {
            folderAdapter = new FolderAdapter(this);
            fileGridView.setAdapter(folderAdapter);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the activity here, and the event is still passed to super, whose result is
        // returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The grid is looked up again because it is not kept in a field, and a new adapter is
        // built on each restart.
        GridView fileGridView = (GridView) this
                .findViewById(LocalStrings.getId("fileGridView"));
        if (AlbumActivity.albumList != null) {
            folderAdapter = new FolderAdapter(this);
            fileGridView.setAdapter(folderAdapter);
        }
    }
}
