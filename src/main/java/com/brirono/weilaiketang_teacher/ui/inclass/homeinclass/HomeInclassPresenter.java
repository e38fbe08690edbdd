/*
 * Fetches the resources for a knowledge id and teacher id through TeacherApi and flattens the
 * grouped response into one typed list for the view. The request runs on the io scheduler,
 * delivers on the main thread and is bound to the fragment's DESTROY event, so no results arrive
 * after the fragment is destroyed. Errors that reach onApiError show a toast, and the view is not
 * called.
 */
package com.brirono.weilaiketang_teacher.ui.inclass.homeinclass;

import com.brirono.weilaiketang_teacher.model.HomeInclassModel;
import com.brirono.weilaiketang_teacher.model.ItemModel;
import com.brirono.weilaiketang_teacher.net.ApiException;
import com.brirono.weilaiketang_teacher.net.ApiObserver;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.util.ToastUtils;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeInclassPresenter implements HomeInclassPresenterContract {
    private HomeInclassView view;

    public HomeInclassPresenter(HomeInclassView view) {
        this.view = view;
    }

    public void loadResources(String knowledgeId, String teacherId) {
        // The cast requires the view given to the constructor to be an RxFragment; any other view
        // makes this call throw ClassCastException.
        TeacherApi.fetchHomeInClass(knowledgeId, teacherId).compose(((RxFragment) view).bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<HomeInclassModel>() {
            @Override
            public void onNext(HomeInclassModel data) {
                // Order is fixed by the loops: all KJ beans, then AUDIO, VIDEO, WK and XA, each
                // group in response order. For example, 2 KJ beans and 1 VIDEO bean give positions
                // 0 and 1 for KJ and 2 for VIDEO. These type strings must match the cases in the
                // adapter and the fragment.
                ArrayList<ItemModel> list = new ArrayList<>();

                List<HomeInclassModel.KjBean> kjList = data.getKj();
                for (HomeInclassModel.KjBean bean : kjList) {
                    list.add(new ItemModel("ITEM_KJ", bean));
                }

                List<HomeInclassModel.AudioBean> audio = data.getAudio();
                for (HomeInclassModel.AudioBean bean : audio) {
                    list.add(new ItemModel("ITEM_AUDIO", bean));
                }

                List<HomeInclassModel.VideoBean> video = data.getVideo();
                for (HomeInclassModel.VideoBean bean : video) {
                    list.add(new ItemModel("ITEM_VIDEO", bean));
                }

                List<HomeInclassModel.WkBean> wk = data.getWk();
                for (HomeInclassModel.WkBean bean : wk) {
                    list.add(new ItemModel("ITEM_WK", bean));
                }

                List<HomeInclassModel.XaBean> xa = data.getXa();
                for (HomeInclassModel.XaBean bean : xa) {
                    list.add(new ItemModel("ITEM_XA", bean));
                }

                view.onResourcesLoaded(list);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            protected void onApiError(ApiException e) {
                ToastUtils.showToast(e.getDisplayMessage());
            }
        });
    }

}
