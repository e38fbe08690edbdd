/*
 * Lets the teacher pick knowledge content through three linked lists, recycler_zhang,
 * recycler_jiang and recycler_jie, each with its own ChoseContentAdapter and backing list. Data
 * comes from a ChoseContentPresenter built with this activity as its ChoseContentView. Clicking an
 * Item1Bean or Item2Bean marks it checked and requests its children by id.
 * getKnowledgeListByPidSucc then refills the list that matches the children's level, and a level-2
 * answer chains a request for its first entry, so one chapter click refreshes both lower lists.
 * Clicking an Item3Bean opens ChoseGradleDialog, and picking a grade in gradePopup reloads all
 * three lists.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.base.BaseActivity;
import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.model.GradleListModel;
import com.brirono.weilaiketang_teacher.ui.homework.ClassSelectPopup;
import com.brirono.weilaiketang_teacher.ui.login.UserManager;
import com.brirono.weilaiketang_teacher.util.Logger;

import java.util.ArrayList;

public class ChoseContentActivity extends BaseActivity implements ChoseContentView, ChoseContentAdapter.OnItemClickListener, ClassSelectPopup.OnSubjectSelectListener {

    @BindView(R.id.recycler_zhang)
    RecyclerView recycler_zhang;
    @BindView(R.id.recycler_jiang)
    RecyclerView recycler_jiang;
    @BindView(R.id.recycler_jie)
    RecyclerView recycler_jie;
    @BindView(R.id.tv_chose_gradle)
    TextView tv_chose_gradle;

    private ChoseContentPresenter presenter;

    /**
     * All three adapters report clicks to this activity; onItemClick tells the levels apart by the
     * element's type, not by which adapter sent it.
     */
    private ChoseContentAdapter chapterAdapter, pointAdapter, sectionAdapter;
    /**
     * The same list objects are cleared, refilled and handed to setData on each update. They hold
     * Item1Bean, Item2Bean and Item3Bean entries respectively, which onItemClick casts to.
     */
    private ArrayList<Object> chapterList = new ArrayList<>();
    private ArrayList<Object> pointList = new ArrayList<>();
    private ArrayList<Object> sectionList = new ArrayList<>();

    /**
     * Null until getKnowledgeGradeSucc gets a non-null list; until then, tapping tv_chose_gradle
     * does nothing.
     */
    private ClassSelectPopup gradePopup;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ChoseContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViewAndData(Bundle savedInstanceState) {
        presenter = new ChoseContentPresenter(this);

        chapterAdapter = new ChoseContentAdapter();
        chapterAdapter.setOnItemClickListener(this);

        pointAdapter = new ChoseContentAdapter();
        pointAdapter.setOnItemClickListener(this);

        sectionAdapter = new ChoseContentAdapter();
        sectionAdapter.setOnItemClickListener(this);

        recycler_zhang.setAdapter(chapterAdapter);
        recycler_zhang.setLayoutManager(new LinearLayoutManager(this));

        recycler_jiang.setAdapter(pointAdapter);
        recycler_jiang.setLayoutManager(new LinearLayoutManager(this));

        recycler_jie.setAdapter(sectionAdapter);
        recycler_jie.setLayoutManager(new LinearLayoutManager(this));


        // Both requests use the logged-in user from UserManager, which must be set; the adapters
        // are already attached, so any callback can fill them.
        presenter.getKnowledgeList(UserManager.getInstance().getUser().getID(), UserManager.getInstance().getUser().getSUBJECT_ID());

        presenter.getKnowledgeGrade(UserManager.getInstance().getUser().getSCHOOL_ID(), UserManager.getInstance().getUser().getSUBJECT_ID(), UserManager.getInstance().getUser().getGRADE_ID());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chose_content;
    }

    @Override
    public void getKnowledgeGradeSucc(ArrayList<GradleListModel> list) {
        // A null list leaves gradePopup null. Otherwise the grade models are copied into an
        // ArrayList<Object> for the popup, and this activity is passed as the listener whose
        // selectSubject receives the pick.
        if (list != null) {
            ArrayList<Object> grades = new ArrayList<>();
            grades.addAll(list);
            gradePopup = new ClassSelectPopup(ChoseContentActivity.this, grades, true, ChoseContentActivity.this);
        }
    }

    /**
     * Replaces all three levels at once.
     */
    @Override
    public void getKnowledgeListByGradeSucc(ChoseContentModel model) {

        // Clearing first keeps earlier results from piling up; the model's three item lists must
        // be non-null, because addAll throws on null.
        chapterList.clear();
        pointList.clear();
        sectionList.clear();

        chapterList.addAll(model.getItem1());

        pointList.addAll(model.getItem2());

        sectionList.addAll(model.getItem3());


        chapterAdapter.setData(chapterList);
        pointAdapter.setData(pointList);
        sectionAdapter.setData(sectionList);
    }

    /**
     * Handles the children of a clicked item. The level of the first entry decides which list is
     * replaced. A null or empty list hides the loading view and empties the sections.
     */
    @Override
    public void getKnowledgeListByPidSucc(ArrayList<ChoseContentItemModel> list) {

        if (list != null && list.size() > 0) {

            // Only the first entry's level is read, so all entries are handled as that level; a
            // level other than 2 or 3 changes nothing.
            int level = list.get(0).getLevel();
            switch (level) {

                case 2:
                    pointList.clear();
                    // Checking the first child before conversion carries its flag into the new
                    // Item2Bean, so the first point is shown as selected.
                    list.get(0).setChecked(true);
                    ArrayList<ChoseContentModel.Item2Bean> item2 = new ArrayList<>();

                    for (ChoseContentItemModel model : list) {
                        ChoseContentModel.Item2Bean chose = new ChoseContentModel.Item2Bean();
                        chose.setChecked(model.isChecked());
                        chose.setId(model.getId());
                        chose.setName(model.getName());
                        item2.add(chose);
                    }
                    pointList.addAll(item2);

                    pointAdapter.setData(pointList);
                    // Example: clicking a chapter returns, say, three level-2 children. The first
                    // is checked, pointList gets three Item2Beans, and this request fetches the
                    // first one's level-3 children. The loading view stays up until that answer
                    // arrives and case 3 or the empty branch dismisses it.
                    presenter.getKnowledgeListByPid(item2.get(0).getId());

                    break;

                case 3:
                    dismissProgressView();
                    sectionList.clear();
                    list.get(0).setChecked(true);

                    ArrayList<ChoseContentModel.Item3Bean> item3 = new ArrayList<>();

                    for (ChoseContentItemModel model : list) {
                        ChoseContentModel.Item3Bean chose = new ChoseContentModel.Item3Bean();
                        chose.setChecked(model.isChecked());
                        chose.setId(model.getId());
                        chose.setName(model.getName());
                        item3.add(chose);
                    }
                    sectionList.addAll(item3);

                    sectionAdapter.setData(sectionList);

                    break;

            }

        } else {
            dismissProgressView();
            sectionList.clear();
            sectionAdapter.setData(sectionList);
        }

    }

    @Override
    public void getKnowledgeListSucc(ChoseContentModel model) {
        // Same clear-and-refill as getKnowledgeListByGradeSucc, so the latest tree wins whichever
        // callback delivers it.
        chapterList.clear();
        pointList.clear();
        sectionList.clear();

        chapterList.addAll(model.getItem1());

        pointList.addAll(model.getItem2());

        sectionList.addAll(model.getItem3());

        chapterAdapter.setData(chapterList);
        pointAdapter.setData(pointList);
        sectionAdapter.setData(sectionList);
    }

    /**
     * l_back finishes the activity; tv_chose_gradle shows gradePopup, with itself as the argument,
     * only once grades have loaded.
     */
    @OnClick({R.id.l_back, R.id.tv_chose_gradle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_back:
                finish();
                break;
            case R.id.tv_chose_gradle:
                if(gradePopup!=null){
                    gradePopup.show(tv_chose_gradle);
                }
                break;
        }
    }

    @Override
    public void onItemClick(Object value, int position) {
        if (value instanceof ChoseContentModel.Item1Bean) {
            ChoseContentModel.Item1Bean chapter = (ChoseContentModel.Item1Bean) value;
            Logger.logError("positiongzhang  == " + position + "   id  = " + chapter.getId());

            for (ChoseContentModel.Item1Bean item : (ArrayList<ChoseContentModel.Item1Bean>) (ArrayList) chapterList) {
                item.setChecked(false);
            }

            // Unchecks every chapter and checks the one at position, so one chapter stays checked
            // when position is a valid index.
            for (int i = 0; i < chapterList.size(); i++) {
                ChoseContentModel.Item1Bean chose = (ChoseContentModel.Item1Bean) chapterList.get(i);
                chose.setChecked(false);
                if (i == position)
                    chose.setChecked(true);
            }

            chapterAdapter.setData(chapterList);
            presenter.getKnowledgeListByPid(chapter.getId());

            // Shown after the request. getKnowledgeListByPidSucc dismisses it in case 3 or in the
            // empty branch, but not in case 2, which starts another request.
            showLoadingView("");

        } else if (value instanceof ChoseContentModel.Item2Bean) {
            ChoseContentModel.Item2Bean point = (ChoseContentModel.Item2Bean) value;
            Logger.logError("positiong  jiang  == " + position + "   id  = " + point.getId());
            // Same single-check pass over pointList before requesting this point's children.
            for (int i = 0; i < pointList.size(); i++) {
                ChoseContentModel.Item2Bean chose = (ChoseContentModel.Item2Bean) pointList.get(i);
                chose.setChecked(false);
                if (i == position)
                    chose.setChecked(true);
            }
            pointAdapter.setData(pointList);

            presenter.getKnowledgeListByPid(point.getId());

            showLoadingView("");

        } else if(value instanceof ChoseContentModel.Item3Bean){
            ChoseContentModel.Item3Bean section = (ChoseContentModel.Item3Bean) value;
            Logger.logError("positiong  jie  == " + position + "   id  = " + section.getId());

            // Flag 1000 makes the dialog push a "goclass" message carrying this section's id for
            // the class that is picked.
            ChoseGradleDialog dialog = ChoseGradleDialog.newInstance(section.getId(),1000);
            dialog.showFragment(getSupportFragmentManager());
        }
    }

    @Override
    public void selectSubject(Object t) {
        // The popup was built only from GradleListModel items, so the cast holds. The grade id and
        // term flag come from the pick, while the teacher and subject ids stay the user's.
        GradleListModel grade = (GradleListModel) t;
        presenter.getKnowledgeListByGrade(UserManager.getInstance().getUser().getID(), UserManager.getInstance().getUser().getSUBJECT_ID(), grade.getGradeId(),grade.getTermFlag());
    }
}
