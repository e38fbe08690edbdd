package com.brirono.weilaiketang_teacher.classroom;

import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.text;
import static com.brirono.weilaiketang_teacher.classroom.ClassroomRig.view;
import static org.junit.Assert.assertEquals;


import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 8, job 5: the sign-in board (rb_unsign), live student status from the PC played here. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class SignBoardTest {
    private ClassroomRig c;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        if (c != null) c.close();
    }

    /** the list of the pager's page at this position */
    private static RecyclerView pageList(Fragment board, int position) {
        ViewPager pager = view(board, R.id.view_pager);
        pager.setCurrentItem(position);
        TestBackend.waitFor(() -> board.getChildFragmentManager().getFragments().size() == 3);
        return board.getChildFragmentManager().getFragments().get(position).getView().findViewById(R.id.list_recyclerview);
    }

    @Test
    public void boardShowsSignedAndOnlineCountsTabsAndFollowsStudentStatus() {
        c = new ClassroomRig();
        c.click(R.id.rb_unsign);
        Fragment board = c.page("NewStudentListFragment");
        // class 101: 20001-20003 signed in and online, 20004 neither
        TestBackend.waitFor(() -> text(board, R.id.tv_sign).equals("已签到3人") && text(board, R.id.tv_inclass_num).equals("在线3人"));
        assertEquals("未签到1人", text(board, R.id.tv_unsign));
        assertEquals("未在线1人", text(board, R.id.tv_unClass_num));
        SlidingTabLayout tabs = view(board, R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("未签入学生", tabs.getTitleView(0).getText().toString());

        RecyclerView unsigned = pageList(board, 0);
        TestBackend.waitFor(() -> unsigned.getAdapter().getItemCount() == 1);
        RecyclerView all = pageList(board, 2);
        TestBackend.waitFor(() -> all.getAdapter().getItemCount() == 4);
        // each visit reloads the page from the stand-in, which still lists 20004 offline: the 未连接 page is
        // shown last, so the PC speaks after its one reload has landed, not racing a revisit's reload
        RecyclerView offline = pageList(board, 1);
        TestBackend.waitFor(() -> offline.getAdapter().getItemCount() == 1);

        c.pcSends("{\"type\":\"student_staus\",\"msg\":{\"id\":\"20004\",\"class_state\":1}}", false);
        TestBackend.waitFor(() -> text(board, R.id.tv_inclass_num).equals("在线4人"));
        assertEquals("未在线0人", text(board, R.id.tv_unClass_num));
        TestBackend.waitFor(() -> offline.getAdapter().getItemCount() == 0);
    }
}
