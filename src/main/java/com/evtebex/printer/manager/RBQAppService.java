package com.evtebex.printer.manager;

import android.app.Service;

/**
 * Base of the app's bound services, the type RBQAppManager.startAppService binds.
 */
public abstract class RBQAppService extends Service {
}
