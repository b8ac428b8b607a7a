/*
 * Checks that loadCircleCrop with a null URL shows the default avatar. Robolectric's shadow
 * records which resource id built the view's drawable, so the test compares resource ids and never
 * renders pixels.
 */
package com.pelnonor.tanchang.imageloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.pelnonor.tanchang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void circleCropShowsTheDefaultAvatarWhenThereIsNoUrl() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView imageView = new ImageView(context);

        ImageLoader.loadCircleCrop(context, null, imageView);

        assertEquals(R.drawable.nirvana_icon_avatar_default, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }
}
