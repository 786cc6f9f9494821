package mcp.pipphotoeditor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import mcp.pipphotoeditor.fragment.Fragment2;

/**
 * Shows the selected image, blurs it from a separately decoded 400x400 bitmap, and swaps
 * Myfragment or Fragment2 into frameLayout.
 */
public class GalleryImageActivity extends AppCompatActivity {
    FrameLayout frameLayout;
    ImageView glleryimg;
    Button btn1,btn2,btn3,btn4;
    SeekBar seekBar1;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galleryimageactivity);
        getSupportActionBar().hide();
        frameLayout=(FrameLayout)findViewById(R.id.frameLayout);

        glleryimg=(ImageView)findViewById(R.id.glleryimg);
        Glide.with(this).load(StartingActivity.selectedImage).into(glleryimg);
        // Decode a 400x400 bitmap off the main thread for the blur effects
        Thread t=new Thread(new BitmapLoader());
        t.start();

        seekBar1=(SeekBar)findViewById(R.id.seekBar1);
        seekBar1.setOnSeekBarChangeListener(new BlurSeekBarListener());
        btn1=(Button) findViewById(R.id.btn1);
        btn2=(Button) findViewById(R.id.btn2);
        btn3=(Button) findViewById(R.id.btn3);
        btn1.setOnClickListener(new MyfragmentClickListener());
        btn2.setOnClickListener(new Fragment2ClickListener());
        btn3.setOnClickListener(new BlurClickListener());
    }

    class BlurClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Always blurs from the unblurred bitmap at radius 10, so repeated taps give the same
            // result instead of stacking.
            Blurry.with(GalleryImageActivity.this).radius(10).from(bitmap).into(glleryimg);
        }
    }

    class Fragment2ClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Fragment2 frag2=new Fragment2();
            // replace drops whatever fragment frameLayout holds; with no back stack entry, Back
            // does not restore the previous one.
            FragmentTransaction fragmentManager=getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.frameLayout,frag2);
            fragmentManager.commit();
        }
    }

    class MyfragmentClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Myfragment myfragment=new Myfragment();
            FragmentTransaction fragmentManager=getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.frameLayout,myfragment);
            fragmentManager.commit();
        }
    }


    class BlurSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Radius equals progress, so progress 25 gives radius 25; starting from the original
            // bitmap each time keeps the blur from accumulating while dragging.
            Blurry.with(GalleryImageActivity.this).radius(progress).from(bitmap).into(glleryimg);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }




    /**
     * Runs off the main thread because get() blocks until Glide finishes decoding.
     */
    class BitmapLoader implements Runnable {
        @Override
        public void run() {
            try {
                // On interruption or load failure the exception is only printed and bitmap keeps
                // its previous value.
                bitmap=Glide.with(GalleryImageActivity.this).load(StartingActivity.selectedImage).asBitmap().into(400,400).get();
            } catch (InterruptedException e) {
                e.printStackTrace();

            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }




}
