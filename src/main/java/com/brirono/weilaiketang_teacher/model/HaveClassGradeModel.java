/*
 * Pairs one UserModel.CLASSLISTBean entry with a selection flag, so a list can mark chosen
 * entries; the flag starts false until setCheck runs.
 */
package com.brirono.weilaiketang_teacher.model;

public class HaveClassGradeModel {
    private UserModel.CLASSLISTBean bean;
    private boolean isCheck; //是否选中

    public UserModel.CLASSLISTBean getBean() {
        return bean;
    }

    public void setBean(UserModel.CLASSLISTBean bean) {
        this.bean = bean;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
