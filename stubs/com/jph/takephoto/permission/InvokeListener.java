package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Replacement for the TakePhoto library (not served): asked before each call on the TakePhoto
 * proxy whether it may run now.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
