/*
 * IOException subtype with no message, which callers can catch by its own type.
 */
package com.brirono.weilaiketang_teacher.net;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
    private static final long serialVersionUID = 1L;
}
