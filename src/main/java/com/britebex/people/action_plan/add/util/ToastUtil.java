/*
 * Shows a long toast centred on the screen. A null context shows nothing, and any exception is
 * logged rather than thrown.
 */
package com.britebex.people.action_plan.add.util;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    static String TAG=new ToastUtil().getClass().getName();
    public static void showToast(Context context, String message){
        try{
            if(context!=null) {
                Toast toast= Toast.makeText(context,message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch (Exception e){
            Log.e(TAG,e.getMessage());
        }
    }
}
