package com.daltabex.instructions.activity.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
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
     * Static, so every instance shares the options built by the latest newInstance call.
     */
    private static d_2 imageOptions;

    /**
     * Factory method to generate a new instance of the fragment for the given image URL.
     *
     * @return A new instance of ImageDetailFragment with the url argument
     */
    public static ImageDetailFragment newInstance(String url) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // The URL travels in the arguments Bundle so it survives the fragment being recreated by
        // the framework.
        args.putString("url", url);
        f.setArguments(args);
        
        // Rebuilt on every newInstance call, so a fragment created any other way relies on an
        // earlier call having set it.
        imageOptions = new e_2()
        .a(true).c(true)
        .a(Bitmap.Config.RGB_565)
        .b(false)
        .a(com.a.a.b.a.e.IN_SAMPLE_INT)
		.a();

        return f;
    }

    /**
     * Empty constructor, required by Fragment.
     */
    public ImageDetailFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is null when no arguments were set; onActivityCreated then fails on startsWith.
        url = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates with the container's layout parameters without attaching, since
        // the fragment manager attaches the view.
        final View v = inflater.inflate(R.layout.ins_image_detail_fragment, container, false);
        
        imageView = (ImageView) v.findViewById(R.id.image);
        imageView.setOnClickListener(new ImageDetailImageClickListener(this));
		// The attacher wraps the same ImageView that received the click listener on the line
		// above.
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnPhotoTapListener(new ImageDetailPhotoTapListener(this));
		
        progressBar = (ProgressBar) v.findViewById(R.id.loading);
        
        v.setOnClickListener(new ImageDetailViewClickListener(this));
        
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // A URL that does not start with "http" is treated as a path and prefixed with the site
        // host.
        if (!url.startsWith("http")) {
			url = "http://www.autoguide.example/carbook" + url;
		}
        
        // Loading starts here rather than in onCreateView, once the view and url are ready; the
        // listener gets load events.
        f_2.a().a(url, imageView, imageOptions, new ImageDetailLoadingListener(this));
    }
}
