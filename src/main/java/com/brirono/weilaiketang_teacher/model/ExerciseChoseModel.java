/*
 * Two lists describe a set of exercises. batch groups questions under a guid and a title, and each
 * group lists its questions by preLessionQuestionId. questionsSize holds one entry per question
 * with an index, the same id and a check flag. preLessionQuestionId is the only field that appears
 * on both sides. The class only stores these lists, and the getters return the stored list itself,
 * so edits made through a returned list change this object.
 */
package com.brirono.weilaiketang_teacher.model;

import java.util.List;

public class ExerciseChoseModel {


    /**
     * Both lists stay null until set, and the getters return that null rather than an empty list.
     * Callers must check for null before iterating.
     */
    private List<BatchBean> batch;
    private List<QuestionsSizeBean> questionsSize;

    public List<BatchBean> getBatch() {
        return batch;
    }

    public List<QuestionsSizeBean> getQuestionsSize() {
        return questionsSize;
    }

    public void setBatch(List<BatchBean> batch) {
        this.batch = batch;
    }

    public void setQuestionsSize(List<QuestionsSizeBean> questionsSize) {
        this.questionsSize = questionsSize;
    }

    public static class BatchBean {
        private String guid;
        private String title;
        /**
         * Like the outer lists, this one is null until setBatchDetail is called.
         */
        private List<BatchDetailBean> batchDetail;

        public List<BatchDetailBean> getBatchDetail() {
            return batchDetail;
        }

        public String getGuid() {
            return guid;
        }

        public String getTitle() {
            return title;
        }

        public void setBatchDetail(List<BatchDetailBean> batchDetail) {
            this.batchDetail = batchDetail;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class BatchDetailBean {
            private int preLessionQuestionId;

            public int getPreLessionQuestionId() {
                return preLessionQuestionId;
            }

            public void setPreLessionQuestionId(int preLessionQuestionId) {
                this.preLessionQuestionId = preLessionQuestionId;
            }
        }
    }

    public static class QuestionsSizeBean {
        /**
         * Stored separately from the list position. Nothing here keeps index equal to the entry's
         * place in questionsSize or unique across entries.
         */
        private int index;
        /**
         * Selection state sits beside the question data and defaults to false. Its getter is named
         * isIscheck.
         */
        private boolean ischeck;
        private int preLessionQuestionId;

        public int getIndex() {
            return index;
        }

        public int getPreLessionQuestionId() {
            return preLessionQuestionId;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        public void setPreLessionQuestionId(int preLessionQuestionId) {
            this.preLessionQuestionId = preLessionQuestionId;
        }
    }
}
