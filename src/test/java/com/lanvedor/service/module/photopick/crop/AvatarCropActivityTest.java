package com.lanvedor.service.module.photopick.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.lanvedor.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class AvatarCropActivityTest extends AppTestBase {

    @Test
    public void cropSavesASquareAvatarAndReturnsItsPath() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar/1.avatar");

        AvatarCropActivity crop = Robolectric.buildActivity(AvatarCropActivity.class, cropIntent(photo, target)).setup().get();
        // The matte takes its crop region when it is drawn: the screen is drawn once, as shown.
        View screen = crop.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        crop.onOptionsItemSelected(new RoboMenuItem());

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(target.getPath(), shadowOf(crop).getResultIntent().getStringExtra("saveUri"));
        assertTrue(target.length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(target.getPath(), size);
        assertEquals(AvatarCropActivity.FINAL_SIZE, size.outWidth);
        assertEquals(AvatarCropActivity.FINAL_SIZE, size.outHeight);
    }

    /** As the avatar screen (LanveDorPersonalPictureActivity.startAvatarCrop) builds it. */
    private static Intent cropIntent(File photo, File target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarCropActivity.class);
        intent.putExtra("fromUri", photo.getAbsolutePath());
        intent.putExtra("saveUri", target.getPath());
        return intent;
    }
}
