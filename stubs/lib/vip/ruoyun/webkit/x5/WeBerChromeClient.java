// Stand-in for the WeBer X5 helper's chrome client (not served): a page's file input opens the
// system file picker (unless the app's intercept takes the request) and gets the picked files.
package vip.ruoyun.webkit.x5;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class WeBerChromeClient extends WebChromeClient {
    private final FragmentActivity activity;
    private FileChooserIntercept fileChooserIntercept;

    public interface FileChooserIntercept {
        /** true: the app takes the request over, and the page's request ends with no file. */
        boolean onFileChooserIntercept(boolean acceptMultiple, String[] acceptTypes, Intent intent);
    }

    public WeBerChromeClient(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setFileChooserIntercept(FileChooserIntercept intercept) {
        fileChooserIntercept = intercept;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        boolean multiple = params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
        String[] types = params.getAcceptTypes();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(types != null && types.length == 1 && !types[0].isEmpty() ? types[0] : "*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (fileChooserIntercept != null && fileChooserIntercept.onFileChooserIntercept(multiple, types, intent)) {
            callback.onReceiveValue(null);
            return true;
        }
        PickFragment fragment = new PickFragment();
        fragment.callback = callback;
        fragment.intent = intent;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "weber_file_chooser").commitAllowingStateLoss();
        return true;
    }

    /** Starts the picker and hands its result to the page, then removes itself. */
    public static class PickFragment extends Fragment {
        ValueCallback<Uri[]> callback;
        Intent intent;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                remove();
            } else {
                startActivityForResult(Intent.createChooser(intent, null), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Uri[] uris = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    uris = new Uri[clip.getItemCount()];
                    for (int i = 0; i < uris.length; i++) {
                        uris[i] = clip.getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    uris = new Uri[]{data.getData()};
                }
            }
            if (callback != null) {
                callback.onReceiveValue(uris);
            }
            remove();
        }

        private void remove() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
