// Stand-in for PdfViewPager (es.voghdev.pdfviewpager, not served): file-name helper.
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {
    /** The last path segment of url, without query or fragment: ".../docs/a.pdf?x=1" gives "a.pdf". */
    public static String extractFileNameFromURL(String url) {
        String path = url.replaceAll("[?#].*$", "");
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
