/*
 * A full-screen dialog fragment that pages through image URLs in a ViewPager and shows a
 * "current/total" counter. show() packs the URL list and start index into the arguments.
 * onCreateView inflates the layout and links page changes to the counter. onViewCreated reads the
 * arguments back, installs a PictureAdapter and jumps to the index without animation. Each page is
 * an image view filled by ImageLoader; tapping a picture dismisses the dialog, and views the pager
 * destroys come back through the base adapter's recycle deque.
 */
package com.common.widget.picturedialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.common.R;
import com.common.widget.picture.MyImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;

public class PictureDialog extends AppCompatDialogFragment {

    /**
     * Argument keys written by show() and read back in onViewCreated.
     */
    private static final String ARG_INDEX = "extra_picture_index";
    private static final String ARG_URLS = "extra_picture_urls";
    private static final String TAG = PictureDialog.class.getSimpleName();
    private ViewPager viewPager;
    private TextView pageText;

    private void updatePageIndicator(int pos) {
        // The counter is 1-based: position 2 of five URLs reads "3/5". The total falls back to 0
        // while no adapter is set.
        int curt = pos + 1;
        int total = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        pageText.setText(curt + "/" + total);
    }

    public static void show(FragmentManager fm, ArrayList<String> list, int index) {
        // A dialog already registered under TAG is reused and gets the new arguments before show.
        // If it is still added, the call is ignored.
        PictureDialog dialog = (PictureDialog) fm.findFragmentByTag(TAG);
        if (dialog == null) {
            dialog = new PictureDialog();
        } else if (dialog.isAdded()) {
            return;
        }
        //  笔记 传递参数
        Bundle bundle = new Bundle(2);
        // These two values are the only state passed in; onViewCreated rebuilds the pager from
        // them each time the view is created.
        bundle.putStringArrayList(ARG_URLS, list);
        bundle.putInt(ARG_INDEX, index);
        dialog.setArguments(bundle);
        // Registering under TAG is what lets the lookup above find this instance on later calls.
        dialog.show(fm, TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before onCreateDialog builds the window.
        setStyle(STYLE_NORMAL, R.style.PictureDialogStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 笔记:自定义dialog大小
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);//padding=0是把距离屏幕最近的尽量缩到最小，如果只用magin只是dialog居中充满屏幕的时候仍然有四边的空隙
        WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions match the parent so the pictures fill the screen; together with the zero
        // padding, this leaves no border.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // The changed attributes only take effect once they are written back to the window.
        window.setAttributes(params);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated, and the pager and counter looked up, only when getView() is
        // null; otherwise the existing view is returned unchanged.
        View view = getView();
        if (null == view) {
            view = inflater.inflate(R.layout.dialog_picture, container, false);

            viewPager = view.findViewById(R.id.dialog_picture_viewpager);
            viewPager.addOnPageChangeListener(
                    new ViewPager.SimpleOnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Every swipe updates the counter through the static helper.
                            notifyPageSelected(PictureDialog.this, position);
                        }
                    });
            pageText = view.findViewById(R.id.dialog_picture_page);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 笔记：获取传递的参数
        int index = getArguments().getInt(ARG_INDEX);
        // Copies the URL list into an array of the same size, which the adapter requires.
        List<String> list = getArguments().getStringArrayList(ARG_URLS);
        String[] arr = new String[list.size()];
        list.toArray(arr);
        PictureAdapter adapter = new PictureAdapter(arr);
        viewPager.setAdapter(adapter);
        // The counter is set directly so that it is right even if selecting the index fires no
        // page-selected callback.
        updatePageIndicator(index);
        // false jumps straight to the page with no scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    private static void notifyPageSelected(PictureDialog dialog, int position) {
        dialog.updatePageIndicator(position);
    }

    /**
     * Inner (non-static) so the page click can call the enclosing dialog's dismiss().
     */
    public final class PictureAdapter extends BaseRecyclerPagerAdapter<String> {

        public PictureAdapter(String[] data) {
            super(data);
        }

        @Override
        public View createPageView(ViewGroup container, View convertView, int position) {
            // A recycled view here was created by this method, so the cast to ImageView holds.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new MyImageView(container.getContext());
                // The click listener is attached only when the view is first created; recycled
                // views keep it.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            // getItem gives null for a position past the array, and that null URL is passed on to
            // the loader.
            String url = getItem(position);
            ImageLoader.loadImage(imageView.getContext(), imageView, url);
            return imageView;
        }
    }
}
