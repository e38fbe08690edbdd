/*
 * Extends BaseListener. The teacher, school, subject, grade and term values are ints, while
 * getKnowledgeListByPid takes an item's id as a String.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.chosecontentinclass;

import com.brirono.weilaiketang_teacher.base.BaseListener;

/**
 * The four knowledge requests of the content chooser.
 */
public interface ChoseContentBaseView extends BaseListener {
    void getKnowledgeList(int teacherId, int subjectId);

    void getKnowledgeGrade(int schoolId, int subjectId, int gradeId);

    void getKnowledgeListByGrade(int teacherId, int subjectId, int gradeId, int termFlag);

    void getKnowledgeListByPid(String pid);

}
