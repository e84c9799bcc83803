// Stand-in for the Baidu push (Frontia) SDK's FrontiaApplication: not served by any registry;
// the app's Application class extends it, and nothing of it is called, so it is a plain Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
