// Stand-in for Play services' dynamite loader: loads a module's class with the context's class loader.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.os.IBinder;

public class DynamiteModule {

    public static final Policy a = new Policy();

    private final Context context;

    private DynamiteModule(Context context) {
        this.context = context;
    }

    public static DynamiteModule d(Context context, Policy policy, String moduleId) {
        return new DynamiteModule(context);
    }

    public IBinder c(String className) throws ReflectiveOperationException {
        return (IBinder) context.getClassLoader().loadClass(className).getDeclaredConstructor().newInstance();
    }

    public static class Policy {
    }
}
