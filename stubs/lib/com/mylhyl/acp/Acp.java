// Stand-in for Acp (com.mylhyl.acp), which no registry serves: checks each asked permission with the
// platform. All granted -> onGranted(). Otherwise, from an Activity, the system asks the user for the missing
// ones (through a view-less fragment) and the answer decides; elsewhere the missing ones go to onDenied().
package com.mylhyl.acp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : options.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
            RequestFragment f = new RequestFragment();
            f.missing = missing.toArray(new String[0]);
            f.listener = listener;
            ((Activity) context).getFragmentManager().beginTransaction().add(f, "acp").commitAllowingStateLoss();
        } else {
            listener.onDenied(missing);
        }
    }

    /** Asks the system for the missing permissions and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        String[] missing;
        AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (missing != null) requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (listener == null || missing == null || getActivity() == null) return;
            // Checked again rather than read from the results, which are empty when the request was cancelled.
            List<String> denied = new ArrayList<>();
            for (String permission : missing) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) listener.onGranted();
            else listener.onDenied(denied);
        }
    }
}
