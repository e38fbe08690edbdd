package com.brirono.weilaiketang_teacher.model;

/**
 * One textbook the teacher can switch to: a grade and its term (getKnowledgeGrade).
 */
public class GradleListModel {
    private int gradeId;
    private int termFlag;
    private String gradeName;

    public int getGradeId() {
        return gradeId;
    }

    public int getTermFlag() {
        return termFlag;
    }

    public String getGradeName() {
        return gradeName;
    }
}
