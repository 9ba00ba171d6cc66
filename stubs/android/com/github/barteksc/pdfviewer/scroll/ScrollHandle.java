// Stand-in for the com.github.barteksc pdfviewer library (not served by any registry): the scroll handle type a PDFView may be given.
package com.github.barteksc.pdfviewer.scroll;

/**
 * Declares no methods, unlike the library's interface.
 */
public interface ScrollHandle {
}
