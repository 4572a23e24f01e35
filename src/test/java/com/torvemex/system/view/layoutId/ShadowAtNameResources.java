package com.torvemex.system.view.layoutId;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test support: a device resolves a resource name written "@id/name" (its AssetManager drops the
 * leading '@'), Robolectric's resource table answers 0 for it. SignatureLayoutId looks its views up
 * in that form.
 */
@Implements(Resources.class)
public class ShadowAtNameResources extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(IdentifierReflector.class, real)
                .getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface IdentifierReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
