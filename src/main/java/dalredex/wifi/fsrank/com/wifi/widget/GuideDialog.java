/*
 * Shows an untitled guide dialog that closes when the user touches outside it or taps its enter
 * area.
 */
package dalredex.wifi.fsrank.com.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.SettingManager;

public class GuideDialog {
    public static void showGuide(final Context context){

        final Dialog dialog = new Dialog(context, R.style.no_title);
        dialog.getWindow().setGravity(Gravity.NO_GRAVITY);

        dialog.setCanceledOnTouchOutside(true);

        View view = View.inflate(context, R.layout.dialog_guide, null);

        final SettingManager settingManager = new SettingManager(context);
        RelativeLayout relEnter = (RelativeLayout)view.findViewById(R.id.relEnter);
        relEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the enter tap calls setLauncher(false) on SettingManager; closing by
                // touching outside leaves that setting unchanged.
                dialog.dismiss();
                settingManager.setLauncher(false);
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }
}
