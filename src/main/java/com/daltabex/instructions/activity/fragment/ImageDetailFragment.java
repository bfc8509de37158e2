/*
 * Shows one image from a URL in a view that can be pinch-zoomed. newInstance puts the URL in the
 * arguments and builds display options shared through a static field. onCreate reads the URL back.
 * onCreateView wires PhotoViewAttacher and the tap listeners. onActivityCreated completes relative
 * paths and hands the load to Universal Image Loader. The URL must come from the arguments,
 * because onActivityCreated calls startsWith on it.
 */
package com.daltabex.instructions.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.daltabex.instructions.activity.R;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows a single zoomable image loaded from a URL.
 */
public class ImageDetailFragment extends Fragment {
    private String url;
    private ImageView imageView;
    PhotoViewAttacher attacher;
    ProgressBar progressBar;

    /**
     * Static, so every instance uses the options built by the latest newInstance call, including
     * instances the framework recreates.
     */
    private static DisplayImageOptions imageOptions;

    /**
     * Factory method to generate a new instance of the fragment for the given image URL.
     *
     * @return A new instance of ImageDetailFragment with the url argument
     */
    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);
        
        // The options cache in memory and on disk, decode to RGB_565 (2 bytes per pixel instead of
        // 4), ignore EXIF orientation and downsample by a whole-number factor.
        imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(false)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.build();

        return f;
    }

    /**
     * Empty constructor, required by Fragment.
     */
    public ImageDetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the URL is null.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.ins_image_detail_fragment, container, false);
        
        imageView = (ImageView) v.findViewById(R.id.image);
        // The same listener type is also set on the root view below, so taps outside the image
        // reach it too.
        imageView.setOnClickListener(new ImageDetailImageClickListener(this));
		// The attacher adds zoom and pan to imageView, and the photo-tap listener gets taps that
		// land on the picture.
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnPhotoTapListener(new ImageDetailPhotoTapListener(this));
		
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        
        v.setOnClickListener(new ImageDetailImageClickListener(this));
        
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // Any value that does not start with "http" is treated as a site path and prefixed with
        // the site base; "https" values pass unchanged.
        if (!url.startsWith("http")) {
			url = "http://www.autoguide.example/carbook" + url;
		}
        
        // The loading listener receives the fragment, so it can reach progressBar and the
        // attacher.
        ImageLoader.getInstance().displayImage(url, imageView, imageOptions, new ImageDetailLoadingListener(this));
    }
}
