/*
 * Sends broadcasts that each carry one extra, all through a single static Intent. getIntent
 * creates that Intent once and wipes its extras. Each overload then sets the action and one named
 * value before calling sendBroadcast.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadcastUtils {


    /**
     * Shared by every call, so without the wipe in getIntent an extra from one broadcast would
     * still be present in the next.
     */
    private static Intent intent;

    //获取Intent
    private static Intent getIntent() {
        if (intent == null) {
            intent = new Intent();
        }
        // The cast selects replaceExtras(Bundle), because a bare null would be ambiguous with
        // replaceExtras(Intent); passing null removes every extra.
        intent.replaceExtras((Bundle) null);//不带上一次的参数
        return intent;
    }

    //发送string广播
    public static void sendBroadcast(Context context, String action, String name, String value) {
        Intent intent = getIntent();
        intent.setAction(action);
        intent.putExtra(name, value);
        context.sendBroadcast(intent);
    }

    //发送Integer广播
    public static void sendBroadcast(Context context, String action, String name, Integer value) {
        Intent intent = getIntent();//Intent
        intent.setAction(action);   //设置Action
        intent.putExtra(name, value);//参数
        context.sendBroadcast(intent);//发送广播
    }

    //发送Float广播
    public static void sendBroadcast(Context context, String action, String name, Float value) {
        Intent intent = getIntent();//Intent
        intent.setAction(action);   //设置Action
        intent.putExtra(name, value);//参数
        context.sendBroadcast(intent);//发送广播
    }

    //发送Double广播
    public static void sendBroadcast(Context context, String action, String name, Double value) {
        Intent intent = getIntent();//Intent
        intent.setAction(action);   //设置Action
        intent.putExtra(name, value);//参数
        context.sendBroadcast(intent);//发送广播
    }

    //发送Byte广播
    public static void sendBroadcast(Context context, String action, String name, Byte value) {
        Intent intent = getIntent();//Intent
        intent.setAction(action);   //设置Action
        intent.putExtra(name, value);//参数
        context.sendBroadcast(intent);//发送广播
    }


}
