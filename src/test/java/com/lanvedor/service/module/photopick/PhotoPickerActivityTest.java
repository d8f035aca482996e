package com.lanvedor.service.module.photopick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvedor.AppTestBase;
import com.lanvedor.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class PhotoPickerActivityTest extends AppTestBase {

    private final ArrayList<String> gallery = new ArrayList<>();

    @Before
    public void fillMediaStore() throws Exception {
        gallery.addAll(savePhotos());
    }

    @Test
    public void pickTwoPhotosAndOneMoreInThePreview() {
        PhotoPickerActivity picker = openPicker("3");
        GridView grid = (GridView) picker.findViewById(R.id.photo_picker_photo_grid);
        assertEquals(3, grid.getAdapter().getCount());
        tick(grid, 0);
        tick(grid, 2);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(gallery, preview.getStringArrayListExtra("previewPhotos"));
        PhotoPickViewerActivity viewer = Robolectric.buildActivity(PhotoPickViewerActivity.class, preview).setup().get();
        assertEquals("图片展示(2/3)", ((TextView) viewer.findViewById(R.id.photo_pick_viewer_indexer)).getText().toString());
        View page = currentPage(viewer);
        page.findViewById(R.id.item_photo_pick_viewer_pager_checkbox).performClick();
        assertEquals("完成(3/3)", ((TextView) viewer.findViewById(R.id.photo_pick_viewer_finish)).getText().toString());
        viewer.findViewById(R.id.photo_pick_viewer_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(gallery.get(0), gallery.get(2), gallery.get(1)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
    }

    @Test
    public void pickerRefusesAnEmptyChoiceAndMoreThanItsLimit() {
        PhotoPickerActivity picker = openPicker("1");
        GridView grid = (GridView) picker.findViewById(R.id.photo_picker_photo_grid);
        picker.findViewById(R.id.photo_picker_next_step).performClick();
        assertEquals("请至少选择1张图片", ShadowToast.getTextOfLatestToast());
        tick(grid, 0);
        tick(grid, 1);
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.photo_picker_next_step).performClick();
        assertEquals(Arrays.asList(gallery.get(0)),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
    }

    @Test
    public void photoTakenWhileThePickerWasRecreatedIsReturned() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_NUM, "3");
        intent.putExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS, new ArrayList<String>());
        intent.putExtra(PhotoPickerActivity.EXTRA_NEED_CAMERA_FUNCTION, "1");
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.photo_picker_progress).getVisibility() == View.GONE);
        GridView grid = (GridView) controller.get().findViewById(R.id.photo_picker_photo_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

        PhotoPickerActivity picker = controller.recreate().get();
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(photo),
                shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.EXTRA_SELECTED_PHOTOS));
    }

    /** As the trip editor opens the album (QuickRecActivity.openPhotoPicker). */
    private PhotoPickerActivity openPicker(String maxNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("selectedPhotos", new ArrayList<String>());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        waitFor(() -> picker.findViewById(R.id.photo_picker_progress).getVisibility() == View.GONE);
        return picker;
    }

    private static void tick(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_photo_picker_checkbox).performClick();
    }

    private static View currentPage(PhotoPickViewerActivity viewer) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) viewer.findViewById(R.id.photo_pick_viewer_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) {
                return child;
            }
        }
        return pager.getChildAt(0);
    }
}
