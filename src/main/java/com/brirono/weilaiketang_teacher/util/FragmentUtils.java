/*
 * Replaces the fragment in a container and runs the transaction at once.
 */
package com.brirono.weilaiketang_teacher.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentUtils {

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int id, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, fragment, tag);
        transaction.commit();
        // commit only schedules the transaction; running pending transactions here means the new
        // fragment is attached and findable by tag when the method returns.
        fragmentManager.executePendingTransactions();

    }
}
