/*
 * Checks the update offer the main screen makes at start-up and the network check on the tariff
 * menu. On launch the app asks the server for its version. With updateVersion 4.1 an alert offers
 * the update, and accepting it downloads the apk into external files and starts an install intent.
 * With 4.0 no alert appears. restore puts the shared server and url back after each test, because
 * tests change both.
 */
package com.belveza.customs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.belveza.customs.stub.CustomsServer;
import com.belveza.customs.ui.MainActivity;
import com.belveza.customs.ui.TariffCommentaryQueryActivity;
import com.belveza.customs.ui.TariffMainActivity;
import com.belveza.customs.ui.TariffMajorGoodsQueryActivity;
import com.belveza.customs.ui.TariffNativeDirectoryQueryActivity;
import com.belveza.customs.ui.TariffTaxRateQueryActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class UpdateAndTariffMainTest extends ScreenTest {

    @After
    public void restore() {
        // The server is shared by the whole class, so a changed version or url must not carry over
        // into the next test.
        server.updateVersion = "4.1";
        System.setProperty("customs.server.url", server.url());
    }

    private static AlertDialog updateDialog() {
        // The version check runs in the background, so the dialog is waited for rather than
        // asserted at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Lets the start-up check run its course; no dialog may come of it. */
    private static void assertNoDialogAfterCheck() throws InterruptedException {
        // No dialog is something that cannot be waited for. Instead, 40 passes of 25 ms give the
        // check about one second to finish before the check for no dialog.
        for (int i = 0; i < 40; i++) {
            idle();
            Thread.sleep(25);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // The download needs mounted external storage, so that state is set before launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch();
        AlertDialog dialog = updateDialog();
        assertEquals("有新的版本4.1，请升级获得更好服务。", shadowOf(dialog).getTitle().toString());
        assertEquals("新增品目注释查询，修复若干问题。", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        // getNextStartedActivity takes the intent on its first non-null read, so the lambda stores
        // it in a one-element array for the checks below.
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(main.getExternalFilesDir(null), "Customs4.1.apk");
        assertEquals(apk.getPath(), install[0].getData().getPath());
        // The saved file must match the server's apk byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "data", "Customs4.1.apk")),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void failedDownloadClosesItsProgressDialog() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A second server answers the version check and is stopped before the offer is accepted,
        // so the download fails. The progress dialog must still close.
        CustomsServer gone = new CustomsServer(Paths.get("stubs", "data")).start(0);
        System.setProperty("customs.server.url", gone.url());
        launch();
        AlertDialog dialog = updateDialog();
        gone.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void cancelJustCloses() {
        MainActivity main = launch();
        AlertDialog dialog = updateDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancelling starts no install.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sameVersionOrServerDownShowsNoDialog() throws Exception {
        server.updateVersion = "4.0";
        launch();
        assertNoDialogAfterCheck();
        // With the url pointing nowhere, the check fails without a dialog and the main menu still
        // works.
        System.setProperty("customs.server.url", nowhere());
        MainActivity main = launch();
        assertNoDialogAfterCheck();
        click(main, R.id.tariff_main_tax_rate);
        next(main, TariffTaxRateQueryActivity.class);
    }

    @Test
    public void tariffMainNeedsTheNetwork() {
        TariffMainActivity menu = Robolectric.buildActivity(TariffMainActivity.class).setup().get();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = manager.getActiveNetworkInfo();
        // With no active network, the menu shows error_network and opens nothing. The saved info
        // is put back afterwards so every entry can be tested.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(menu, R.id.tariff_main_tax_rate);
        assertEquals(menu.getString(R.string.error_network), toast());
        assertNull(shadowOf(menu).getNextStartedActivity());

        shadowOf(manager).setActiveNetworkInfo(up);
        // Each menu id must open its query screen. next takes each intent off the queue, so every
        // check sees only its own.
        Object[][] entries = {
                {R.id.tariff_main_goods_item_annotion, TariffCommentaryQueryActivity.class},
                {R.id.tariff_main_tax_rate, TariffTaxRateQueryActivity.class},
                {R.id.tt3, TariffNativeDirectoryQueryActivity.class},
                {R.id.tt4, TariffMajorGoodsQueryActivity.class},
        };
        for (Object[] entry : entries) {
            click(menu, (Integer) entry[0]);
            next(menu, ((Class<?>) entry[1]).asSubclass(Activity.class));
        }
        // The back button finishes the menu.
        click(menu, R.id.tariff_main_back);
        assertTrue(menu.isFinishing());
    }
}
