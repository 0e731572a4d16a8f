/*
 * Host stand-in: starts the app as Android does, under Robolectric: the Application, then the
 * launcher SplashActivity with window focus; lets the reveal and the splash ad stand-in finish,
 * follows each activity the app starts (pressing Done on the guide) until the main screen, and
 * prints each screen's activity and the texts it shows.
 * Run: mvn -q test -Dtest=AppStart [-Dapi.data=FILE]
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnotra.ymjj.ui.activity.MainActivity;
import com.alnotra.ymjj.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.windowFocusChanged(true);
        Activity activity = splash.get();
        print(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        while (!(activity instanceof MainActivity)) {
            final Activity current = activity;
            if (!Host.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null)) {
                throw new IllegalStateException(current.getClass().getSimpleName() + " started nothing");
            }
            Intent intent = shadowOf(current).getNextStartedActivity();
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            if (activity instanceof MainActivity) {
                final Activity main = activity;
                Host.idleUntil(() -> ((TextView) main.findViewById(com.alnotra.ymjj.R.id.eat_title)).length() > 0);
            }
            print(activity);
            View done = activity.findViewById(com.github.paolorotolo.appintro.R.id.done);
            if (done != null) {
                System.out.println("(Done pressed)");
                done.performClick();
            }
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
