package com.brirono.weilaiketang_teacher.base;

/**
 * This is a marker interface with no methods, so implementers take on no contract.
 */
public interface BaseListener {
}
