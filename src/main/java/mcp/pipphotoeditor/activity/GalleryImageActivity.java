/*
 * Shows the image held in StartingActivity.selectedImage and lets the user blur it or swap
 * fragments below it. onCreate loads the image into glleryimg with Glide and starts a worker
 * thread that decodes a 400x400 copy into the shared bitmap field. The blur button and the seek
 * bar run on the main thread and read that field, writing Blurry's result back into glleryimg.
 * Until the worker has stored a bitmap, both do nothing. The listeners are inner classes, so they
 * reach the activity's fields and fragment manager directly.
 */
package mcp.pipphotoeditor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutionException;

import jp.wasabeef.blurry.Blurry;

import mcp.pipphotoeditor.Myfragment;
import mcp.pipphotoeditor.R;
import mcp.pipphotoeditor.extra.StartingActivity;
import mcp.pipphotoeditor.fragment.Fragment10;
import mcp.pipphotoeditor.fragment.Fragment11;
import mcp.pipphotoeditor.fragment.Fragment12;
import mcp.pipphotoeditor.fragment.Fragment13;
import mcp.pipphotoeditor.fragment.Fragment14;
import mcp.pipphotoeditor.fragment.Fragment15;
import mcp.pipphotoeditor.fragment.Fragment16;
import mcp.pipphotoeditor.fragment.Fragment17;
import mcp.pipphotoeditor.fragment.Fragment18;
import mcp.pipphotoeditor.fragment.Fragment19;
import mcp.pipphotoeditor.fragment.Fragment2;
import mcp.pipphotoeditor.fragment.Fragment20;
import mcp.pipphotoeditor.fragment.Fragment3;
import mcp.pipphotoeditor.fragment.Fragment4;
import mcp.pipphotoeditor.fragment.Fragment5;
import mcp.pipphotoeditor.fragment.Fragment6;
import mcp.pipphotoeditor.fragment.Fragment7;
import mcp.pipphotoeditor.fragment.Fragment8;
import mcp.pipphotoeditor.fragment.Fragment9;

/**
 * Shows the selected image, blurs it from a separately decoded 400x400 bitmap, and swaps
 * Myfragment, Fragment2, or in turn Fragment3 ... Fragment20 into frameLayout.
 */
public class GalleryImageActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    ImageView glleryimg;
    Button btn1,btn2,btn3,btn4;
    SeekBar seekBar1;
    /**
     * Written by BitmapLoader on its own thread and read by the listeners on the main thread;
     * volatile makes the worker's write visible to them. It stays null if decoding throws, because
     * the exceptions are only printed.
     */
    volatile Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryimageactivity);
        // The return value is used directly, so the activity's theme must supply an action bar
        // here.
        getSupportActionBar().hide();
        frameLayout=findViewById(R.id.frameLayout);

        glleryimg=findViewById(R.id.glleryimg);
        // This display load is sized by Glide for the view and is separate from the 400x400 copy
        // used only as blur input.
        Glide.with(this).load(StartingActivity.selectedImage).into(glleryimg);
        // Decode a 400x400 bitmap off the main thread for the blur effects
        new Thread(new BitmapLoader()).start();

        seekBar1=findViewById(R.id.seekBar1);
        seekBar1.setOnSeekBarChangeListener(new BlurSeekBarListener());
        btn1=findViewById(R.id.btn1);
        btn2=findViewById(R.id.btn2);
        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);
        // btn1 shows Myfragment, btn2 shows Fragment2, btn3 blurs at a fixed radius and btn4 steps
        // through the frames array.
        btn1.setOnClickListener(new MyfragmentClickListener());
        btn2.setOnClickListener(new Fragment2ClickListener());
        btn3.setOnClickListener(new BlurClickListener());
        btn4.setOnClickListener(new NextFrameClickListener());
    }

    class BlurClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Always blurs from the unblurred bitmap at radius 10, so repeated taps give the same
            // result instead of stacking. Until the bitmap is decoded, or if decoding failed, it does nothing.
            if(bitmap==null) return;
            Blurry.with(GalleryImageActivity.this).radius(10).from(bitmap).into(glleryimg);
        }
    }

    class Fragment2ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // replace removes whatever fragment frameLayout holds and adds a new instance, so no
            // state carries over between taps; commit only schedules the change.
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout,new Fragment2());
            transaction.commit();
        }
    }

    class MyfragmentClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout,new Myfragment());
            transaction.commit();
        }
    }

    class NextFrameClickListener implements View.OnClickListener{
        // Shown in turn; after Fragment20 comes Fragment3 again.
        Class<?>[] frames={Fragment3.class,Fragment4.class,Fragment5.class,Fragment6.class,
                Fragment7.class,Fragment8.class,Fragment9.class,Fragment10.class,Fragment11.class,
                Fragment12.class,Fragment13.class,Fragment14.class,Fragment15.class,Fragment16.class,
                Fragment17.class,Fragment18.class,Fragment19.class,Fragment20.class};
        /**
         * Index of the fragment the next tap shows; starting at 0 makes the first tap show
         * Fragment3. It lives in this listener, so it starts again at 0 when onCreate builds a new
         * one.
         */
        int next;

        @Override
        public void onClick(View v) {
            // instantiate builds the fragment by class name through its public no-argument
            // constructor, so every class in frames needs one. At next=17 this is Fragment20, and
            // then (17+1)%18 gives 0.
            Fragment frag=Fragment.instantiate(GalleryImageActivity.this,frames[next].getName());
            next=(next+1)%frames.length;
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout,frag);
            transaction.commit();
        }
    }

    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Radius equals progress, so progress 25 gives radius 25; starting from the original
            // bitmap each time keeps the blur from accumulating while dragging. No bitmap, no blur.
            if(bitmap==null) return;
            // fromUser is not checked, so a progress change made in code also blurs.
            Blurry.with(GalleryImageActivity.this).radius(progress).from(bitmap).into(glleryimg);
        }

        /**
         * Blurring happens on every progress change, so nothing is needed when the touch starts or
         * ends.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }




    /**
     * get() blocks until Glide has decoded the image, which is why this runs on the thread started
     * in onCreate and not on the main thread.
     */
    class BitmapLoader implements Runnable {
        @Override
        public void run() {
            try {
                // into(400,400) asks for a 400x400 target, so the blur input has that size
                // whatever the source size; on either exception below the field keeps its old
                // value.
                bitmap=Glide.with(GalleryImageActivity.this).load(StartingActivity.selectedImage).asBitmap().into(400,400).get();
            } catch (InterruptedException e) {
                e.printStackTrace();

            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }




}
