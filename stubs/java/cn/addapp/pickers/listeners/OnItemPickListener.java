// Stand-in for the AndroidPicker library's cn.addapp.pickers.listeners.OnItemPickListener: the confirmed choice.
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
