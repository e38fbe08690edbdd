/*
 * Unchecked exception that carries an error code string and a message. The constructor replaces
 * the empty default code, so a null code stays null.
 */
package com.brirono.weilaiketang_teacher.net;

public class ResultException extends RuntimeException {

    private String errCode="";

    public ResultException(String errCode,String message) {
        super(message);
        this.errCode =errCode;
    }
    public String getErrCode(){
        return errCode;
    }

}
