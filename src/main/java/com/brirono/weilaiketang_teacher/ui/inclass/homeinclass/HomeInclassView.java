/*
 * The callback the presenter uses to hand the fragment the flattened, typed resource list after a
 * successful response.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import com.brirono.weilaiketang_teacher.base.BaseCallback;
import com.brirono.weilaiketang_teacher.model.ItemModel;

import java.util.ArrayList;

public interface HomeInclassView extends BaseCallback {
    void onResourcesLoaded(ArrayList<ItemModel> data);
}
