/*
 * Holds the application Context for the whole process. init must run with the Application before
 * any getContext call, which otherwise throws NullPointerException.
 */
package com.brirono.weilaiketang_teacher.util;

import android.app.Application;
import android.content.Context;

public class AppContext {

  private static Context context;

  public static Context getContext(){
    if (context == null) throw new NullPointerException("GlobalContext must init at application");
    return context;

  }

  public static void init(Application application){
    context = application.getApplicationContext();
  }

}
