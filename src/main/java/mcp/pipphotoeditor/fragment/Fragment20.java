/*
 * Last fragment in the btn4 cycle: inflates R.layout.fragment20, and onViewCreated finds frgimg20
 * and fills it with StartingActivity.selectedImage through Glide.
 */
package mcp.pipphotoeditor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mcp.pipphotoeditor.R;
import mcp.pipphotoeditor.extra.StartingActivity;

public class Fragment20 extends Fragment {
    public static ImageView frgimg20;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment20,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        frgimg20=view.findViewById(R.id.frgimg20);
        // Glide.with(this) scopes the load to this fragment, so it ends when the fragment is
        // destroyed.
        Glide.with(this).load(StartingActivity.selectedImage).into(frgimg20);
    }

}
