package com.pelnonor.tanchang.imageloader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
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
        // must come before build() builds it.
        calculatorBuilder.setMemoryCacheScreens(2f);
        MemorySizeCalculator calculator = calculatorBuilder.build();
        builder.setMemoryCache(new LruResourceCache(calculator.getMemoryCacheSize()));
        // 硬盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "PianoGlide", 200L * 1024 * 1024));
    }
}
