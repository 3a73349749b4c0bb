/*
 * Start posts MyRunnable once on the handler. Each run then schedules itself again 5000 ms ahead
 * before it sets the badge, so a single post keeps the chain going. Stop clears the badge, removes
 * everything pending on the handler and nulls both fields, and the next Start builds new ones.
 */
package dalredex.wifi.fsrank.com.wifi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import dalredex.wifi.fsrank.com.wifi.R;
import dalredex.wifi.fsrank.com.wifi.util.BadgeUtil;

import java.util.Random;

/**
 * Updates the launcher badge with a random count every 5 seconds until Stop is pressed, then
 * resets it, or until the screen is destroyed.
 */
public class TestActivity extends AppCompatActivity {
    /**
     * Both fields are nulled by Stop and recreated on demand by Start, so they may be null between
     * the two presses.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new MyRunnable();

    /**
     * Returns a value from 0 to 99 inclusive, which is used as the badge count.
     */
    private int getCount(){
        Random random = new Random();
        return random.nextInt(100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        Button start = (Button) findViewById(R.id.start);
        Button stop = (Button) findViewById(R.id.stop);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handler == null){
                    handler = new Handler();
                }
                if(runnable == null){
                    runnable = new MyRunnable();
                }
                // The first run is posted without delay, so the badge updates at once and every 5
                // seconds after that.
                handler.post(runnable);
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handler != null){
                    BadgeUtil.resetBadgeCount(getApplicationContext(),R.mipmap.ic_launcher);
                    // A null token removes every pending post on this handler, which cuts the
                    // chain before its next run.
                    handler.removeCallbacksAndMessages(null);
                    runnable = null;
                    handler = null;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving without Stop ends the chains too, so they do not outlive the screen.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            // Schedules the next run first, reading the fields as they are at run time; Stop
            // removes that pending post.
            handler.postDelayed(runnable,5000);
            BadgeUtil.setBadgeCount(getApplicationContext(),getCount(),R.mipmap.ic_launcher);
        }
    }
}
