package com.lanvedor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.service.global.store.ProfileStore;
import com.lanvedor.service.module.photopick.PhotoPickerActivity;
import com.lanvedor.service.module.photopick.crop.AvatarCropActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LanveDorPersonalPictureActivityTest extends MeTestBase {

    @Test
    public void avatarPickedFromTheAlbumIsCroppedAndUploaded() throws Exception {
        signIn("13700130061");
        LanveDorMainActivity main = startMain();
        fragment(main, MinePageFragment.class).getView().findViewById(R.id.iv_header).performClick();
        LanveDorPersonalInfoActivity info = next(main, LanveDorPersonalInfoActivity.class);
        waitUntil(() -> info.findViewById(R.id.slv_info).getVisibility() == View.VISIBLE);
        click(info.findViewById(R.id.iv_header));
        LanveDorPersonalPictureActivity picture = next(info, LanveDorPersonalPictureActivity.class);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(picture.findViewById(R.id.photo_show_operator));
        click(popupView(R.id.tv_album));
        Intent pick = shadowOf(picture).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(picture.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picture).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectedPhotos", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        AvatarCropActivity crop = next(picture, AvatarCropActivity.class);
        View screen = crop.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(crop).clickMenuItem(0);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        returnResult(picture, crop);
        waitFor(picture::isFinishing);
        assertEquals("头像上传成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertTrue(new ProfileStore().load().avatarNetUri.startsWith(server.baseUrl() + "/files/"));
    }
}
