// Stand-in for the calendar library's BaseAsyncTask: runs doInBackground off the main thread and hands
// the result to the DataCallback on the main thread.
package calendar.common.data.base.task;

import android.content.Context;
import android.os.AsyncTask;

import calendar.common.data.callback.DataCallback;

public abstract class BaseAsyncTask<T> extends AsyncTask<Void, Void, T> {

    protected Context mContext;
    private final DataCallback<T> mCallback;

    public BaseAsyncTask(Context context, DataCallback<T> callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected void onPostExecute(T data) {
        if (mCallback != null) {
            mCallback.onTaskFinished(data);
        }
    }
}
