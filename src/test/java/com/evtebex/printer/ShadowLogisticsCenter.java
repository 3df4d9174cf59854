/*
 * Replaces LogisticsCenter.loadRouterMap under Robolectric with direct calls to its static
 * register method, one for each of three generated class names.
 */
package com.evtebex.printer;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric shadow (robolectric.properties names it for every test and the start example): ARouter's route
 * registration as its Gradle plugin (arouter-register) writes it into LogisticsCenter.loadRouterMap at build
 * time. Without it ARouter.init looks for its route classes in the APK's dex files, of which a run on the JVM has
 * none, and finds no route and no interceptor service. These are the route classes of the app (module "app")
 * and of arouter-api; one that is not compiled is logged by register and skipped.
 */
@Implements(LogisticsCenter.class)
public class ShadowLogisticsCenter {

    @Implementation
    protected static void loadRouterMap() {
        // Each entry is appended to the package com.alibaba.android.arouter.routes to form the
        // full class name handed to register.
        for (String name : new String[]{"ARouter$$Root$$app", "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"}) {
            // callStaticMethod finds register by name and parameter type at run time. A renamed or
            // changed register therefore fails here when the tests run, not at compile time.
            ReflectionHelpers.callStaticMethod(LogisticsCenter.class, "register",
                    ClassParameter.from(String.class, "com.alibaba.android.arouter.routes." + name));
        }
    }
}
