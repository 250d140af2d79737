// Stand-in for the AndroidPicker library's cn.addapp.pickers.listeners.OnSingleWheelListener: the wheel moved.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
