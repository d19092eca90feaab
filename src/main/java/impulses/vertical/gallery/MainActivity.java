/*
 * Loads the file whose path arrives in the "path" extra into the full-screen image view with
 * Picasso. The image is scaled to fit inside the view without cropping.
 */
package impulses.vertical.gallery;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows the image of the "path" extra full screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImageView image = (ImageView) findViewById(R.id.full_image);
        // If the extra is missing, new File receives null and throws NullPointerException.
        Picasso.with(this).load(new File(getIntent().getStringExtra("path"))).fit().centerInside().into(image);
    }
}
