// Stand-in for the com.bigkoo pickerview library (not served by any registry): called when a wheel of the options picker turns.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
