/*
 * Shows Android toasts for a string or a string resource, either short at the default position or
 * short and centred. showToast builds a long toast from the my_toast layout instead. Every method
 * creates a new Toast on each call and shows it at once.
 */
package dalredex.wifi.fsrank.com.wifi.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import dalredex.wifi.fsrank.com.wifi.R;

public class ToastUtils
{
	
	public static void show(Context context, String str)
	{
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void show(Context context, int resId)
	{
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.show();
	}

	public static void showcenter(Context context, String str)
	{
		Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}public static void showcenter(Context context, int resId)
	{
		Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, String content){
		// Inflating with a null parent drops the root's layout parameters, so full-width,
		// wrap-height parameters are set on the next line.
		View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView textView = (TextView) view.findViewById(R.id.toastTv);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		// Places the toast at the bottom, raised 150 pixels from the edge.
		toast.setGravity(Gravity.BOTTOM, 0, 150);
		textView.setText(content);
		toast.show();
	}


}
