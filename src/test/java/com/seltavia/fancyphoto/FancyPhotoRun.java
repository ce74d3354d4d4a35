package com.seltavia.fancyphoto;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, as Android does, and prints what the main
 * screen shows. Left out of the plain test run: mvn test -Dtest=FancyPhotoRun
 */
@RunWith(RobolectricTestRunner.class)
public class FancyPhotoRun {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(main.getTitle());
        for (int id : new int[]{R.id.btn_camera, R.id.btn_gallery, R.id.btn_gallery1}) {
            System.out.println("[ " + ((Button) main.findViewById(id)).getText() + " ]");
        }
    }
}
