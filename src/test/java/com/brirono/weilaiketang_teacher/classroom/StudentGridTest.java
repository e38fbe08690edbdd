/*
 * Robolectric tests of the student grid on a 1280x800 dp configuration. openGrid sets up
 * MainActivity, taps its homework button, waits for the ChoseGradleDialog, taps its first class
 * and returns the StudentListFragment found by tag. setUp starts the test backend and signs in
 * before each test, and tearDown destroys the activity only while the controller field is still
 * set. One test withholds the roster reply until the activity is destroyed and checks that the
 * list stays empty. The other praises students, then switches to reset mode and confirms a
 * password reset through two NormalDialogs.
 */
package com.brirono.weilaiketang_teacher.classroom;

import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.tap;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.ui.dialog.NormalDialog;
import com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass.ChoseGradleDialog;
import com.brirono.weilaiketang_teacher.ui.inclass.studentinclass.StudentListFragment;
import com.brirono.weilaiketang_teacher.ui.main.MainActivity;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.backend.ClassroomApi;

/** Issue 8, job 6: the student grid reached from the home tab's homework button (praise, reset password). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class StudentGridTest {
    /**
     * Set by openGrid; a test that destroys the activity itself sets this back to null so tearDown
     * does not destroy it a second time.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** the dialog of this class shown by the activity's (or the host fragment's) fragment manager */
    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(FragmentActivity a, Class<T> type, Fragment host) {
        // A one-element array created with the real class of T lets the lambda below hand back
        // what it finds, and makes the unchecked cast hold.
        T[] found = (T[]) java.lang.reflect.Array.newInstance(type, 1);
        TestBackend.waitFor(() -> {
            // Searches the host fragment's child manager when a host is given, else the activity's
            // manager. A dialog counts only once its view exists, and the last match in the list
            // wins.
            for (Fragment f : (host == null ? a.getSupportFragmentManager() : host.getChildFragmentManager()).getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = type.cast(f);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** the home tab's homework button, then the first class: the student grid */
    private StudentListFragment openGrid() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestBackend.waitFor(() -> main.findViewById(R.id.homework) != null);
        main.findViewById(R.id.homework).performClick();
        ChoseGradleDialog classes = dialog(main, ChoseGradleDialog.class, null);
        tap(view(classes, R.id.recycleview_class), 0);
        // Can be null while the fragment transaction has not run yet, which is why the praise test
        // waits on grid != null.
        return (StudentListFragment) main.getSupportFragmentManager().findFragmentByTag("StudentListFragment");
    }

    @Test
    public void aRosterArrivingAfterTheGridIsGoneIsDropped() {
        CountDownLatch release = new CountDownLatch(1);
        // hold returns a latch that reaches zero once the roster request arrives; the reply is
        // kept back until release is counted down.
        CountDownLatch asked = TestBackend.start().hold("appteacher/api/getStudentList", release);
        RecyclerView students = view(openGrid(), R.id.list_recyclerview);
        TestBackend.waitFor(() -> asked.getCount() == 0);
        // The request is known to be out before the activity goes, so the reply released below
        // arrives after the grid is gone.
        controller.pause().stop().destroy();
        controller = null;
        release.countDown();
        // Gives the released reply time to come back and the main looper time to run whatever it
        // posts.
        TestBackend.idleAbout(1000);
        // An item count of 0 shows the late roster was not bound to the destroyed grid's adapter.
        assertEquals(0, students.getAdapter().getItemCount());
    }

    @Test
    public void onlineStudentsArePraisedAndResetModeResetsAPassword() {
        StudentListFragment grid = openGrid();
        MainActivity main = controller.get();
        TestBackend.waitFor(() -> grid != null && grid.getView() != null
                && ((RecyclerView) view(grid, R.id.list_recyclerview)).getAdapter().getItemCount() == 4);
        RecyclerView students = view(grid, R.id.list_recyclerview);
        // The roster has four students, and the header counts three of them online and one
        // offline.
        assertEquals("在线3人，未在线1人", ((TextView) view(grid, R.id.tv_online_num)).getText().toString());

        // Position 1 is student 20002; in normal mode a tap sends exactly one praise for that
        // student and toasts success.
        tap(students, 1);
        TestBackend.waitFor(() -> ClassroomApi.praises("20002") == 1);
        TestBackend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(students, 3);
        // Tapping position 3 (student 20004) records no praise, checked at once without waiting.
        assertEquals(0, ClassroomApi.praises("20004"));

        // Reset mode relabels this same button, and taps on students then ask for a password reset
        // instead of sending praise.
        view(grid, R.id.tv_reset_secret).performClick();
        assertEquals("完成", ((TextView) view(grid, R.id.tv_reset_secret)).getText().toString());
        tap(students, 2);
        // The confirm dialog is shown by the grid's child fragment manager, so the grid is passed
        // as host.
        NormalDialog ask = dialog(main, NormalDialog.class, grid);
        assertEquals("确定要重置密码吗", ((TextView) view(ask, R.id.tv_content)).getText().toString());
        // Nothing is reset on the backend until the teacher confirms.
        assertNull(ClassroomApi.resetPassword("20003"));
        view(ask, R.id.tv_ok).performClick();
        // After the OK tap, the backend holds the new password for student 20003.
        TestBackend.waitFor(() -> "111111".equals(ClassroomApi.resetPassword("20003")));
        // The result is a second NormalDialog in the same manager, so every fragment is scanned
        // for the one that shows the new password. dialog() is not used here because it could
        // return the confirm dialog.
        TestBackend.waitFor(() -> {
            for (Fragment f : grid.getChildFragmentManager().getFragments()) {
                if (f instanceof NormalDialog && f.getView() != null
                        && ((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString().equals("密码已重置为：111111")) return true;
            }
            return false;
        });
    }
}
