/*
 * Shows the picked photo in a frame: onCreateView inflates the myfragment layout, and
 * onViewCreated has Glide load StartingActivity.selectedImage into its myfrgimg view.
 */
package mcp.pipphotoeditor;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mcp.pipphotoeditor.extra.StartingActivity;

/**
 * Frame 1, shown by GalleryImageActivity's btn1.
 */
public class Myfragment extends Fragment {
    /**
     * Static, so it points at the view of the most recently created instance; each onViewCreated
     * overwrites it.
     */
    public static ImageView myfrgimg;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myfragment,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        myfrgimg=view.findViewById(R.id.myfrgimg);
        Glide.with(this).load(StartingActivity.selectedImage).into(myfrgimg);
    }
}
