package com.mivorio.dev623844.app673866;

import android.app.Application;

/**
 * Stand-in for the push-messaging client's Application base. No push service is reachable here,
 * so it registers nothing and adds no behaviour to Application.
 */
public class AirBopApplication extends Application {
}
