/*
 * Keeps a stack of fragments in one container and shows only the top one, ordered by when each tag
 * was last added. The LinkedHashMap fragments is the stack: its last entry is the top, and most
 * methods find it by walking to the end. addFragment pushes a tag or moves it to the top, then
 * calls showFragment. showFragment, in one transaction, hides every tracked fragment, adds the
 * target if the FragmentManager lacks it, and shows it. removeFragment and popFragment remove a
 * fragment through the manager, drop its entry, and show whatever is now last. popFragment will
 * not pop a top tag of HomeInclassFragment or MainFragment.
 */
package com.brirono.weilaiketang_teacher.ui.inclass;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brirono.weilaiketang_teacher.event.BusEvent;
import com.brirono.weilaiketang_teacher.util.EventBusUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * transition is only read, so every transaction gets the same value. tags maps each pushed tag to
 * the hashCode of the fragment passed to addFragment, and its entries are not removed when a
 * fragment is popped or removed.
 */
public class FragmentSwitcher {
    //Fragment管理器
    private FragmentManager fragmentManager;
    //帧布局ID
    private int containerId;
    //设置过渡的动画
    private int transition = 0;
    //按添加顺序存放Fragment，键为Tag
    private LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>(15);
    //存放Fragment，键值为Tag，value为Fragment对象的hashcode
    private HashMap<String, Integer> tags = new HashMap<>();

