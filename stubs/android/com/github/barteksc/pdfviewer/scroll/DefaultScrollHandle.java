// Stand-in for the com.github.barteksc pdfviewer library (not served by any registry): the default scroll handle, which the plain PDFView stand-in does not draw.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/**
 * Ignores the context and is no view, unlike the library's handle.
 */
public class DefaultScrollHandle implements ScrollHandle {
    public DefaultScrollHandle(Context context) {
    }
}
