/*
 * Drives the offline player under Robolectric with a landscape device. Each test hands a local
 * file path to PlayerLauncher, hosts the PlayVideoActivity from the intent it starts, and takes
 * the PlayVideoFragment by its class-name tag. Other tests cover the download path through
 * DownloadSaasCenter, seeking from the bar, resuming after the surface is replaced, user pause
 * across activity pause and resume, a missing file and the consent dialog's buttons. idleUntil
 * from BaseFrameworkTest steps the looper until a condition holds.
 */
package com.letv.autoapk.ui.player;

import static com.letv.autoapk.base.BaseFrameworkTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.utils.CacheUtils;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.video.VideoInfo;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The player is landscape-only, so the device is too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OfflinePlayerTest {

    /**
     * Set by play; userPauseHoldsThePositionAndOutlastsAnActivityResume drives its lifecycle
     * directly.
     */
    private ActivityController<PlayVideoActivity> controller;

    /** Launches a downloaded file as the offline list does and hosts the intent it starts. */
    private PlayVideoFragment play(String path) {
        Application app = RuntimeEnvironment.getApplication();
        VideoInfo video = new VideoInfo();
        video.setTitle("山间晨雾");
        video.setFilePath(path);
        PlayerLauncher.launch(app, video);
        Intent intent = shadowOf(app).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        // Unlike the live player, this fragment is looked up by its class-name tag.
        return (PlayVideoFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(PlayVideoFragment.class.getName());
    }

    private PlayVideoFragment playDownloaded() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "vu1001.mp4");
        // Only an empty file is needed here; the test requires just that playback reports playing
        // on it.
        new FileOutputStream(file).close();
        final PlayVideoFragment fragment = play(file.getPath());
        idleUntil(() -> fragment.playback != null && fragment.playback.isPlaying());
        return fragment;
    }

    @Test
    public void downloadedFilePlaysWithPositionAdvancing() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        DownloadSaasCenter center = DownloadSaasCenter.getInstances(app);
        // Leftover tasks from earlier runs are cancelled so that the search below finds only this
        // test's task.
        for (LeDownloadInfo left : center.getDownloadInfoList()) {
            center.cancelDownload(left, true);
        }
        BaseInfo info = new BaseInfo();
        info.setVideoId("1001");
        info.setTitle("山间晨雾");
        // With both platform codes, the item is downloaded; onlyADownloadableVideoIsDownloaded
        // shows that "104001" alone is not enough.
        info.setDownloadPlatform("104001,104002");
        PlayerLauncher.download(app, info, center, false);
        LeDownloadInfo found = null;
        for (LeDownloadInfo t : center.getDownloadInfoList()) {
            // If several tasks share the vu, the last one in the list is kept.
            found = "1001".equals(t.getVu()) ? t : found;
        }
        final LeDownloadInfo task = found;
        // The task's string1 is the cache key under which a DownloadItem for the same vu is
        // stored.
        assertEquals("1001", ((DownloadItem) CacheUtils.readObject(app, task.getString1())).getVu());
        idleUntil(() -> task.getDownloadState() == 3);

        final PlayVideoFragment fragment = play(task.getFileSavePath());
        idleUntil(() -> fragment.playback != null && fragment.playback.isPlaying());
        assertEquals("山间晨雾", ((TextView) fragment.controlLayer.findViewById(R.id.title)).getText().toString());
        long start = fragment.playback.getPosition();
        // Three seconds of looper time must move the position by at least two seconds. Meanwhile
        // the labels show a non-zero current time and a total of 02:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fragment.playback.getPosition() >= start + 2000);
        assertFalse("00:00".equals(fragment.currentTimeView.getText().toString()));
        assertEquals("02:00", fragment.durationView.getText().toString());
    }

    @Test
    public void onlyADownloadableVideoIsDownloaded() {
        Application app = RuntimeEnvironment.getApplication();
        BaseInfo info = new BaseInfo();
        info.setVideoId("1002");
        info.setDownloadPlatform("104001");
        PlayerLauncher.download(app, info, DownloadSaasCenter.getInstances(app), true);
        for (LeDownloadInfo task : DownloadSaasCenter.getInstances(app).getDownloadInfoList()) {
            assertFalse("1002".equals(task.getVu()));
        }
        // No task and no cached item under "download_1002" are left for the refused video.
        assertNull(CacheUtils.readObject(app, "download_1002"));
    }

    @Test
    public void seekGoesToTheBarShareAndANewSurfaceResumesThere() throws Exception {
        final PlayVideoFragment fragment = playDownloaded();
        // The bar is set to 500 and the start and stop of a touch are called by hand. The position
        // must then land at 60–62 s, half of the 02:00 file.
        fragment.progressBar.setProgress(500);
        fragment.eventListener.onStartTrackingTouch(fragment.progressBar);
        fragment.eventListener.onStopTrackingTouch(fragment.progressBar);
        long position = fragment.playback.getPosition();
        assertTrue(position >= 60000 && position < 62000);

        View surface = fragment.videoView.getMysef();
        ViewGroup container = (ViewGroup) surface.getParent();
        // Taking the surface out of its container drops the player but keeps lastPosition. Putting
        // it back rebuilds a player that resumes from that point.
        container.removeView(surface);
        assertNull(fragment.player);
        assertTrue(fragment.lastPosition >= 60000);
        container.addView(surface);
        idleUntil(() -> fragment.player != null && fragment.player.isPlaying());
        assertTrue(fragment.playback.getPosition() >= 60000);
    }

    @Test
    public void userPauseHoldsThePositionAndOutlastsAnActivityResume() throws Exception {
        PlayVideoFragment fragment = playDownloaded();
        View play = fragment.controlLayer.findViewById(R.id.btn_play);
        // The play button pauses first. A pause the user made must survive an activity pause and
        // resume, with the position held still for 2 s.
        play.performClick();
        assertFalse(fragment.playback.isPlaying());
        long paused = fragment.playback.getPosition();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.playback.isPlaying());
        assertEquals(paused, fragment.playback.getPosition());

        // After the user plays again, an activity pause stops playback and resume restarts it by
        // itself.
        play.performClick();
        assertTrue(fragment.playback.isPlaying());
        controller.pause();
        assertFalse(fragment.playback.isPlaying());
        controller.resume();
        assertTrue(fragment.playback.isPlaying());
    }

    @Test
    public void aMissingFileIsTold() throws Exception {
        final PlayVideoFragment fragment = play("/nowhere/vu404.mp4");
        TextView text = (TextView) fragment.getView().findViewById(R.id.loading_text);
        // The missing-file message appears in loading_text once the open fails.
        idleUntil(() -> "媒体不存在".equals(text.getText().toString()));
        // A drag of the bar or of the touch layer with no playback to seek in is let be.
        Ui.swipe(fragment.progressBar, 0.2f, 0.6f, 0);
        Ui.swipe(fragment.controlLayer, 0.2f, 0.6f, 0);
        assertNull(fragment.player);
    }

    @Test
    public void consentButtonsAnswerAndCloseTheDialog() throws Exception {
        PlayVideoFragment fragment = play("/nowhere/vu404.mp4");
        // A one-slot array lets the lambdas record which button answered.
        final int[] answer = {0};
        for (final int button : new int[]{R.id.download_dialog_ok, R.id.download_dialog_cancel}) {
            final ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog.setButtonListeners((d, which) -> answer[0] = which, (d, which) -> answer[0] = which);
            BaseDialog.show(fragment.getFragmentManager(), dialog);
            // The dialog is shown through a transaction, so the test waits until it is added and
            // its Dialog exists before clicking.
            idleUntil(() -> dialog.isAdded() && dialog.getDialog() != null);
            dialog.getDialog().findViewById(button).performClick();
            idleUntil(() -> !dialog.isAdded());
            // OK must report BUTTON_POSITIVE and cancel BUTTON_NEGATIVE, and either one must
            // dismiss the dialog.
            assertEquals(button == R.id.download_dialog_ok ? DialogInterface.BUTTON_POSITIVE
                    : DialogInterface.BUTTON_NEGATIVE, answer[0]);
        }
    }
}
