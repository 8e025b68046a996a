// Stand-in for the Baidu Frontia SDK's application class, written for this project from its
// callers: the app's Application extends it and calls only the Application members.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
