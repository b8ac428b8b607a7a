package com.pelnonor.tanchang.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.engine.y.f_2;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's image memory cache and disk cache are set up here. The settings apply only if this
 * module is the one the app registers with Glide.
 */
public class ApplicationGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置内存
        MemorySizeCalculator.Builder calculatorBuilder = new MemorySizeCalculator.Builder(context);
        // The calculator is read only after this builder is set up. Any change to its settings
        // must come before a() builds it.
        calculatorBuilder.a(2f);
        MemorySizeCalculator calculator = calculatorBuilder.a();
        builder.setMemoryCache(new LruResourceCache(calculator.c()));
        // 硬盘缓存
        builder.setDiskCache(new f_2(context, "PianoGlide", 200L * 1024 * 1024));
    }
}
