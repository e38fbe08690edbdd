/*
 * Callbacks ChoseContentActivity implements to receive results: grades for the popup, two full
 * three-level trees, and the children of one item, whose first entry's level picks the list to
 * refill.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.ChoseContentItemModel;
import com.brirono.weilaiketang_teacher.model.ChoseContentModel;
import com.brirono.weilaiketang_teacher.model.GradleListModel;

import java.util.ArrayList;

public interface ChoseContentView extends BaseCallback {

    void getKnowledgeGradeSucc(ArrayList<GradleListModel> list);

    void getKnowledgeListSucc(ChoseContentModel model);

    void getKnowledgeListByGradeSucc(ChoseContentModel model);

    void getKnowledgeListByPidSucc(ArrayList<ChoseContentItemModel> list);
}
