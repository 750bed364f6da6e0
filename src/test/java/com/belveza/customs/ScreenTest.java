/*
 * Base for the screen tests. It starts one CustomsServer per test class and points the app at it
 * through the customs.server.url system property. Screens are built with Robolectric's
 * buildActivity from the Intent the previous screen started, and clicks and row taps idle the main
 * looper afterwards. waitFor keeps the looper running and polls until background replies land.
 * Tests usually call launch, then type or click, then next with the expected class, then list or
 * waitFor before asserting.
 */
package com.belveza.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belveza.customs.entity.DetailsItemEntity;
import com.belveza.customs.http.CustomsClient;
import com.belveza.customs.stub.CustomsServer;
import com.belveza.customs.ui.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Starts the app the way Android does, against the stand-in customs service on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    /**
     * Shared by every test in a subclass. Subclasses set fields on it, such as nextError and
     * updateVersion, to shape later replies.
     */
    protected static CustomsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The url is published before any screen is
        // built, so every screen in the class calls this server.
        server = new CustomsServer(Paths.get("stubs", "data")).start(0);
        System.setProperty("customs.server.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** An address on this machine where nothing answers. */
    protected static String nowhere() throws IOException {
        // The port was free a moment ago. Once the socket closes on return, nothing listens there.
        try (ServerSocket free = new ServerSocket(0)) {
            return "http://127.0.0.1:" + free.getLocalPort();
        }
    }

    /** Opens a screen while the service is out of reach, once it has shown the connection error. */
    protected static <T extends Activity> T openOffline(Class<T> screen, Intent intent) throws IOException {
        // The address is swapped only while the screen is created and set up, then put back, so
        // only requests made during setup fail. The wait ends when the client's error message is
        // the latest toast.
        System.setProperty("customs.server.url", nowhere());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        System.setProperty("customs.server.url", server.url());
        waitFor(() -> CustomsClient.message_error.equals(toast()));
        return opened;
    }

    protected static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen the activity started last, started the way Android would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // taken only once. The class-name check fails the test when a different screen opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listener directly. Idling afterwards runs whatever it posted to
        // the main looper.
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Typing does not idle the looper. The click that follows does.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A pull list's rows, once its first page has arrived. */
    protected static ListView list(Activity activity, int id) {
        // The pull view wraps a plain ListView. The helpers work on that inner list, whose
        // positions include the header.
        ListView rows = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
        // This needs at least one data row, so a query that returns nothing times out here after
        // 15 seconds.
        waitFor(() -> rows(rows) > 0);
        return rows;
    }

    /** The content of a details row. */
    protected static String content(ListView fields, int position) {
        return ((DetailsItemEntity) fields.getAdapter().getItem(position)).getContent();
    }

    /** Follows the record, finds it followed when the screen is opened again, and unfollows it. */
    protected static void followReopenUnfollow(Activity details, int id) {
        // Only the button text shows the follow state. A fresh instance built from the same intent
        // must reach the followed text on its own, which proves the favourite was stored rather
        // than held in the screen. Unfollowing at the end means later steps see the record
        // unfollowed.
        Button follow = details.findViewById(id);
        assertEquals("我要关注", follow.getText().toString());
        follow.performClick();
        assertEquals("关注成功!", toast());
        assertEquals("取消关注", follow.getText().toString());
        // The reopened screen may set its button only after background work, hence the waitFor
        // below rather than a direct assertion.
        Activity again = Robolectric.buildActivity(details.getClass(), details.getIntent()).setup().get();
        Button followAgain = again.findViewById(id);
        waitFor(() -> "取消关注".equals(followAgain.getText().toString()));
        followAgain.performClick();
        assertEquals("取消关注成功!", toast());
        assertEquals("我要关注", followAgain.getText().toString());
    }

    /** The number of data rows, leaving out a pull list's header and footer. */
    protected static int rows(ListView list) {
        // Example: a pull list with one header, one footer and 3 data rows has an adapter count of
        // 5, so this returns 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps a row by its list position (a pull list's rows start at 1, after its header). */
    protected static void clickRow(ListView list, int position) {
        // The row view is built from the adapter, so the tap does not depend on which rows are
        // laid out. performItemClick then calls the item-click listener with the position and id a
        // real tap would pass.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Pulls the list up past its end, as a finger would; false when pulling is switched off. */
    protected static boolean pullUp(PullToRefreshBase<?> view) throws Exception {
        // The screens switch the mode to DISABLED once no further page is to be asked for, as
        // TaxRateTest checks after the last page.
        if (view.getMode() == PullToRefreshBase.Mode.DISABLED) {
            return false;
        }
        // The refresh listener is private, so it is read by reflection and called directly, as
        // releasing a pull would. The listener decides whether another page is loaded.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        PullToRefreshBase.OnRefreshListener<View> listener =
                (PullToRefreshBase.OnRefreshListener<View>) field.get(view);
        listener.onRefresh((PullToRefreshBase<View>) view);
        return true;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, as replies and background work arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        // The budget is a fixed 15 seconds. Each pass idles the main looper, checks the condition
        // and then sleeps 20 ms so background threads can deliver. The condition is tested before
        // the deadline, so one met on the last pass still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked failure.
                throw new RuntimeException(e);
            }
        }
    }

    protected static String toast() {
        // Only the latest toast is returned. A check must therefore follow the step that shows the
        // toast, before another one replaces it.
        return ShadowToast.getTextOfLatestToast();
    }
}
