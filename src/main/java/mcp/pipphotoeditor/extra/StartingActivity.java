/*
 * Starts the picking flow: the button's listener launches an image picker for a result, and
 * onActivityResult stores the returned Uri in the static selectedImage before opening
 * GalleryImageActivity, so the gallery and the frames can read it.
 */
package mcp.pipphotoeditor.extra;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import mcp.pipphotoeditor.R;
import mcp.pipphotoeditor.activity.GalleryImageActivity;

/**
 * The app's start: its one button opens the system image picker, and a picked image opens
 * GalleryImageActivity.
 */
public class StartingActivity extends AppCompatActivity {
    /**
     * Request code sent with the picker intent and checked in onActivityResult to tell its result
     * apart from any other.
     */
    static final int PICK_IMAGE=1;
    /**
     * The picked image, read by GalleryImageActivity and every frame fragment.
     */
    public static Uri selectedImage;
    Button pickbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startingactivity);
        pickbtn=findViewById(R.id.pickbtn);
        pickbtn.setOnClickListener(new PickClickListener());
    }

    class PickClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            Intent intent=new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // The picked image arrives later through onActivityResult, not here.
            startActivityForResult(intent,PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and leaves this screen as it was.
        if (requestCode==PICK_IMAGE && resultCode==RESULT_OK && data!=null) {
            // Set before startActivity so the gallery finds the new Uri when it creates its views.
            selectedImage=data.getData();
            startActivity(new Intent(this, GalleryImageActivity.class));
        }
    }
}
