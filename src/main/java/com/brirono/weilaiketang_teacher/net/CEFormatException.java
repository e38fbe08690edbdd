/*
 * IOException subtype whose message is whatever text the caller passes in.
 */
package com.brirono.weilaiketang_teacher.net;

import java.io.IOException;

public class CEFormatException extends IOException {
    private static final long serialVersionUID = 1L;

    public CEFormatException(String s) {
        super(s);
    }
}
