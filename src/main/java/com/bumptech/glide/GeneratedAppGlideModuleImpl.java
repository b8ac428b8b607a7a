/*
 * Glide's start-up hook that passes every option, component registration and manifest-parsing
 * decision to one ApplicationGlideModule instance, while supplying its own request manager factory
 * and excluded-module set.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.pelnonor.tanchang.imageloader.AppRequestManager;
import com.pelnonor.tanchang.imageloader.ApplicationGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The module Glide looks up by this class name when it starts: it hands on to the app's
 * ApplicationGlideModule, and its request managers are AppRequestManagers, which GlideApp.with
 * returns.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance is created with this module and receives all three delegated calls, so any
     * state it holds is shared across them.
     */
    private final ApplicationGlideModule appGlideModule = new ApplicationGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // The set is empty and immutable, so no module class is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference makes every request manager Glide builds an AppRequestManager.
        return AppRequestManager::new;
    }
}
