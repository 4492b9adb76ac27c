/*
 * Checks with Robolectric that the app's resources, manifest and ad layouts fit together, all
 * through one application context. One test walks both R classes by reflection and asks the
 * resource table to name each id. Another resolves the launcher activity from the manifest, runs
 * it and checks its title, window flags and icons. The last inflates the ad layouts and matches
 * their views and texts to string resources.
 */
package com.Rensanex.RiverFall;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.*;
import com.dralatec.DralatecApp.R.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdNamesItsResource() throws Exception {
        // Ids from both R classes must resolve to names in the com.Rensanex.RiverFall package, so
        // string app_name must give "com.Rensanex.RiverFall:string/app_name".
        for (Class<?> r : new Class<?>[] {R.class, com.dralatec.DralatecApp.R.class}) {
            for (Class<?> type : r.getClasses()) {
                // getInt(null) reads each public field as a static int, so every field of every
                // nested class must be an int id.
                for (Field field : type.getFields()) {
                    assertEquals("com.Rensanex.RiverFall:" + type.getSimpleName() + "/" + field.getName(),
                            context.getResources().getResourceName(field.getInt(null)));
                }
            }
        }
    }

    @Test
    public void launcherStartsPlayerFullscreen() throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> player = Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so window flags set
        // during creation are already applied.
        Activity activity = Robolectric.buildActivity(player.asSubclass(Activity.class), intent).setup().get();
        assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
        // The masked value is nonzero only when FLAG_FULLSCREEN is set.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNull(activity.getActionBar());
        assertEquals(R.drawable.app_icon, context.getApplicationInfo().icon);
        assertEquals(R.drawable.app_banner, context.getApplicationInfo().banner);
    }

    @Test
    public void adLayoutsInflateWithTheirViewsAndTexts() {
        View play = inflate(layout.unityads_view_video_play);
        assertTrue(play.findViewById(id.unityAdsVideoView) instanceof VideoView);
        assertText(play.findViewById(id.unityAdsVideoSkipText), string.unityads_skip_video_text);
        assertText(play.findViewById(id.unityAdsVideoBufferingText), string.unityads_buffering_text);
        // The three time-left views are looked up inside countDown, so they must be its
        // descendants, not just somewhere in the play layout.
        View countDown = play.findViewById(id.unityAdsVideoCountDown);
        assertText(countDown.findViewById(id.unityAdsVideoTimeLeftPrefix), string.unityads_video_end_prefix);
        assertText(countDown.findViewById(id.unityAdsVideoTimeLeftText), string.unityads_default_video_length_text);
        assertText(countDown.findViewById(id.unityAdsVideoTimeLeftSuffix), string.unityads_video_end_suffix);
        assertTrue(play.findViewById(id.unityAdsAudioToggleView) instanceof ViewGroup);
        // assertText casts the inflated root itself, so the root of this layout must be a
        // TextView.
        assertText(inflate(layout.unityads_view_video_paused), string.unityads_tap_to_continue);
        assertTrue(inflate(layout.unityads_button_pause).findViewById(id.unityAdsPauseButton) instanceof ImageButton);
        View audio = inflate(layout.unityads_button_audio_toggle);
        assertTrue(audio.findViewById(id.unityAdsMuteButtonSpeakerWaves) instanceof ImageView);
        assertText(audio.findViewById(id.unityAdsMuteButtonSpeakerX), string.unityads_mute_character);
    }

    private View inflate(int layout) {
        // With a null parent, the inflated root is returned as is and gets no layout params from a
        // parent.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private void assertText(View view, int text) {
        // A view that is not a TextView fails with ClassCastException rather than an assertion
        // message.
        assertEquals(context.getString(text), ((TextView) view).getText().toString());
    }
}