    /**
     * Nothing is added to the container until the first addFragment call.
     */
    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }
    //隐藏展示的所有Fragment
    private void hideAllFragments(FragmentTransaction transaction) {
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            Fragment fragment = entry.getValue();
            if (fragment != null) {
                // onPause is called directly on each tracked fragment next to its hide, including
                // the one about to be shown again.
                fragment.onPause();
                transaction.hide(fragment);
            }
        }
    }
    //显示指定的Fragment
    private void displayFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            // onResume is called directly before show is queued; the show itself only takes effect
            // when the transaction runs.
            fragment.onResume();
            transaction.show(fragment);
        }
    }

    /**
     * 根据Tag标签显示Map中存放的相应的值
     *
     * @param tag
     */
    private void showFragment(String tag) {
        // An empty tag does nothing; showLastFragment relies on this for an empty stack, where it
        // passes an empty key.
        if (TextUtils.isEmpty(tag)) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(transition);
        //隐藏当前展示的Fragment
        hideAllFragments(transaction);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);//根据Tag获取展示的Fragment
        // A fragment the manager cannot find by tag is taken from the map and added to the
        // container under the same tag, so findFragmentByTag can find it once the commit has run.
        if (fragment == null) {
            fragment = fragments.get(tag);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, tag);
            }
        }
        for (String key : tags.keySet()) {//遍历判断
            //判断要显示的Map页面是否有记录
            if (key.equals(tag)) {//如果显示存在
                //获取相应的fragment的hashcode
                tags.get(key).intValue();
                break;
            }
        }
        // The show comes after hideAllFragments in the same transaction, so the target, hidden
        // with the rest, ends up visible.
        displayFragment(transaction, fragment);
        // commitAllowingStateLoss schedules the change and lets it go through even after the
        // activity state was saved, but then the change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the last entry in insertion order; for an empty map the key stays empty and
     * showFragment returns at once.
     */
    private void showLastFragment() {
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
        }
        showFragment(key);
    }


    /**
     * Returns the top tag, or an empty string for an empty stack; each key is also printed to
     * standard output.
     */
    public String getTopTag() {
        if (fragments.isEmpty()) return "";
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
            System.out.print(key + "\t");
        }
        return key;
    }


    /**
     * 添加显示内容
     *
     * @param tag
     * @param fragment
     */
    public void addFragment(String tag, Fragment fragment) {
        // An existing tag is moved to the end instead of being added again, and the stored
        // fragment is kept. For example, the order A, B, C with tag A becomes B, C, A, and then A
        // is shown.
        if (fragments.containsKey(tag)) {
            LinkedHashMap<String, Fragment> reordered = new LinkedHashMap<>(15);
            Fragment stored = null;
            String key = "";
            for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
                key = entry.getKey();
                if (!tag.equals(key)) {
                    reordered.put(key, entry.getValue());
                } else {
                    stored = entry.getValue();
                }
            }
            // key holds the last key walked, so this is true only when tag was already on top;
            // then nothing is reordered or shown.
            if (tag.equals(key)) {
                return;
            }
            reordered.put(tag, stored);
            fragments.clear();
            fragments.putAll(reordered);

        } else {
            // A new tag containing the backFlag plus "ppt" marker first removes the first existing
            // entry whose tag also contains it. That only takes effect if the manager can find the
            // old fragment by its tag.
            if (tag.contains(InclassActivity.backFlag + "ppt")) {
                for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
                    String key = entry.getKey();
                    if (key.contains(InclassActivity.backFlag + "ppt")) {
                        // removeFragment commits its own transaction and shows the then-top before
                        // this tag is pushed. The break is needed because the map was just
                        // changed, and continuing the walk would make the iterator throw
                        // ConcurrentModificationException.
                        removeFragment(key);
                        break;
                    }
                }
            }
            fragments.put(tag, fragment);
            tags.put(tag, fragment.hashCode());
        }
        showFragment(tag);
    }

    /**
     * True when tag is the last key; on an empty stack only an empty tag matches.
     */
    public boolean isTop(String tag) {
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
        }
        if (key.equals(tag))
            return true;
        else
            return false;
    }

    /**
     * An empty stack gives a new Fragment that was never added. Otherwise the top is looked up in
     * the manager by tag, which gives null while its add has not yet run.
     */
    public Fragment getTopFragment() {
        if (fragments.isEmpty()) return new Fragment();
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
            System.out.print(key + "\t");
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(transition);
        return fragmentManager.findFragmentByTag(key); //按照tag找到指定的Fragment
    }

    /**
     * 移除指定Tag的Fragment
     *
     * @param tag
     */
    public boolean removeFragment(String tag) {
        // An empty stack returns false; a null or empty tag returns true with nothing changed.
        if (fragments.isEmpty()) return false;
        if (tag == null) {
            return true;
        }
        if (tag.equals("")) {
            return true;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(transition);
        // Only a fragment the manager finds by tag is removed. Otherwise the map entry stays and
        // true is still returned.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
            fragments.remove(tag);
            // The new last entry is shown in a second transaction after the removal.
            showLastFragment();
        }
        return true;
    }

    /**
     * 当前是否在首页
     *
     * @return
     */
    public boolean isAtHome() {
        // Home means an empty stack or a top tag of HomeInclassFragment; MainFragment does not
        // count here, unlike in popFragment.
        if (fragments.isEmpty()) return true;
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
            System.out.print(key + "\t");
        }
        // 最后一个为首页
        if (key.equals("HomeInclassFragment")) {
            return true;
        }
        return false;
    }

    /**
     * 依次出栈直到首页
     */
    public void popToHome() {
        // Each pass pops once in the condition and once more in the body, whose result is ignored.
        // The loop ends when a pop returns false: on an empty stack, or when the top is
        // HomeInclassFragment or MainFragment.
        while (this.popFragment()) {
            this.popFragment();
        }
    }

    /**
     * 出栈上级并显示，除首页
     */
    public boolean popFragment() {
        // Returns false with nothing changed for an empty stack or a home top tag. Otherwise it
        // removes the top, shows the next one and returns true.
        if (fragments.isEmpty()) return false;
        String key = "";
        for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
            key = entry.getKey();
            System.out.print(key + "\t");
        }
        // 最后一个为首页
        if (key.equals("HomeInclassFragment") || key.equals("MainFragment")) {
            return false;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(transition);
        Fragment fragment = fragmentManager.findFragmentByTag(key);//根据Tag获取展示的Fragment
        // A fragment whose add has not run yet is not found by tag; the one stored under key is used.
        if (fragment == null) fragment = fragments.get(key);
        // The close event carries the popped fragment's hashCode, the same kind of value
        // addFragment records in tags. It is posted before the removal is queued.
        int hashCode = fragment.hashCode();
        // hashCode
        EventBusUtils.post(new BusEvent("sendclassclose",hashCode));
        if (fragment != null) {//判断要移除的Fragment是否存在，如果存在则移除
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        // The entry is dropped whether or not a fragment was found to remove.
        fragments.remove(key);
        showLastFragment();
        return true;
    }

}
