// Stand-in for the calendar library's task callback (calendar.common.data.callback.DataCallback).
package calendar.common.data.callback;

public interface DataCallback<T> {
    void onTaskFinished(T data);
}
